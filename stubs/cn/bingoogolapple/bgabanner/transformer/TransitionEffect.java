// Replaces cn.bingoogolapple.bgabanner.transformer.TransitionEffect (BGABanner): the page change effect of a
// BGABanner; Default is the plain horizontal slide.
package cn.bingoogolapple.bgabanner.transformer;

public enum TransitionEffect {
    Default
}
