/*
 * Keeps one tab's pushed fragments in LIFO order. Popping removes the given fragment from the
 * stack and from the screen. The screen removal uses the FragmentManager captured in
 * FGBaseFragment.onAttach, so some fragment must have attached before any pop.
 */
package com.teltetra.fg;

import android.support.v4.app.FragmentManager;

import java.util.Stack;

/**
 * 一个标签页在根Fragment之上压入的Fragment
 */
public class FragmentStack {

	private Stack<FGBaseFragment> fragments = new Stack<FGBaseFragment>();

	public int getFragmentSize() {
		return fragments.size();
	}

	/**
	 * 栈顶的Fragment，栈空时抛EmptyStackException
	 */
	public FGBaseFragment currentfragment() {
		return fragments.peek();
	}

	public void pushfragment(FGBaseFragment fragment) {
		fragments.push(fragment);
	}

	/**
	 * 出栈并把它从界面上移除
	 */
	public void popfragment(FGBaseFragment fragment) {
		// Stack.remove accepts any element, not only the top; a fragment not on the stack leaves
		// the stack unchanged but is still removed from the screen.
		fragments.remove(fragment);
		getFragmentManager().beginTransaction().remove(fragment).commit();
	}

	public FragmentManager getFragmentManager() {
		return FGBaseFragment.fragmentManager;
	}
}
