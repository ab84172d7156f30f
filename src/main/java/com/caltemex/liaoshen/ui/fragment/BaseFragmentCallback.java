/*
 * Adapts a BaseFragment to the Refreshable interface: each refresh() call simply runs the
 * fragment's onFragmentStart().
 */
package com.caltemex.liaoshen.ui.fragment;

class BaseFragmentCallback implements BaseFragment.Refreshable {
    final BaseFragment fragment;

    BaseFragmentCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.onFragmentStart();
    }
}
