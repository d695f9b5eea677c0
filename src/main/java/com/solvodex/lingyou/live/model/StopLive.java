package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class StopLive implements Serializable {
    private String count;
    private float dot;

    public String getCount() {
        return count;
    }

    public float getDot() {
        return dot;
    }
}
