package com.solvodex.lingyou.live.bean;

/**
 * View-type codes returned by getItemType. An adapter tells item kinds apart by these values, so
 * each one must stay unique.
 */
public interface LiveItemType {
    int LIVE_RECOMMEND_TITLE = 101;//直播推荐头部
    int LIVE_RECOMMEND_ITEM = 102;//直播推荐
    int LIVE_HOT_ITEM = 103;//直播热点
    int LIVE_HOT_TITLE = 104;//直播热点头部
    int DATE_HEADER_VIDEO = 106;//视频
    int DATE_HEADER_STORE = 107;//商家头部
    int DATE_HEADER_EMPTY_DATA = 108;//空数据
    int DATE_HEADER_STORE_LINE_HEADER = 109;//商家barner
    int DATE_HEADER_STORE_PRODUCT = 110;//商家店铺产品
    int DATE_HEADER_STORE_PRODUCT_HEADER = 111;//推荐商品
}
