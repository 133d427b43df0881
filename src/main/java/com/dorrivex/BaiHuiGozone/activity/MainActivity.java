/*
 * Hosts three screens in a FragmentTabHost whose own tab widget is hidden; three custom buttons
 * switch between them through setFootBtnSelect with indices 0 to 2, matching the order of
 * fragmentArray. The last created instance is kept in a static field. Back must be pressed twice
 * within 2 seconds to finish: the first press sets isExit and schedules mHandler to clear it.
 */
package com.dorrivex.BaiHuiGozone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragment;
import com.dorrivex.BaiHuiGozone.activity.order.OrderFragmentActvity;
import com.dorrivex.BaiHuiGozone.activity.run.RunFragmentActvity;
import com.teltetra.common.utils.ToastUtils;
import com.teltetra.fg.FGBaseFragmentActivity;

import java.util.ArrayList;

public class MainActivity extends FGBaseFragmentActivity {

	private FragmentTabHost mTabHost;
	private ArrayList<View> tabBtnList;

	/**
	 * Position in this array must line up with the button order in tabBtnList and the indices
	 * passed to setFootBtnSelect.
	 */
	@SuppressWarnings("rawtypes")
	private Class[] fragmentArray = { RunFragmentActvity.class,
			OrderFragmentActvity.class, MoreFragment.class };

	/**
	 * Set in onCreate and never cleared in this class.
	 */
	private static MainActivity instance;

	public static MainActivity getInstance() {
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setVisibility(View.GONE);

		tabBtnList = new ArrayList<View>();
		tabBtnList.add(findViewById(R.id.tab1_btn));
		tabBtnList.add(findViewById(R.id.tab2_btn));
		tabBtnList.add(findViewById(R.id.tab3_btn));
		
		// getInstance() returns this activity here, since instance was assigned just before.
		getInstance().init(mTabHost, tabBtnList, fragmentArray);
		findViewById(R.id.tab1_btn).setSelected(true);
		
		for (int i = 0; i < tabBtnList.size(); i++) {
			tabBtnList.get(i).setOnClickListener(new mOnClickListener());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("COME ON MAIN-onResume()");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		activityResultListener(requestCode, resultCode, data);
	}

	private class mOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab1_btn:
				setFootBtnSelect(0);
				break;
			case R.id.tab2_btn:
				setFootBtnSelect(1);
				break;
			case R.id.tab3_btn:
				setFootBtnSelect(2);
				break;
			}
		}
	}
	
	/**
	 * 退出程序
	 */
	boolean isExit;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat from a held key; returning false without calling
		// super keeps back from finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Any message clears the flag; the only one sent is the delayed empty message from exit.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};
	
	/**
	 * Example: a press at 0 s shows the toast, a second press at 1.5 s finishes, but one at 2.5 s
	 * finds isExit cleared and restarts the cycle.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			ToastUtils.showTextToast(this, "再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	} 
}
