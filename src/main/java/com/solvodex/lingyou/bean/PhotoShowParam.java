/*
 * Bundles a position, a permission flag and a list of Personality2 photos into one Serializable
 * value.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoShowParam implements Serializable{
    private int position;
    private boolean hasPermission = false;
    /**
     * The empty-list initializer is replaced by the constructor argument, so passing null leaves
     * the field null.
     */
    private List<Personality2> newLists = new ArrayList<>();

    public PhotoShowParam(int position, boolean hasPermission, List<Personality2> newLists) {
        this.position = position;
        this.hasPermission = hasPermission;
        // Keeps the caller's list reference, not a copy, so later changes to that list show
        // through getNewLists.
        this.newLists = newLists;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public List<Personality2> getNewLists() {
        return newLists;
    }

    public void setNewLists(List<Personality2> newLists) {
        this.newLists = newLists;
    }
}
