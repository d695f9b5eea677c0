/*
 * Holds a boolean isrob and a string state.
 */
package com.solvodex.lingyou.live.model;

public class IsRob {

    /**
     * isrob : false
     * state : 0/1
     */

    private boolean isrob;
    /**
     * Kept as a string, though the sample in IsRobModel shows state as a bare number.
     */
    private String state;

    /**
     * Boolean getter in the is-prefix form, which gives the doubled name isIsrob.
     */
    public boolean isIsrob() {
        return isrob;
    }

    public void setIsrob(boolean isrob) {
        this.isrob = isrob;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
