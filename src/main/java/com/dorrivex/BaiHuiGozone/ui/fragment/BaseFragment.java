package com.dorrivex.BaiHuiGozone.ui.fragment;

import com.teltetra.fg.FGBaseFragment;

/**
 * Common base for the app's fragments; it adds no behaviour beyond FGBaseFragment.
 */
public class BaseFragment extends FGBaseFragment {

	public BaseFragment() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
