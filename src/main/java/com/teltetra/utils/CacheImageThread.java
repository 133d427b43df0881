/*
 * On its own thread, makes sure the image file is on disk, decodes it at full size, and posts a
 * BitmapSetter to the loader's handler.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

final class CacheImageThread extends Thread {
	private ImageSpecialLoader loader;
	private final String path;
	private final ImageView view;

	CacheImageThread(ImageSpecialLoader loader, String path,
			ImageView view) {
		this.loader = loader;
		this.path = path;
		this.view = view;
	}

	@Override
	public final void run() {
		// The file name is the last path segment without its extension, e.g. "img/a.png" is stored
		// at imgPath + "a".
		String fileName = path.substring(path.lastIndexOf("/") + 1,
				path.lastIndexOf("."));
		File file = new File(this.loader.imgPath + fileName);
		// A failed download ends the thread, leaving the view untouched.
		if (!ImageSpecialLoader.downloadIfMissing(path, file)) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(this.loader.imgPath
				+ fileName);
		this.loader.handler.post(new BitmapSetter(loader, view, bitmap));
	}
}
