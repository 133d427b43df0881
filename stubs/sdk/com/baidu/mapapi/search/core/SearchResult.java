// 替身: 百度地图检索的 SearchResult, 检索结果的错误码.
package com.baidu.mapapi.search.core;

public class SearchResult {

	/**
	 * This enum has only three codes; the Baidu ERRORNO has many more.
	 */
	public enum ERRORNO {
		NO_ERROR,
		/** 没有这个地点 */
		RESULT_NOT_FOUND,
		/** 起点或终点地名不明确 (对上不止一个地点) */
		AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;
}
