/*
 * Wraps each subclass screen in a shared shell: a header bar with a title, a left image button and
 * right image and text buttons, sitting above a content frame and a loading overlay. onCreateView
 * inflates the shell and looks up its widgets, so a subclass must call super.onCreateView first,
 * then pass its own view to setContentView and return the shell that comes back. The show* methods
 * reveal one header control at a time and set its text, image or click listener. hideHeadArea
 * removes the whole header bar.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

public class BaseHeadFragment extends BaseFragment {
	public View mBaseView;
	private FrameLayout mContentArea;
	private RelativeLayout mHeadArae;
	private ImageButton mLeftImageButton;
	private TextView mTitle;
	private ImageButton mRightImageButton;
	private ProgressBar mProgressBar;
	private TextView mRightButton;
	private FrameLayout mLoadingArea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching here too would add it twice.
		mBaseView = inflater.inflate(R.layout.base_head_layout, container,
				false);

		// Every other method uses the fields set here, so calling setContentView or any show*
		// method before onCreateView has run throws a NullPointerException.
		assignViews();
		return mBaseView;
	}

	/**
	 * 添加内容区域
	 */
	public View setContentView(View contentView) {
		// Each call appends another child to the frame, so a second call stacks a new view over
		// the first instead of replacing it.
		mContentArea.addView(contentView);
		// Returns the shell, not contentView, so a subclass can return this value straight from
		// its own onCreateView.
		return mBaseView;
	}


	private void initBaseView() {
		// 隐藏标题和所有按钮
		mTitle.setVisibility(View.GONE);
		mLeftImageButton.setVisibility(View.GONE);
		mRightButton.setVisibility(View.GONE);
		mRightImageButton.setVisibility(View.GONE);
	}

	/**
	 * 显示标题
	 */
	public void showTitle(String s) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(s);
	}

	/**
	 * 显示标题
	 */
	public void showTitle(int s) {
		mTitle.setVisibility(View.VISIBLE);
		// getResources needs the fragment to be attached to an activity.
		mTitle.setText(getResources().getString(s));
	}

	/**
	 * 显示返回按钮
	 */
	public void showBackButton(View.OnClickListener li) {
		mLeftImageButton.setVisibility(View.VISIBLE);
		// The icon is fixed to the back arrow; what going back means is left to the caller's
		// listener.
		mLeftImageButton.setImageResource(R.drawable.ic_arrow_left);
		mLeftImageButton.setOnClickListener(li);
	}

	/**
	 * 显示左侧按钮 图片
	 */
	public void showLeftButton(int resid, View.OnClickListener li) {
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setImageResource(resid);
		mLeftImageButton.setOnClickListener(li);
	}

	/**
	 * 显示右侧按钮 图片
	 */
	public void showRightButton(int res, View.OnClickListener li) {
		mRightImageButton.setVisibility(View.VISIBLE);
		mRightImageButton.setImageResource(res);
		mRightImageButton.setOnClickListener(li);
	}

	public ImageButton getRightImageButton() {
		return mRightImageButton;
	}

	/**
	 * 获取右侧按钮 控件
	 */
	public TextView getRightButton() {
		return mRightButton;
	}

	/**
	 * 显示右侧按钮 文字
	 */
	public void showRightButton(String right, View.OnClickListener li) {
		// The text button is a separate view from the image button that the other showRightButton
		// overload uses, so both can be visible at once.
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setText(right);
		mRightButton.setOnClickListener(li);
	}

	/**
	 * 隐藏头部 ，全屏显示
	 */
	public void hideHeadArea() {
		// GONE rather than INVISIBLE, so the header gives up its space to the content area.
		mHeadArae.setVisibility(View.GONE);
	}

	/**
	 * 显示加载状态
	 */
	public void showLoading() {
		mLoadingArea.setVisibility(View.VISIBLE);

	}

	/**
	 * Searches only inside the shell, so mBaseView must already be inflated.
	 */
	private View findViewById(int id) {
		return mBaseView.findViewById(id);
	}

	/**
	 * 初始化 布局中 所有的 控件
	 */
	private void assignViews() {
		// Each cast must match the widget type in base_head_layout; a mismatch throws
		// ClassCastException here.
		mContentArea = (FrameLayout) findViewById(R.id.contentArea);
		mLoadingArea = (FrameLayout) findViewById(R.id.loadingArea);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHeadArae = (RelativeLayout) findViewById(R.id.headArae);
		mLeftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
		mTitle = (TextView) findViewById(R.id.title);
		mRightImageButton = (ImageButton) findViewById(R.id.rightImageButton);
		mRightButton = (TextView) findViewById(R.id.rightButton);
	}

}
