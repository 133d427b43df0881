/*
 * Like CacheImageThread, but decodes the downloaded file to a thumbnail of the given width and
 * height before posting it through the loader's handler.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.teltetra.common.utils.ImageUtils;

import java.io.File;

final class ThumbnailThread extends Thread {
	private ImageSpecialLoader loader;
	private final String path;
	private final int thumbWidth;
	private final int thumbHeight;
	private final ImageView view;

	ThumbnailThread(ImageSpecialLoader loader, String path,
			int thumbWidth, int thumbHeight, ImageView view) {
		this.loader = loader;
		this.path = path;
		this.thumbWidth = thumbWidth;
		this.thumbHeight = thumbHeight;
		this.view = view;
	}

	@Override
	public final void run() {
		// The file is stored without its extension, e.g. "img/a.png" is saved at imgPath + "a".
		String fileName = path.substring(path.lastIndexOf("/") + 1,
				path.lastIndexOf("."));
		File file = new File(this.loader.imgPath + fileName);
		// Stops on a failed download, leaving the view unchanged.
		if (!ImageSpecialLoader.downloadIfMissing(path, file))
			return;
		Bitmap bitmap = ImageUtils.getImageThumbnail(
				this.loader.imgPath + fileName, thumbWidth, thumbHeight);
		this.loader.handler.post(new BitmapSetter(this.loader, this.view,
				bitmap));
	}
}
