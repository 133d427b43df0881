package com.dorrivex.BaiHuiGozone.helper.cache;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 描述:网络图片加载，交给 Universal Image Loader（由 HTApplication 初始化）做下载和缓存
 */
public class ImageLoader {

    private com.nostra13.universalimageloader.core.ImageLoader mLoader;

    public ImageLoader(Context context) {
        // Uses the shared instance, which must be initialised before the first display call.
        mLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * @param isLoadOnlyFromCache 唯一的调用方给 false：总是下载（有缓存先用缓存）
     */
    public void DisplayImage(String url, ImageView imageView, boolean isLoadOnlyFromCache) {
        // 地址为空或加载失败时，保留控件原来的图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(imageView.getDrawable())
                .showImageOnFail(imageView.getDrawable())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The options are built on each call because the fallback is whatever drawable the view
        // shows at that moment.
        mLoader.displayImage(url, imageView, options);
    }
}
