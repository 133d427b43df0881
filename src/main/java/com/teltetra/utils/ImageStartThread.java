package com.teltetra.utils;

import android.widget.ImageView;

final class ImageStartThread extends Thread {
	private ImageSpecialLoader loader;
	private final Integer index;
	private final ImageView view;
	private final String url;

	ImageStartThread(ImageSpecialLoader loader, Integer index,
			ImageView view, String url) {
		this.loader = loader;
		this.index = index;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		// Blocks while the loader is locked. The flag is checked under the lock, so an unlock()
		// cannot slip in between the check and wait().
		synchronized (this.loader.lockObject) {
			while (!this.loader.unlocked) {
				try {
					this.loader.lockObject.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// The load is skipped only when limits are enforced (after lock()) and the loader is
		// locked or the index lies outside [min, max].
		if (!((this.loader.unlocked)
				&& (index.intValue() <= this.loader.maxLoadLimit) && (index.intValue() >= this.loader.minLoadLimit))
				&& (!this.loader.ignoreLimit))
			return;
		// An empty or null imgPath selects mode "2" for ImageLoadThread, otherwise "1". Threads
		// are tracked so that stop() can cancel them.
		ImageLoadThread thread = (this.loader.imgPath == null || this.loader.imgPath
				.equals("")) ? new ImageLoadThread(loader, index.intValue(),
				view, url, "2") : new ImageLoadThread(loader, index.intValue(),
				view, url, "1");
		this.loader.threads.add(thread);
		thread.start();
	}
}
