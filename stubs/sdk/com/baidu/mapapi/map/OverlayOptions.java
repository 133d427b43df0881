// 替身: 百度地图 SDK 的 OverlayOptions, 覆盖物选项 (替身的覆盖物只有标记 MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
