package s.lib.core.tabs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * A FragmentActivity whose ViewPager keeps its page over a restart.
 */
public class fragactivity extends FragmentActivity
{
	ViewPager pager = null;

	/**
	 * Shows page nPage of the pager with id nPagerId, or after a restart the page that was
	 * showing. fragments, the pages its adapter holds, are already in the pager.
	 */
	public void initPages(Bundle savedInstanceState, int nPage, int nPagerId, List fragments)
	{
		pager = (ViewPager) findViewById(nPagerId);
		if (savedInstanceState != null)
			nPage = savedInstanceState.getInt("page", nPage);
		pager.setCurrentItem(nPage);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (pager != null)
			outState.putInt("page", pager.getCurrentItem());
	}
}
