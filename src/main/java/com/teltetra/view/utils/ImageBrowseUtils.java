/*
 * Builds a swipeable image guide inside the given parent view: a ViewPager with one page per
 * image, plus a row of indicator dots pinned near the bottom. Callers configure the indicator
 * drawable, the selected index, an optional custom last page and an optional last-page button, and
 * only then call setData, which reads those fields once while it builds the views. setData stores
 * the indicator ImageViews in indicators, and IndicatorPageListener reads that list together with
 * markResId to update the dots whenever the page changes. Image loading is delegated to
 * ImageBrowseManageUtil.
 */
package com.teltetra.view.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.teltetra.adapter.NaviagtionPagerAdapter;
import com.teltetra.common.utils.WindowUtils;
import com.teltetra.utils.ImageBrowseManageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片引导页的工具类
 */

public class ImageBrowseUtils {
	// 视图
	private View parentView, navigationLastView;
	// 参数
	private int selectedIndex;
	/**
	 * Zero means the platform radio-button drawables are used for the dots; any other value is
	 * used for every dot, and the current one is marked only through setSelected. The field is
	 * package-private so IndicatorPageListener can read it.
	 */
	int markResId;
	// 数据
	ArrayList indicators;
	private Context context;
	/**
	 * Stays null until setNavigationBtnAttribute is called, and then the last-page button shows
	 * the default text with its default background.
	 */
	private NavigationButtonConfig navigationBtnConfig;
	private OnClickListener navigationListener;

	// 图片加载工具类
	private ImageBrowseManageUtil imageBrowseManager;

	/**
	 * 初始化
	 */
	public ImageBrowseUtils(Context context, View parentView) {
		this.context = context;
		this.parentView = parentView;
		this.indicators = new ArrayList();
		this.imageBrowseManager = new ImageBrowseManageUtil(context);
	}

	/**
	 * 清理图片加载工具的空间
	 */
	public void clearSpace() {
		// Passes straight through to the image loader.
		imageBrowseManager.clearSpace();
	}

	/**
	 * 设置图片资源和适配器
	 * 
	 * @param type
	 *            类型
	 * @param object
	 *            图片资源
	 */
	public void setData(String type, Object object) {
		// The page count comes from the array that matches type. Any other type leaves it at 0, so
		// the only page possible is the custom last view, if one is set.
		int length = 0;
		if (type.equals("1")) {
			length = ((int[]) object).length;
		} else if (type.equals("2")) {
			length = ((String[]) object).length;
		} else if (type.equals("3")) {
			length = ((String[]) object).length;
		}
		// 创建父布局
		RelativeLayout parentRelativeLayout = new RelativeLayout(this.context);
		parentRelativeLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 创建viewpager
		ViewPager viewPager = new ViewPager(this.context);
		viewPager
				.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		parentRelativeLayout.addView(viewPager);

		// 创建指示器的父布局
		LinearLayout indicatorsParentLayout = new LinearLayout(this.context);
		indicatorsParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorsParentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = WindowUtils.dip2px(this.context, 20f);
		indicatorsParentLayout.setLayoutParams(layoutParams);
		parentRelativeLayout.addView(indicatorsParentLayout);

		// 创建页面和指示器
		this.indicators = new ArrayList();
		List views = new ArrayList();
		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The custom last view adds one page beyond the images. For example, an int[] of 3 with a
		// last view gives 4 pages and 4 dots.
		if (this.navigationLastView != null) {
			length += 1;
		}
		for (int i = 0; i < length; i++) {
			// 创建指示器
			ImageView imageView = new ImageView(context);
			if (this.markResId == 0) {
				imageView.setImageResource(android.R.drawable.radiobutton_off_background);
			} else {
				imageView.setImageResource(this.markResId);
			}
			// A selectedIndex outside 0..length-1 leaves every dot unselected.
			if (i == this.selectedIndex) {
				if (this.markResId == 0) {
					imageView.setImageResource(android.R.drawable.radiobutton_on_background);
				} else {
					imageView.setSelected(true);
				}
			}
			imageView.setPadding(WindowUtils.dip2px(context, 2f), 0,
					WindowUtils.dip2px(context, 2f), 0);
			imageView.setLayoutParams(layoutParams2);
			indicatorsParentLayout.addView(imageView);
			indicators.add(imageView);

			// 创建页面
			RelativeLayout relativeLayout = new RelativeLayout(this.context);
			relativeLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// 如果有导航的布局 并且该视图现在是最后一页
			if (this.navigationLastView != null && i == length - 1) {
				relativeLayout.addView(this.navigationLastView);
			} else {
				ImageView backgroundImageView = new ImageView(this.context);
				backgroundImageView
						.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
				backgroundImageView.setScaleType(ScaleType.FIT_XY);
				relativeLayout.addView(backgroundImageView);
				// 如果是导航按钮的监听并且该视图现在是最后一页
				if (this.navigationListener != null && i == length - 1) {
					// 底部按钮
					Button navigationButton = new Button(this.context);
					LayoutParams layoutParams3 = new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams3.bottomMargin = WindowUtils.dip2px(this.context, 15f);
					layoutParams3.rightMargin = WindowUtils.dip2px(this.context, 10f);
					navigationButton.setLayoutParams(layoutParams3);
					navigationButton.setPadding(WindowUtils.dip2px(this.context, 15f), 0,
							WindowUtils.dip2px(this.context, 15f), 0);
					if (this.navigationBtnConfig != null) {
						// Both the background and the text come from the config, so a null title
						// gives the button empty text.
						navigationButton.setBackgroundResource(this.navigationBtnConfig.backgroundResId);
						navigationButton.setText(this.navigationBtnConfig.text);
					} else {
						navigationButton.setText("开始体验");
					}
					navigationButton.setOnClickListener(navigationListener);
					relativeLayout.addView(navigationButton);
				}
				// 加载图片
				if(type.equals("1")){
					int[] aa=(int[]) object;
					this.imageBrowseManager.loadImage(backgroundImageView, type, aa[i]);
				}else if(type.equals("2")){
					String[] aa=(String[]) object;
					this.imageBrowseManager.loadImage(backgroundImageView, type, aa[i]);
				}else if(type.equals("3")){
					String[] aa=(String[]) object;
					this.imageBrowseManager.loadImage(backgroundImageView, type, aa[i]);
				}
				
			}

			views.add(relativeLayout);
		}
		// viewpager添加适配器
		viewPager.setAdapter(new NaviagtionPagerAdapter(views));
		// viewpager添加滑动监听事件
		viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
		// This runs after the page listener is registered, so the dots are updated if the current
		// page changes. The pager is attached only when parentView is a LinearLayout or a
		// RelativeLayout.
		viewPager.setCurrentItem(this.selectedIndex);
		// 父视图添加viewpager
		if (parentView instanceof LinearLayout) {
			((LinearLayout) parentView).addView(parentRelativeLayout);
		} else if (parentView instanceof RelativeLayout) {
			((RelativeLayout) parentView).addView(parentRelativeLayout);
		}
	}

	/**
	 * 设置图片地址
	 * 
	 * @param imgPath
	 */
	public void setImgPath(String imgPath) {
		imageBrowseManager.setImgPath(imgPath);
	}

	/**
	 * 设置指示器的资源文件
	 * 
	 * @param resId
	 */
	public void setMarkResId(int resId) {
		// Like the other setters, this has no effect on pages that are already built; call it
		// before setData.
		this.markResId = resId;
	}

	/**
	 * 设置最后一页导航按钮的属性
	 * 
	 * @param title
	 * @param resid
	 */
	public void setNavigationBtnAttribute(String title, int resid) {
		this.navigationBtnConfig = new NavigationButtonConfig();
		this.navigationBtnConfig.text = title;
		this.navigationBtnConfig.backgroundResId = resid;
	}

	/**
	 * 设置导航的最后一页
	 * 
	 * @param view
	 */
	public void setNavigationLastView(View view) {
		// Takes the place of the image on the final page and adds one extra page and dot.
		this.navigationLastView = view;
	}

	/**
	 * 最后一页导航按钮的点击监听
	 * 
	 * @param listener
	 */
	public void setNavigationListener(OnClickListener listener) {
		this.navigationListener = listener;
	}

	/**
	 * 设置选中的图片
	 * 
	 * @param selectedIndex
	 */
	public void setSelectItem(int selectedIndex) {
		// Also used as the initially highlighted dot and as the pager's starting item.
		this.selectedIndex = selectedIndex;
	}

	/**
	 * 导航按钮的内部类
	 */
	private class NavigationButtonConfig {
		int backgroundResId;
		String text;
	}
}
