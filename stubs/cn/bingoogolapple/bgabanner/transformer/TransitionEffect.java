// 代替 BGABanner 的 cn.bingoogolapple.bgabanner.transformer.TransitionEffect：BGABanner 的翻页效果；
// Default 是普通的横向滑动。
package cn.bingoogolapple.bgabanner.transformer;

public enum TransitionEffect {
    Default
}
