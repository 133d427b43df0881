/*
 * Loads scaled images into ImageViews through a ThumbnailTask, sharing one in-memory LruCache of
 * bitmaps keyed by resource id, file path or URL. If a view has no size yet, loading is deferred
 * to a global-layout listener. Once the view is sized, the thumbnail target is 80% of it, e.g.
 * 500x300 gives 400x240. imgPath is where downloaded files go for URL loads.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

public class ImageBrowseManageUtil {
	Context context;

	LruCache cache;

	String imgPath;

	public ImageBrowseManageUtil(Context context) {
		this.context = context;
		// The cache budget is one eighth of the heap limit in kilobytes: a 64 MB limit gives 65536
		// / 8 = 8192.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
		int cacheSize = maxMemory / 8;
		this.cache = new BitmapLruCache(this, cacheSize);
	}

	final Bitmap getCachedBitmap(String key) {
		return (Bitmap) this.cache.get(key);
	}

	public void clearSpace() {
		this.cache = null;
	}

	public void loadImage(ImageView imageView, String url) {
		if (imageView == null) {
			LogUtil.e("ImageBrowseManageUtil", "图片控件为空");
			return;
		}
		if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutLoadListener(this, imageView, url));
			return;
		}
		// "3" selects the URL mode of ThumbnailTask.
		new ThumbnailTask(this, imageView,
				(int) (imageView.getWidth() * 0.8D), (int) (0.8D * imageView
						.getHeight())).execute(new Object[] { "3",
				url });
	}

	public void loadImage(ImageView imageView, String type,
			Object source) {
		if (imageView == null) {
			LogUtil.e("ImageBrowseManageUtil", "图片控件为空");
			return;
		}
		if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ObjectLoadLayoutListener(this, imageView,
							type, source));
			return;
		}
		new ThumbnailTask(this, imageView,
				(int) (imageView.getWidth() * 0.8D), (int) (0.8D * imageView
						.getHeight())).execute(new Object[] { type,
				source });
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
