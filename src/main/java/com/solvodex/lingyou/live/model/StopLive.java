/*
 * Result of stopping a broadcast: an integer count and a float dot, read only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class StopLive implements Serializable {
    private int count;
    private float dot;

    public int getCount() {
        return count;
    }

    public float getDot() {
        return dot;
    }
}
