package com.teltetra;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的Activity基类
 */
public class WWBaseFragmentActivity extends FragmentActivity {
}
