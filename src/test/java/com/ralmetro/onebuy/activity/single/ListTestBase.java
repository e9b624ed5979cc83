package com.ralmetro.onebuy.activity.single;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.AppTestBase;

/** Reads what the 个人中心 screens show: texts, and the rows their lists' adapters make. */
public abstract class ListTestBase extends AppTestBase {

	/** The list a view is, or the list a pull-to-refresh view wraps. */
	protected static ListView list(View view) {
		return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
	}

	protected static int rows(View view) {
		return list(view).getAdapter().getCount();
	}

	/** The text of a view of the row at this position, as the list's adapter binds it. */
	protected static String row(View view, int position, int id) {
		ListView list = list(view);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
