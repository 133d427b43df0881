/*
 * Fragment base that stores the FragmentManager of the activity it attaches to in a static field
 * that FragmentStack reads. It also holds one listener that a tab's stack can call back.
 */
package com.teltetra.fg;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 可放进标签页FragmentStack的Fragment，带一个IFGFragmentListener
 */
public class FGBaseFragment extends Fragment {

	/**
	 * 最近附着的Activity的FragmentManager，FragmentStack用它做进出栈的事务
	 */
	static FragmentManager fragmentManager;

	/**
	 * Stays null until setFragmentListener is called.
	 */
	private IFGFragmentListener fragmentListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each attach overwrites the field, so it holds the manager from the fragment that
		// attached last.
		fragmentManager = getFragmentManager();
	}

	public void setFragmentListener(IFGFragmentListener listener) {
		this.fragmentListener = listener;
	}

	public IFGFragmentListener getFragmentListener() {
		return fragmentListener;
	}
}
