/*
 * 代替百度地图 SDK 的 SearchResult（各种检索结果的基类）。
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, SEARCH_OPTION_ERROR, NETWORK_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
