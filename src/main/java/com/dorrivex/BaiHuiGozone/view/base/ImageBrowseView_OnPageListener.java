package com.dorrivex.BaiHuiGozone.view.base;

/**
 * Gets clicks on carousel images.
 */
public interface ImageBrowseView_OnPageListener {
	/**
	 * In loop mode the position has been adjusted to skip the leading copy page.
	 */
	void onClick(int position);
}
