// Replaces com.mcxtzhang.layoutmanager.swipecard.CardConfig: how OverLayCardLayoutManager stacks cards and
// how RenRenCallback moves them.
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;

public class CardConfig {
    /** Cards drawn at once. */
    public static int MAX_SHOW_COUNT;
    /** Each card below the top one is this much smaller. */
    public static float SCALE_GAP;
    /** And this many pixels lower. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) (15 * context.getResources().getDisplayMetrics().density);
    }
}
