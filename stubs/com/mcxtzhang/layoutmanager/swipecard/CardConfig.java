// 代替 com.mcxtzhang.layoutmanager.swipecard.CardConfig：OverLayCardLayoutManager 怎样叠卡片，
// RenRenCallback 怎样移动它们。
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;

public class CardConfig {
    /** 同时显示的卡片数 */
    public static int MAX_SHOW_COUNT;
    /** 顶上以下每张小这么多 */
    public static float SCALE_GAP;
    /** 并低这么多像素 */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) (15 * context.getResources().getDisplayMetrics().density);
    }
}
