package com.telrivo.kjvstudybible.fr.base;

/**
 * The base Fragment class for the go-to Fragments: Dialer, Direct, Grid
 */
public abstract class BaseGotoFragment extends BaseFragment {
	public static final String TAG = "BaseGotoFragment";

	/**
	 * Callback a go-to fragment uses to report the chosen verse and which tab produced it.
	 */
	public interface GotoFinishListener {
		/**
		 * Tab indexes are 1-based constants passed as gotoTabIndex; keep them distinct if a tab is
		 * added.
		 */
		int GOTO_TAB_dialer = 1;
		int GOTO_TAB_direct = 2;
		int GOTO_TAB_grid = 3;

		void onGotoFinished(int gotoTabIndex, int bookId, int chapter, int verse);
	}
}
