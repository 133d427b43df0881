/*
 * Loads images into ImageViews on background threads and keeps decoded bitmaps in a map of soft
 * references keyed by URL. The index-based loadImage variants check that map on the caller's
 * thread, then start a thread that waits while the loader is locked. When limits apply, that
 * thread drops indexes outside [minLoadLimit, maxLoadLimit]. The ImageLoadThreads it starts are
 * collected in threads so that stop() can cancel them. The other variants download to imgPath,
 * decode on a thread, and post the result through handler.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageSpecialLoader {
	/**
	 * Created with the no-argument constructor, so posted setters run on the looper of the thread
	 * that built the loader.
	 */
	Handler handler = new Handler();

	String imgPath;

	boolean ignoreLimit;

	int minLoadLimit = 0;

	int maxLoadLimit = 0;

	int pendingCount = 0;

	HashMap softCache;

	Object lockObject = new Object();

	boolean unlocked = true;

	/**
	 * Copy-on-write, so stop() can iterate while start threads add to the list.
	 */
	List threads;

	public ImageSpecialLoader(Context context, String imgPath) {
		this.ignoreLimit = true;
		this.imgPath = imgPath;
		this.softCache = new HashMap();
		this.threads = new CopyOnWriteArrayList();
	}

	public ImageSpecialLoader(Context context) {
		this.ignoreLimit = true;
		this.softCache = new HashMap();
		this.threads = new CopyOnWriteArrayList();
	}

	static void addToCache(ImageSpecialLoader loader, String url, Bitmap bitmap) {
		// Only the first bitmap stored for a URL is kept, and null bitmaps are ignored.
		if (bitmap != null && !loader.softCache.containsKey(url)) {
			SoftReference reference = new SoftReference(bitmap);
			loader.softCache.put(url, reference);
		}
	}

	private boolean loadFromCache(ImageView imageView, String url) {
		if ((url != null) && (this.softCache.containsKey(url))) {
			Bitmap bitmap = (Bitmap) ((SoftReference) this.softCache
					.get(url)).get();
			// A bitmap counts only if the reference still holds it and it has bytes. Its size is
			// measured with getByteCount on API 12 and later, and as rowBytes × height before
			// that. Otherwise the entry is dropped so the next call reloads the image.
			if ((bitmap != null)
					&& ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap
							.getByteCount() : bitmap.getRowBytes()
							* bitmap.getHeight()) > 0)) {
				imageView.setImageBitmap(bitmap);
				return true;
			}
			this.softCache.remove(url);
		}
		return false;
	}

	static boolean downloadIfMissing(String url, File file) {
		File parentFile = file.getParentFile();
		// When the folder is missing it is created and the file is fetched without checking for
		// it; an existing file of length 0 is downloaded again.
		if (!parentFile.exists())
			parentFile.mkdirs();
		else if (file.exists() && file.length() > 0L)
			return true;
		try {
			boolean downloaded = NetWorkUtils.downFile(url,
					file.getParent(), file.getName());
			return downloaded;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getImgPath() {
		return this.imgPath;
	}

	public void loadImage(ImageView imageView, int width,
			int height, String url) {
		// The URL must have a "/" before its last ".", e.g. "img/a.png" passes and "a.b/c" fails,
		// because the worker thread cuts the file name between those two characters.
		if (imageView == null)
			LogUtil.e("ImageSpecialLoader", "图片控件为空");
		else if (!StringUtil.isNull(url) && url.contains("/")
				&& url.contains(".")
				&& url.lastIndexOf("/") < url.lastIndexOf("."))
			new ThumbnailThread(this, url, width, height,
					imageView).start();
		else
			LogUtil.e("ImageSpecialLoader", "URL<" + url + ">路径不合法！");
	}

	public void loadImage(ImageView imageView, String url) {
		if (imageView == null)
			LogUtil.e("ImageSpecialLoader", "图片控件为空");
		else if (!StringUtil.isNull(url) && url.contains("/")
				&& url.contains(".")
				&& url.lastIndexOf("/") < url.lastIndexOf("."))
			new CacheImageThread(this, url, imageView).start();
		else
			LogUtil.e("ImageSpecialLoader", "URL<" + url + ">路径不合法！");
	}

	public void loadImage(Integer index, ImageView imageView,
			int width, int height, String url) {
		// A soft-cache hit sets the bitmap on the caller's thread and starts no thread.
		if (imageView == null)
			LogUtil.e("ImageSpecialLoader", "图片控件为空");
		else if (!loadFromCache(imageView, url))
			new ImageStartSizedThread(this, index, imageView, width,
					height, url).start();
	}

	public void loadImage(Integer index, ImageView imageView,
			String url) {
		if (imageView == null)
			LogUtil.e("ImageSpecialLoader", "图片控件为空");
		else if (!loadFromCache(imageView, url))
			new ImageStartThread(this, index, imageView, url)
					.start();
	}

	public void lock() {
		// Locking also turns the range limits on, and unlock leaves them on.
		this.ignoreLimit = false;
		this.unlocked = false;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setLoadLimit(int min, int max) {
		// A pair with min above max is ignored, and the old limits stay.
		if (min <= max) {
			this.minLoadLimit = min;
			this.maxLoadLimit = max;
		}
	}

	public void stop() {
		Iterator iterator = threads.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ImageLoadThread thread = (ImageLoadThread) iterator
					.next();
			// Only threads that are still running are cancelled; finished ones stay in the list.
			if (thread.isAlive())
				thread.cancel();
		}
	}

	public void unlock() {
		// The flag is set before notifyAll, so woken start threads see it when they recheck it
		// under the lock.
		this.unlocked = true;
		synchronized (lockObject) {
			lockObject.notifyAll();
			return;
		}
	}
}
