/*
 * Leaf of the region tree; it holds only a county's name.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class County implements Serializable {
    private String region_name;

    public String getRegion_name() {
        return region_name;
    }
}
