// 替身: 百度地图检索的 TransitRouteResult (公交路线结果). 替身只算驾车路线, 不产生它;
// 只为 OnGetRoutePlanResultListener 的签名而有.
package com.baidu.mapapi.search.route;

/**
 * Unlike the Baidu class, this does not extend SearchResult.
 */
public class TransitRouteResult {
}
