/*
 * Keeps the guide's indicator dots in step with the ViewPager. On each page selection it walks the
 * indicator list held by ImageBrowseUtils, marking the dot at the new position and clearing all
 * the others, using radio-button drawables or the selected state depending on markResId.
 */
package com.teltetra.view.utils;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * 导航的指示器的滑动监听事件
 */

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	/**
	 * Holds a reference rather than copies, so fields are read at the time of each event.
	 */
	private ImageBrowseUtils browseUtils;

	IndicatorPageListener(ImageBrowseUtils browseUtils) {
		this.browseUtils = browseUtils;
	}

	@Override
	public final void onPageSelected(int position) {
		int i = 0;
		// Every dot is visited, so a dot left marked earlier is cleared without tracking which one
		// it was.
		while (i < this.browseUtils.indicators.size()) {
			if (i == position) {
				// This mirrors the rule setData uses: zero swaps the drawable, and nonzero only
				// toggles the selected state.
				if (IndicatorPageListener.this.browseUtils.markResId == 0) {
					((ImageView) IndicatorPageListener.this.browseUtils.indicators
							.get(i))
							.setImageResource(android.R.drawable.radiobutton_on_background);
				} else {
					((ImageView) IndicatorPageListener.this.browseUtils.indicators
							.get(i)).setSelected(true);
				}
			} else {
				if (IndicatorPageListener.this.browseUtils.markResId == 0) {
					((ImageView) IndicatorPageListener.this.browseUtils.indicators
							.get(i))
							.setImageResource(android.R.drawable.radiobutton_off_background);
				} else {
					((ImageView) IndicatorPageListener.this.browseUtils.indicators
							.get(i)).setSelected(false);
				}
			}
			i += 1;
		}
	}

	/**
	 * Scroll progress is not needed; the dots change only when a page is selected.
	 */
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
