/*
 * Shows the stored news list in a vertical RecyclerView with divider lines, and logs the list view
 * through LogDB. Tapping a row sends the local broadcast "com.evsario.odp.ACTION_SHOW_NEWS_ITEM"
 * with that entry's GUID under "extra_menu_id", leaving navigation to whatever receives it. When
 * Storage has no news, no adapter is created and the list stays empty.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.xcell.DividerItemDecoration;

import java.util.List;

import tj.tcell.odp.R;

public class NewsListFragment extends Fragment {

	public final static String TAG = NewsListFragment.class.getName();

	private RecyclerView mList;
	private NewsListAdapter mAdapter;
	private List<NewsItem> mItems;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogDB.newsListView();

		View root = inflater.inflate(R.layout.fragment_news, container, false);

		if (Storage.getInstance().getNews() != null) {
			// mItems is the same list handed to the adapter, so a position reported by the adapter
			// indexes it directly in the click handler.
			mItems = Storage.getInstance().getNews();
			mAdapter = new NewsListAdapter(mItems);
			mAdapter.setItemClickListener(new NewsListAdapter.OnItemClickListener() {
				
				@Override
				public void onClick(int position) {
					Intent i = new Intent("com.evsario.odp.ACTION_SHOW_NEWS_ITEM");
					i.putExtra("extra_menu_id", mItems.get(position).getGuid());
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
				}
			});
		}

		mList = (RecyclerView) root.findViewById(R.id.content);
		// mAdapter is null here when no news was loaded, and the RecyclerView then shows nothing.
		mList.setAdapter(mAdapter);
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));

		DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
		itemDecoration.setDivider(getResources().getDrawable(R.drawable.list_delimiter));
		mList.addItemDecoration(itemDecoration);

		return root;
	}

}
