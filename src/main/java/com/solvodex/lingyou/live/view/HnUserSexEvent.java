package com.solvodex.lingyou.live.view;

import java.io.Serializable;

public class HnUserSexEvent implements Serializable {
    private String userSex;

    public String getUserSex() {
        return userSex;
    }
}
