package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class Specialty implements Serializable {
    private String spName;

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }
}
