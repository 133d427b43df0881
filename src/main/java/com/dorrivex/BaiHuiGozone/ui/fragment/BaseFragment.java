package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base for the app's fragments; it adds no behaviour beyond the support Fragment.
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
