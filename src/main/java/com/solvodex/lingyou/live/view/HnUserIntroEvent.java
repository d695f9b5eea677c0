package com.solvodex.lingyou.live.view;

import java.io.Serializable;

public class HnUserIntroEvent implements Serializable {
    private String userIntro;

    public String getUserIntro() {
        return userIntro;
    }
}
