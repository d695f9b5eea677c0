package com.solvodex.lingyou.view.define;

/**
 * <p>Description:  Swipe刷新布局 方向   </p>
 */

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * 获取相应的方向枚举对象
     * @param value 枚举对象的标识数值
     * @return 参数对应枚举对象 默认为 both
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        // Linear scan over the three constants; any value other than 0, 1 or 2 falls through to
        // BOTH.
        for (SwipyRefreshLayoutDirection direction: values()) {
            if(direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
