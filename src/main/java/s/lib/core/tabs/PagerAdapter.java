/*
 * FragmentPagerAdapter backed by a caller-supplied list: the page count is the list size, and each
 * position returns that list element cast to Fragment.
 */
package s.lib.core.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
	/**
	 * Stored as passed, not copied, and every element must be a Fragment.
	 */
	private List fragments;

	public PagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

}
