/*
 * Builds a thumbnail bitmap off the UI thread for ImageBrowseManageUtil and sets it on the view in
 * onPostExecute. The first argument picks the source: "1" a resource id, "2" a local file path,
 * "3" a URL that is first downloaded into the manager's imgPath. Each mode checks the manager's
 * LruCache before decoding and stores the result under the same key.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.teltetra.common.utils.FileUtils;
import com.teltetra.common.utils.ImageUtils;
import com.teltetra.common.utils.NetWorkUtils;

import java.io.IOException;

final class ThumbnailTask extends AsyncTask {
	private int width;

	private int height;

	private ImageView view;

	private ImageBrowseManageUtil manager;

	public ThumbnailTask(ImageBrowseManageUtil manager,
			ImageView imageView, int thumbWidth, int thumbHeight) {
		this.manager = manager;
		view = imageView;
		width = thumbWidth;
		height = thumbHeight;
	}

	private Bitmap decodeBitmap(Object[] args) {
		Bitmap decoded = null;
		String key = "";
		String mode = args[0].toString();
		if (mode.equals("1")) {
			int resId = (Integer) args[1];
			// A resource is cached under its id written as a string.
			key = String.valueOf(resId);
			decoded = manager.getCachedBitmap(key);
			if (decoded != null)
				return decoded;
			decoded = ImageUtils.getImageThumbnail(
					manager.context.getResources(), resId, width, height);
		} else if (mode.equals("2")) {
			key = (String) args[1];
			decoded = manager.getCachedBitmap(key);
			if (decoded != null)
				return decoded;
			decoded = ImageUtils.getImageThumbnail(key, width, height);
		} else if (mode.equals("3")) {
			key = (String) args[1];
			decoded = manager.getCachedBitmap(key);
			if (decoded != null)
				return decoded;

			// Unlike ImageSpecialLoader, the saved name keeps its extension: "img/a.png" is stored
			// at imgPath + "a.png".
			String fileName = key.substring(key.lastIndexOf("/") + 1);
			try {
				boolean downFile;
				// An existing file is reused without checking its length.
				if (FileUtils.isFileExist(manager.imgPath + fileName)) {
					downFile = true;
				} else {
					downFile = NetWorkUtils.downFile(key, manager.imgPath,
							fileName);
				}
				// A failed download returns null without caching anything.
				if (!downFile)
					return decoded;
				decoded = ImageUtils.getImageThumbnail(manager.imgPath
						+ fileName, width, height);
			} catch (IOException e) {
				e.printStackTrace();
				return decoded;
			} catch (RuntimeException e) {
				e.printStackTrace();
				return decoded;
			}
		}
		// The bitmap is stored only while the key is still absent, so one that another task cached
		// in the meantime is kept.
		if (manager.getCachedBitmap(key) == null)
			manager.cache.put(key, decoded);
		return decoded;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return decodeBitmap(args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// Runs on the UI thread; a null result leaves the view's current image.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
