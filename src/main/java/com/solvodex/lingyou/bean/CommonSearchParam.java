/*
 * Wraps a map of named parameters; because it is Serializable, serializing it succeeds only when
 * the map and every value in it are serializable too.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.Map;

public class CommonSearchParam implements Serializable {
    private Map<String,Object> params;

    public Map<String,Object> getParams() {
        return params;
    }

    public void setParams(Map<String,Object> params) {
        this.params = params;
    }
}
