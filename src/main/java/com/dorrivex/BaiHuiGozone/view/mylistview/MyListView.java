package com.dorrivex.BaiHuiGozone.view.mylistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义ListView：下拉头部刷新；底部加载更多没有页面打开，一直隐藏
 */
public class MyListView extends ListView {
	/** 手指移动距离与头部/底部伸缩距离之比 */
	private final static float OFFSET_RADIO = 1.8f;

	private LinearLayout cHeaderContainer;
	private View cHeaderContent;
	private TextView cHeaderHint;
	private TextView cHeaderTime;
	private ProgressBar cHeaderProgressBar;
	private int cHeaderHeight;
	private MyListViewFooter cFooterView;

	private boolean cEnablePullRefresh = true;
	private boolean cRefreshing = false;
	private float cLastY = -1;

	private MyListViewListener cListener;
	private int cDownloadID;

	/** 0：结束刷新；1：结束加载更多（没有打开过，无事可做） */
	public Handler cHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				stopRefresh();
			}
		}
	};

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.my_listview_header, null);
		cHeaderContainer = (LinearLayout) header.findViewById(R.id.mylistview_header_container);
		cHeaderContent = header.findViewById(R.id.mylistview_header_content);
		cHeaderHint = (TextView) header.findViewById(R.id.mylistview_header_hint);
		cHeaderTime = (TextView) header.findViewById(R.id.mylistview_header_time);
		cHeaderProgressBar = (ProgressBar) header.findViewById(R.id.mylistview_header_progressbar);
		cHeaderHeight = getResources().getDimensionPixelSize(R.dimen.mylistview_header_height);
		addHeaderView(header, null, false);

		cFooterView = new MyListViewFooter(context);
		cFooterView.hideLoadMore();
		addFooterView(cFooterView, null, false);
	}

	/** 设置是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		cEnablePullRefresh = enable;
		cHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 设置是否可以上拉加载更多：各页面都只关掉它，底部一直隐藏 */
	public void setPullLoadEnable(boolean enable) {
	}

	/** 设置监听和下载编号（回调时带回） */
	public void setMyListViewListenerAndDownloadID(MyListViewListener listener, int id) {
		cListener = listener;
		cDownloadID = id;
	}

	/** 头部显示刷新时间为当前时间 */
	public void setRefreshTime() {
		cHeaderTime.setText("最后更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	private int getHeaderVisibleHeight() {
		return cHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cHeaderContainer.getLayoutParams();
		lp.height = Math.max(height, 0);
		cHeaderContainer.setLayoutParams(lp);
	}

	private void startRefresh() {
		cRefreshing = true;
		cHeaderHint.setText("正在刷新...");
		cHeaderProgressBar.setVisibility(View.VISIBLE);
		if (cListener != null) {
			cListener.onRefresh(cDownloadID);
		}
	}

	private void stopRefresh() {
		if (cRefreshing) {
			cRefreshing = false;
			cHeaderHint.setText("下拉刷新");
			cHeaderProgressBar.setVisibility(View.GONE);
			setHeaderVisibleHeight(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下事件可能被子View消费，这时以第一个移动事件为起点
		if (cLastY == -1) {
			cLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - cLastY;
			cLastY = ev.getRawY();
			if (cEnablePullRefresh && !cRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 下拉头部
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				cHeaderHint.setText(getHeaderVisibleHeight() > cHeaderHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松开：头部拉够高度则刷新
			cLastY = -1;
			if (!cRefreshing && getHeaderVisibleHeight() > 0) {
				if (getHeaderVisibleHeight() > cHeaderHeight) {
					setHeaderVisibleHeight(cHeaderHeight);
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 刷新和加载更多的回调 */
	public interface MyListViewListener {
		public void onRefresh(int id);

		public void onLoadMore(int id);
	}
}
