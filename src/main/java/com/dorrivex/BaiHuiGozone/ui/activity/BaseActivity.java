package com.dorrivex.BaiHuiGozone.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Common base for the ui screens: a support FragmentActivity, so subclasses can use the support
 * fragment manager.
 */
public class BaseActivity extends FragmentActivity {

}
