/*
 * Hosts a FragmentTabHost whose tabs each keep their own FragmentStack of pushed fragments. init
 * must run first: it builds the tab tags, one stack per tab class and the tabs, and every other
 * method indexes fragmentStacks by the tab host's current tab. toNextFragment pushes a fragment
 * onto the current tab's stack and adds it in a transaction, and popBackStack pops it and notifies
 * whichever fragment then shows. That showing fragment is the stack's top, or the tab's root
 * fragment found by tag when the stack is empty; activity results and back keys are routed to it.
 */
package com.teltetra.fg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.teltetra.WWBaseFragmentActivity;

import java.util.ArrayList;

public class FGBaseFragmentActivity extends WWBaseFragmentActivity implements
		ICallListener {
	/**
	 * Four animation resources in the order enter, exit, popEnter, popExit; while this is null,
	 * pushes use the standard fragment-open transition.
	 */
	private int[] customAnims;
	private FragmentTabHost tabHost;
	/**
	 * Footer views, matched to tabs by index.
	 */
	private ArrayList tabViews;
	/**
	 * One FragmentStack per tab class, at the same index as its tab.
	 */
	private ArrayList fragmentStacks;
	private String[] tabTags;
	private Class[] tabClasses;

	public void activityResultListener(int resultRequestCode, int resultCode,
			Intent data) {
		// Forwards the result to the listener of the fragment now showing on the current tab.
		IFGFragmentListener listener = getPopBackListener();
		if (listener != null) {
			listener.onActivityResult(resultRequestCode,
					resultCode, data);
		}
	}

	@Override
	public void call(int cmdCode, Object cmdValue) {

	}

	public ArrayList getFragmentStackArray() {
		return this.fragmentStacks;
	}

	public IFGFragmentListener getPopBackListener() {
		int stackSize = ((FragmentStack) fragmentStacks.get(tabHost.getCurrentTab()))
				.getFragmentSize();
		FGBaseFragment fragment = null;
		// With an empty stack, the tab's root fragment is looked up by its tag, e.g. tab index 1
		// gives "tab2".
		if (stackSize == 0) {
			fragment = (FGBaseFragment) getSupportFragmentManager()
					.findFragmentByTag(tabTags[tabHost.getCurrentTab()]);
		} else {
			fragment = ((FragmentStack) fragmentStacks
					.get(tabHost.getCurrentTab())).currentfragment();
		}
		return fragment.getFragmentListener();
	}

	public String[] getTabTagList() {
		return this.tabTags;
	}

	public void init(FragmentTabHost host,
			ArrayList views, Class[] classes) {
		this.tabHost = host;
		this.tabViews = views;
		this.tabClasses = classes;
		this.fragmentStacks = new ArrayList();
		this.tabTags = new String[this.tabClasses.length];
		try {
			for (int i = 0; i < this.tabClasses.length; i++) {
				tabTags[i] = ("tab" + (i + 1));
				fragmentStacks.add(new FragmentStack());
				// Each class is instantiated once only to test its type, and the instance is
				// discarded, so the class needs an accessible no-argument constructor. A class
				// that is not an FGBaseFragment still gets a tag and a stack but no tab.
				if (tabClasses[i].newInstance() instanceof FGBaseFragment) {
					tabHost.addTab(
							host.newTabSpec(tabTags[i])
									.setIndicator(new View(FGBaseFragmentActivity.this)),
							tabClasses[i], null);
				}
			}
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The method returns false when it popped a fragment itself, and true when the activity should
	 * handle the key.
	 */
	public boolean keyDownListener(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A repeat count of 0 means a held back key pops only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (((FragmentStack) fragmentStacks.get(tabHost.getCurrentTab()))
					.getFragmentSize() > 0) {
				popBackStack();
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Dropping the saved fragment state before super.onCreate restores it keeps the support
		// library from recreating fragments that the stacks no longer track.
		if (bundle != null) {
			bundle.remove("android:support:fragments");
		}
		super.onCreate(bundle);
	}

	public void popBackStack() {
		int currentTabIndex = tabHost.getCurrentTab();
		// Does nothing on an empty stack, so this method never pops the root fragment.
		if (((FragmentStack) fragmentStacks.get(currentTabIndex))
				.getFragmentSize() > 0) {
			((FragmentStack) fragmentStacks.get(currentTabIndex))
					.popfragment(((FragmentStack) fragmentStacks
							.get(currentTabIndex)).currentfragment());
			// After the pop this resolves to the new top, or to the root fragment once the stack
			// is empty, and that fragment is resumed.
			IFGFragmentListener listener = getPopBackListener();
			if (listener != null) {
				listener.onResume();
			}
		}
	}

	public void popBackStack(Object... results) {
		int currentTabIndex = tabHost.getCurrentTab();
		((FragmentStack) fragmentStacks.get(currentTabIndex))
				.popfragment(((FragmentStack) fragmentStacks.get(currentTabIndex))
						.currentfragment());
		IFGFragmentListener listener = getPopBackListener();
		if (listener != null) {
			// The results are delivered through the listener of the fragment now showing.
			listener.onActivityResult(results);
		}
	}

	public void setCustomAnim(int enter, int exit, int popEnter, int popExit) {
		customAnims = new int[] { enter, exit, popEnter, popExit };
	}

	public void setFootBtnSelect(int footBtnIndex) {
		for (int i = 0; i < tabViews.size(); i++) {
			// Only the matching view is selected and the tab switched; an index outside the list
			// unselects every view and leaves the tab unchanged.
			if (i == footBtnIndex) {
				((View) tabViews.get(i)).setSelected(true);
				tabHost.setCurrentTab(i);
			} else {
				((View) tabViews.get(i)).setSelected(false);
			}
		}
	}

	public void setFragmentStackArray(ArrayList stacks) {
		this.fragmentStacks = stacks;
	}

	public void toNextFragment(FGBaseFragment fragment, int layoutId) {
		int currentTabIndex = tabHost.getCurrentTab();
		FragmentTransaction transaction = ((FragmentStack) fragmentStacks
				.get(currentTabIndex)).getFragmentManager().beginTransaction();
		if (customAnims == null) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		} else {
			transaction.setCustomAnimations(customAnims[0], customAnims[1],
					customAnims[2], customAnims[3]);
		}
		((FragmentStack) fragmentStacks.get(currentTabIndex))
				.pushfragment(fragment);
		// The fragment is pushed first so that currentfragment() returns it here.
		transaction.add(layoutId,
				((FragmentStack) fragmentStacks.get(currentTabIndex))
						.currentfragment());
		// Recording the transaction on the fragment manager's back stack lets the add be reversed.
		transaction.addToBackStack(null);
		transaction.commit();

		// The listener now belongs to the new fragment, which gets onResume.
		IFGFragmentListener listener = getPopBackListener();
		if (listener != null) {
			listener.onResume();
		}
	}

	public void toNextFragment(FGBaseFragment fragment,
			int containerViewId, Bundle bundle) {
		int currentTabIndex = tabHost.getCurrentTab();
		FragmentTransaction transaction = ((FragmentStack) fragmentStacks
				.get(currentTabIndex)).getFragmentManager().beginTransaction();
		if (customAnims == null) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		} else {
			transaction.setCustomAnimations(customAnims[0], customAnims[1],
					customAnims[2], customAnims[3]);
		}
		((FragmentStack) fragmentStacks.get(currentTabIndex))
				.pushfragment(fragment);
		// Arguments are attached before the transaction is committed, while the fragment is not
		// yet added.
		if (bundle != null) {
			((FragmentStack) fragmentStacks.get(currentTabIndex))
					.currentfragment().setArguments(bundle);
		}
		transaction.add(
				containerViewId,
				((FragmentStack) fragmentStacks.get(currentTabIndex))
						.currentfragment());
		transaction.addToBackStack(null);
		transaction.commit();

		IFGFragmentListener listener = getPopBackListener();
		if (listener != null) {
			listener.onResume();
		}
	}
}
