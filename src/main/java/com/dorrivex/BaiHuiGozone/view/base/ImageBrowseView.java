/*
 * Image carousel built on a ViewPager, with a row of position marks along the bottom. loadData
 * counts the images and calls setView, which rebuilds the pages, the marks and the adapter from
 * the settings stored earlier through the setters. In loop mode a copy of the last image is put in
 * front and a copy of the first at the end. The page-change listener jumps from a copy to the real
 * page once scrolling stops. A countdown thread and a Handler turn pages automatically, and a
 * download Runnable saves remote images to storage and reloads them through the same Handler.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrivex.BaiHuiGozone.adapter.ImageBrowsePagerAdapter;
import com.dorrivex.BaiHuiGozone.utils.ImageBrowseManageUtil;
import com.teltetra.common.utils.WindowUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseView extends RelativeLayout {

	private Context context;
	private ImageBrowsePagerAdapter imgBrowseAdapter;
	/**
	 * Holds the pages in pager order. In loop mode its size is the image count plus two, with the
	 * copies at index 0 and at size-1.
	 */
	private List<View> listViews;
	private ImageBrowseManageUtil imageCache;
	private LinearLayout markLayout;
	private CustomViewPager viewPager;
	private OnPageListener onPagerListener;

	/**
	 * selectItem is the starting image index set by the caller. currentSelectItem is the pager
	 * index, which in loop mode is one more than the image index. autoChangePagerTime is the
	 * auto-turn interval, and autonChangeCurrentTime is the time left before the next turn,
	 * counted down by the thread.
	 */
	private int selectItem, autoChangePagerTime, autonChangeCurrentTime,currentSelectItem;
	/**
	 * -1 uses the platform radio-button drawables and 0 shows no image. Any other value is a
	 * drawable resource whose look follows the view's selected state.
	 */
	private int markResId = -1;

	/**
	 * Optional custom view shown as an extra last page; it is used only when loop mode is off.
	 */
	private View navigationLastView;
	private OnClickListener mOnClickListener;// 立即体验的按钮监听事件
	private NavigationBtnHolder nbHolder;

	public ImageBrowseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ImageBrowseView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		// 设置当前布局的宽高
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// ---------------------初始化ViewPager-----------------------
		viewPager = new CustomViewPager(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(layoutParams);
		// Replaces ViewPager's private scroller with one that has a fixed duration, so page turns
		// run at a set speed. The field is reached by reflection; if that fails, the stack trace
		// is printed and the default scroller stays.
		try {
			Field mViewPagerField = ViewPager.class.getDeclaredField("mScroller");
			mViewPagerField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.setmDuration(300);
			mViewPagerField.set(viewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addView(viewPager);

		// ---------------------初始化标记按钮-----------------------
		markLayout = new LinearLayout(context);
		markLayout.setOrientation(LinearLayout.HORIZONTAL);
		markLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.bottomMargin = WindowUtils.dip2px(context, 20);
		markLayout.setLayoutParams(params);
		addView(markLayout);
		// The adapter is built from listViews, and setView later fills this same list before
		// calling notifyDataSetChanged.
		listViews = new ArrayList<View>();
		imageCache = new ImageBrowseManageUtil(context);
		imgBrowseAdapter = new ImageBrowsePagerAdapter(listViews);
		viewPager.setAdapter(imgBrowseAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Stores the pager index, not the image index; the idle branch below converts it.
				currentSelectItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// Each time scrolling settles, whether manual or automatic, the countdown
					// restarts from the full interval, so the next automatic turn waits a whole
					// interval.
					synchronized (ImageBrowseView.this) {
						autonChangeCurrentTime = autoChangePagerTime;
					}
					// 循环滑动
					if (imgBrowseAdapter.isLoopSlide()) {
						// With three images there are five pages. Settling on page 0, the copy of
						// image 2, jumps without animation to page 3; settling on page 4 jumps to
						// page 1. The mark index is then the pager index minus one.
						int selIndex = currentSelectItem;
						if (currentSelectItem == 0) {
							currentSelectItem = listViews.size() - 2;
						} else if (currentSelectItem == listViews.size() - 1) {
							currentSelectItem = 1;
						}
						if (selIndex != currentSelectItem) {
							viewPager.setCurrentItem(currentSelectItem, false);
							setMarkItem(currentSelectItem - 1);
						} else {
							setMarkItem(currentSelectItem - 1);
						}
					} else {
						// Without copies, the pager index is already the mark index.
						setMarkItem(currentSelectItem);
					}
					break;
				}
			}
		});
	}

	/**
	 * 刷新图片数据
	 * 
	 * @param type
	 *            (1资源文件 2SD卡文件路径 3URL地址)
	 * @param obj
	 *            图片地址
	 * @param isLoopSlide
	 *            是否循环滑动
	 */
	@SuppressWarnings("static-access")
	public void loadData(String type, Object obj, boolean isLoopSlide) {
		// Set first, because setView and addViewPagerItem read the loop flag from the adapter.
		setLoopSlide(isLoopSlide);
		// obj must be an int[] for type 1 and a String[] for types 2 and 3, or the cast throws.
		// Any other type leaves the count at zero, so no image pages are built.
		int totleSize = 0;
		if (type.equals("1")) {
			totleSize = ((int[]) obj).length;
		} else if (type.equals("2")) {
			totleSize = ((String[]) obj).length;
		} else if (type.equals("3")) {
			totleSize = ((String[]) obj).length;
		}
		setView(type, obj, totleSize);
	}

	/**
	 * 本地默认图片加载方法
	 * 
	 * @param url
	 *            网络图片地址
	 * @param defaultImgRes
	 *            默认图片id
	 * @param isLoopSlide
	 *            是否循环滑动
	 */
	public void loadData(String[] url, int defaultImgRes, boolean isLoopSlide) {
		// Shows one page with the default resource right away. The thread then downloads the URLs
		// and, through message 1 of mHandler, reloads the view from the saved files with the
		// current loop flag.
		loadData("1", new int[] { defaultImgRes }, isLoopSlide);
		new Thread(new loadImgRunnable(url)).start();
	}

	/**
	 * 本地默认图片加载方法
	 * 
	 * @param url
	 *            网络图片地址
	 * @param defaultImgPath
	 *            SD默认图片地址
	 * @param isLoopSlide
	 *            是否循环滑动
	 */
	public void loadData(String[] url, String[] defaultImgPath,
			boolean isLoopSlide) {
		// Same flow, except that the pages shown in the meantime come from the given storage
		// paths.
		loadData("2", defaultImgPath, isLoopSlide);
		new Thread(new loadImgRunnable(url)).start();
	}

	/**
	 * @param type
	 *            (1资源文件 2SD卡文件路径 3URL地址)
	 * @param obj
	 *            图片地址
	 * @param totleSize
	 *            图片个数
	 */
	private void setView(String type, Object obj, int totleSize) {
		// Clears everything from the previous load before building, so calling loadData again
		// replaces the pages instead of adding to them.
		markLayout.removeAllViews();
		listViews.clear();

		// 清空数据
		imgBrowseAdapter.clearCach();
		viewPager.removeAllViews();
		// 回收图片
		clearSpace();
		// Starts from the caller's index; onPageSelected replaces it with the real pager index
		// once a page is selected.
		currentSelectItem = selectItem;

		LayoutParams markLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// A custom last view adds one extra page and mark beyond the images (not in loop mode).
		if (navigationLastView != null && !imgBrowseAdapter.isLoopSlide()) {
			totleSize = totleSize + 1;
		}

		// 初始化标记按钮
		for (int i = 0; i < totleSize; i++) {
			ImageView imageView = new ImageView(context);
			if (markResId == -1) {
				imageView.setImageResource(android.R.drawable.radiobutton_off_background);
			} else if (markResId == 0) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageResource(markResId);
			}
			imageView.setPadding(WindowUtils.dip2px(context, 2), 0,
					WindowUtils.dip2px(context, 2), 0);
			imageView.setLayoutParams(markLp);

			markLayout.addView(imageView);
		}
		// Marks the starting image; mark indexes match image indexes in both modes.
		setMarkItem(selectItem);

		// 初始化ViewPager的每个item
		if (imgBrowseAdapter.isLoopSlide()) {
			addViewPagerItem(totleSize - 1, totleSize, type, obj);
		}

		for (int i = 0; i < totleSize; i++) {
			addViewPagerItem(i, totleSize, type, obj);
		}

		if (imgBrowseAdapter.isLoopSlide()) {
			addViewPagerItem(0, totleSize, type, obj);
		}

		imgBrowseAdapter.notifyDataSetChanged();
		// 0 and -1 both start at the first image; setViewPagerCurrentItem adds the loop offset.
		if (selectItem != 0 && selectItem != -1) {
			setViewPagerCurrentItem(selectItem);
		} else {
			setViewPagerCurrentItem(0);
		}
	}

	/**
	 * Builds one page for index i and appends it to listViews, so the order of calls in setView
	 * sets the page order. i is also the index into obj, except for the extra navigation page,
	 * which reads nothing from obj.
	 */
	private void addViewPagerItem(int i, int totleSize, String type, Object obj) {
		RelativeLayout itemView = new RelativeLayout(context);
		itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// 如果是最后一个且不是循环滑动
		if (navigationLastView != null && i == totleSize - 1
				&& !imgBrowseAdapter.isLoopSlide()) {
			// A view can have only one parent, so it is detached before being added; this lets the
			// same view be reused across reloads.
			if (navigationLastView.getParent() != null) {
				((ViewGroup) navigationLastView.getParent()).removeView(navigationLastView);
			}
			itemView.addView(navigationLastView);
		} else {
			ImageView img = new ImageView(context);
			img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setId(100);
			// 图片点击监听
			if (onPagerListener != null) {
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!imgBrowseAdapter.isLoopSlide()) {
							onPagerListener
									.onClick(viewPager.getCurrentItem());
						} else {
							// With three images the pager holds five pages. Page 0 gives -1 and
							// reports image 2; page 4 gives 3, which equals getCount() minus 2,
							// and reports image 0.
							int position = viewPager.getCurrentItem() - 1;
							// Maps the pager index back to an image index, and the copy pages to the
							// image they show, before reporting the click.
							if (position == -1) {
								position = imgBrowseAdapter.getCount() - 3;
							} else if (position == imgBrowseAdapter.getCount() - 2) {
								position = 0;
							}
							onPagerListener.onClick(position);
						}
					}
				});
			}
			itemView.addView(img);

			// 如果有点击事件，则添加按钮
			if (mOnClickListener != null && i == totleSize - 1
					&& !imgBrowseAdapter.isLoopSlide()) {
				// The button goes only on the last page in non-loop mode, and only when
				// navigationLastView is null, because otherwise that page takes the branch above.
				Button btn = new Button(context);
				LayoutParams btnParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				btnParams.addRule(ALIGN_PARENT_BOTTOM);
				btnParams.addRule(ALIGN_PARENT_RIGHT);
				btnParams.bottomMargin = WindowUtils.dip2px(context, 15);
				btnParams.rightMargin = WindowUtils.dip2px(context, 10);
				btn.setLayoutParams(btnParams);
				btn.setPadding(WindowUtils.dip2px(context, 15), 0,
						WindowUtils.dip2px(context, 15), 0);

				// Text and background come from setNavigationBtnAttribute if it was called;
				// otherwise the button gets the default text and the platform button background.
				if (nbHolder != null) {
					btn.setBackgroundResource(nbHolder.btnBgResId);
					btn.setText(nbHolder.showTxt);
				} else {
					btn.setText("立即体验");
				}
				btn.setOnClickListener(mOnClickListener);
				itemView.addView(btn);
			}

			// Each image view is tagged with the same key that is handed to the loader: the
			// resource id as text, the path, or the URL.
			if (type.equals("1")) {
				int[] resource = (int[]) obj;
				img.setTag(resource[i] + "");
				imageCache.loadImage(img, type, resource[i]);
			} else if (type.equals("2")) {
				String[] path = (String[]) obj;
				img.setTag(path[i]);
				imageCache.loadImage(img, type, path[i]);
			} else if (type.equals("3")) {
				String[] url = (String[]) obj;
				img.setTag(url[i]);
				imageCache.loadImage(img, type, url[i]);
			}
		}
		listViews.add(itemView);
	}

	// -----------------------SD卡保存图片的路径---------------------------
	public void setImgPath(String pathStr) {
		imageCache.setImgPath(pathStr);
	}

	public String getImgPath() {
		return imageCache.getImgPath();
	}

	// ---------------------------标记按钮的样式-------------------------
	public void setMarkResId(int markResId) {
		// Like the other setters here, this is read only while setView builds the pages, so it
		// takes effect at the next loadData.
		this.markResId = markResId;
	}

	// -------------------------设置标记按钮的初始位置(默认为第一个)-------------------
	public void setSelectItem(int selectItem) {
		// An image index; in loop mode the pager shows it one page further on.
		this.selectItem = selectItem;
	}

	// ------------------------在每一个ViewPager的最后item的立即体验加事件监听
	public void setNavigationListener(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	// ---------------------------图片点击事件-----------------------------
	public void setOnPagerListener(OnPageListener onPagerListener) {
		this.onPagerListener = onPagerListener;
	}

	/**
	 * Receives the image index of the tapped page in both modes.
	 */
	public interface OnPageListener {
		void onClick(int position);
	}

	// 用来存储立即体验的参数值
	private class NavigationBtnHolder {
		public String showTxt;
		public int btnBgResId;
	}

	/**
	 * 设置立即体验按钮的文字和背景
	 * @param showTxt 文字显示的内容
	 * @param btnBgResId  资源ID
	 */
	public void setNavigationBtnAttribute(String showTxt, int btnBgResId) {
		nbHolder = new NavigationBtnHolder();
		nbHolder.showTxt = showTxt;
		nbHolder.btnBgResId = btnBgResId;
	}

	/**
	 * @param navigationLastView 在每个ViewPager的最后item添加自定义的View
	 */
	public void setNavigationLastView(View navigationLastView) {
		this.navigationLastView = navigationLastView;
	}

	/**
	 * 清空图片缓存
	 */
	public void clearSpace() {
		// Releases the images held by the loader; setView calls this before each rebuild.
		imageCache.clearSpace();
	}

	/**
	 * 设置标记按钮被选中的图标
	 * @param position item
	 */
	private void setMarkItem(int position) {
		ImageView mark_img;
		// position is a mark index. A value outside the row, such as -1, leaves every mark
		// unselected.
		for (int i = 0; i < markLayout.getChildCount(); i++) {
			mark_img = (ImageView) markLayout.getChildAt(i);
			if (i == position) {
				if (markResId == -1) {
					mark_img.setImageResource(android.R.drawable.radiobutton_on_background);
				} else if (markResId == 0) {
					mark_img.setImageBitmap(null);
				} else {
					mark_img.setSelected(true);
				}
			} else {
				if (markResId == -1) {
					mark_img.setImageResource(android.R.drawable.radiobutton_off_background);
				} else if (markResId == 0) {
					mark_img.setImageBitmap(null);
				} else {
					mark_img.setSelected(false);
				}
			}
		}
	}

	/**
	 * 获取ViewPager
	 * @return ViewPager
	 */
	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 设置ViewPager当前显示的item
	 */
	public void setViewPagerCurrentItem(int position) {
		// Takes an image index. In loop mode page 0 is the copy of the last image, so image 0 is
		// at page 1.
		if (imgBrowseAdapter.isLoopSlide()) {
			viewPager.setCurrentItem(position + 1);
		} else {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 设置自动翻页的时间间隔
	 * @param autoChangePagerTime 毫秒为单位
	 */
	public void setAutoChangeTime(int autoChangePagerTime) {
		// Also resets the countdown, so the new interval applies from the next tick.
		this.autoChangePagerTime = autoChangePagerTime;
		this.autonChangeCurrentTime = autoChangePagerTime;
	}

	/**
	 * 自动翻页的线程
	 */
	public class autoChangeViewpagerThread extends Thread {
		public void run() {
			try {
				// The first tick comes after this pause; startAutoChangeViewpager takes one 1000
				// step off in advance to match it.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			while (isAutoChange && autoChangeThread == this) {
				synchronized (ImageBrowseView.this) {
					// The countdown drops by 1000 on each tick and sends message 2 once it reaches
					// zero. It keeps sending on every tick until the idle callback resets it after
					// the page settles.
					if (autonChangeCurrentTime == 0) {
						mHandler.sendEmptyMessage(2);
					} else {
						autonChangeCurrentTime = autonChangeCurrentTime
								- 1000;
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Rebuilds the view from the downloaded file paths.
				String[] filePath = (String[]) msg.obj;
				loadData("2", filePath, isLoopSlide());
				break;
			case 2:
				if (viewPager != null) {
					// Moves one page forward. Without loop mode, the clamp keeps the last page in
					// place, so turning stops there. With loop mode the page reached is at most
					// the end copy, which the idle callback replaces with page 1.
					currentSelectItem++;
					if (currentSelectItem > imgBrowseAdapter.getCount() - 1) {
						currentSelectItem = imgBrowseAdapter.getCount() - 1;
					}
					viewPager.setCurrentItem(currentSelectItem);
				}
				break;
			}
		}
	};

	/**
	 * Written by the UI thread and read by the countdown thread; volatile so that a stop is seen.
	 */
	private volatile boolean isAutoChange;

	/** The newest countdown thread; an older one ends at its next tick. */
	private volatile Thread autoChangeThread;

	/**
	 * 异步网络加载SD路径图片的Runnable
	 */
	public class loadImgRunnable implements Runnable {
		private String[] urlPath;

		public loadImgRunnable(String[] urlPath) {
			super();
			this.urlPath = urlPath;
		}
		public void run() {
			// One path per URL, in the same order as urlPath.
			String[] filePath = new String[urlPath.length];
			for (int i = 0; i < urlPath.length; i++) {
				try {
					// A failed download is only logged. Its path is still added, so the later
					// reload has one page per URL.
					imageCache.downFile(urlPath[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The local name is the text after the last slash, appended to getImgPath() with
				// nothing added between them.
				String fileName = urlPath[i].substring(urlPath[i]
						.lastIndexOf("/") + 1);
				filePath[i] = getImgPath() + fileName;
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = filePath;
			// Posted to mHandler so that the rebuild runs on the handler's thread rather than on
			// this worker thread.
			mHandler.sendMessage(msg);
		}
	}

	public void startAutoChangeViewpager() {
		stopAutoChangeViewpager();
		// With an interval of 3000 the countdown starts at 2000. The first tick lowers it to 1000,
		// the second to 0, and the third, about three seconds after start, turns the page.
		autonChangeCurrentTime = autoChangePagerTime - 1000;
		isAutoChange = true;
		autoChangeThread = new autoChangeViewpagerThread();
		autoChangeThread.start();
	}
	
	public void stopAutoChangeViewpager(){
		// Only sets the flag, so a running thread stops after its current sleep. After a restart
		// the older thread also ends there, as it is no longer the newest.
		isAutoChange=false;
	}

	public void setIsSlide(boolean isSlide) {
		if (viewPager != null) {
			viewPager.setIsSlide(isSlide);
		}
	}

	public boolean isLoopSlide() {
		return imgBrowseAdapter.isLoopSlide();
	}

	public void setLoopSlide(boolean isLoopSlide) {
		imgBrowseAdapter.setLoopSlide(isLoopSlide);
		// Loop mode registers a callback that hands each loaded bitmap to the adapter under its
		// key; leaving loop mode removes the callback.
		if (isLoopSlide) {
			imageCache
					.setLoadingCallback(new ImageBrowseManageUtil.LoadimgCallback() {
						@Override
						public void callback(String key, Bitmap bitmap) {
							imgBrowseAdapter.addBitmapList(key, bitmap);
						}
					});
		} else {
			imageCache.setLoadingCallback(null);
		}
	}

	public int getDefaultImg() {
		return imageCache.getDefaultImg();
	}

	public void setDefaultImg(int defaultImg) {
		imageCache.setDefaultImg(defaultImg);
	}
}
