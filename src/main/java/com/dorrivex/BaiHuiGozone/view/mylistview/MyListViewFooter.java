/*
 * Footer view for a list that wraps an inflated layout holding a progress bar and a hint text.
 * Callers switch what it shows either with setState and the STATE constants or with loading and
 * nomal, which swap the spinner and the hint directly. showLoadMore and hideLoadMore restore or
 * collapse its height, and the bottom-margin methods read and write the inflated layout's margin.
 */
package com.dorrivex.BaiHuiGozone.view.mylistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 自定义List底部布局控件，用于处理ListView底部 显示加载响应
 */
public class MyListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_OK = 3;
	public final static int STATE_zero = 4;

	private LinearLayout cLinearLayoutFooter;
	private ProgressBar cProgressBar;
	private TextView cTextViewLoadMore;
	private AnimationDrawable loadAnimation;

	public MyListViewFooter(Context context) {
		super(context);
		init(context);
	}

	/** 初始化页面 */
	private void init(Context context) {
		cLinearLayoutFooter = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_footer, null);
		addView(cLinearLayoutFooter);
		// Setting LinearLayout params here is what makes the casts in the later height and margin
		// methods valid, and it makes the footer fill the width.
		cLinearLayoutFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Lookup searches this view's children, so it works only after addView has attached the
		// inflated layout.
		cProgressBar = (ProgressBar) findViewById(R.id.mylistview_footer_progressbar);
		cTextViewLoadMore = (TextView) findViewById(R.id.mylistview_footer_hint);
	}

	/** 设置底部加载更多选项可见 */
	public void showLoadMore() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cLinearLayoutFooter.getLayoutParams();
		p.height = LayoutParams.WRAP_CONTENT;
		cLinearLayoutFooter.setLayoutParams(p);
	}

	/** 设置底部加载更多选项隐藏 */
	public void hideLoadMore() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cLinearLayoutFooter.getLayoutParams();
		// A zero height hides the footer while leaving it attached to the list.
		p.height = 0;
		cLinearLayoutFooter.setLayoutParams(p);
	}
	
	public void loading() {
		cProgressBar.setVisibility(View.VISIBLE);
		if (loadAnimation != null)
			loadAnimation.start();
		cTextViewLoadMore.setVisibility(View.GONE);
	}
	
	public void nomal() {
		cProgressBar.setVisibility(View.GONE);
		if (loadAnimation != null)
			loadAnimation.stop();
		cTextViewLoadMore.setVisibility(View.VISIBLE);
	}

	/** 设置底部加载更多处的距离 */
	public void setBottomMargin(int height) {
		// Negative values are ignored, so setBottomMargin(-5) leaves the previous margin
		// unchanged.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cLinearLayoutFooter.getLayoutParams();
		lp.bottomMargin = height;
		cLinearLayoutFooter.setLayoutParams(lp);
	}

	/** 获取底部加载更多处的距离 */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cLinearLayoutFooter.getLayoutParams();
		return lp.bottomMargin;
	}

	/** 设置List底部显示状态（即：用户进行的操作状态/LIST显示的状态） */
	public void setState(int state) {
		// Both views are hidden first so each branch turns on only what it needs; STATE_NORMAL and
		// any unknown value fall through to the final branch.
		cProgressBar.setVisibility(View.GONE);
		cTextViewLoadMore.setVisibility(View.GONE);
		if (state == STATE_READY) {
			cTextViewLoadMore.setVisibility(View.VISIBLE);
			cTextViewLoadMore.setText("松开载入更多...");
		} else if (state == STATE_LOADING) {
			cProgressBar.setVisibility(View.VISIBLE);
		} else if (state == STATE_OK) {
			cTextViewLoadMore.setVisibility(View.VISIBLE);
			cTextViewLoadMore.setText("主人，真的没有更多记录了");
		}else if (state == STATE_zero) {
			// The text is updated but stays hidden, so it appears only if something such as nomal
			// later makes it visible.
			cTextViewLoadMore.setVisibility(View.GONE);
			cTextViewLoadMore.setText("没有数据...");
		} else {
			cTextViewLoadMore.setVisibility(View.VISIBLE);
			cTextViewLoadMore.setText("加载更多...");
		}
	}
}
