/*
 * Starts one sized ImageLoadThread for ImageSpecialLoader after waiting out any lock and applying
 * the index limits.
 */
package com.teltetra.utils;

import android.widget.ImageView;

final class ImageStartSizedThread extends Thread {
	private ImageSpecialLoader loader;
	private final Integer index;
	private final ImageView view;
	private final int width;
	private final int height;
	private final String url;

	ImageStartSizedThread(ImageSpecialLoader loader, Integer index,
			ImageView view, int width, int height,
			String url) {
		this.loader = loader;
		this.index = index;
		this.view = view;
		this.width = width;
		this.height = height;
		this.url = url;
	}

	@Override
	public final void run() {
		// Same lock wait as in ImageStartThread.
		synchronized (this.loader.lockObject) {
			while (!this.loader.unlocked) {
				try {
					this.loader.lockObject.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns early only when limits apply (ignoreLimit is false after lock()) and either the
		// loader is locked again or the index is outside [minLoadLimit, maxLoadLimit]. With limits
		// 0 to 9, index 12 is skipped and index 5 loads.
		if (!((this.loader.unlocked)
				&& (index.intValue() <= this.loader.maxLoadLimit) && (index.intValue() >= this.loader.minLoadLimit))
				&& (!this.loader.ignoreLimit))
			return;
		// Mode "2" is chosen when imgPath is null or empty, and "1" otherwise.
		ImageLoadThread thread = (this.loader.imgPath == null || this.loader.imgPath
				.equals("")) ? new ImageLoadThread(loader, index.intValue(),
				view, this.width, this.height, url, "2")
				: new ImageLoadThread(loader, index.intValue(), view,
						this.width, this.height, url, "1");
		// Registered before starting so that stop() can reach it.
		this.loader.threads.add(thread);
		thread.start();
	}
}
