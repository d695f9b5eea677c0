/*
 * A list of specialty entries. The nested Spiciality only subclasses Specialty and adds nothing,
 * so each element has spName and spImg.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class SpecialityBean {
    private List<Spiciality> result;

    public List<Spiciality> getResult() {
        return result;
    }

    public void setResult(List<Spiciality> result) {
        this.result = result;
    }

    public static class Spiciality extends Specialty {
    }
}
