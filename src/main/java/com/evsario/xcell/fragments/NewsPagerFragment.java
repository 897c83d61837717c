/*
 * Pages through the stored news entries with one NewsItemFragment per page. It opens at the entry
 * whose GUID arrives under "extra_menu_id" in the arguments. Each page the user lands on is logged
 * through LogDB, as an offer view if the entry has an offer and as a news view otherwise. The
 * pager is set up only when both the operator and the news list exist in Storage; otherwise it has
 * no adapter.
 */
package com.evsario.xcell.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.xcell.XCellApplication;

import java.util.List;

import tj.tcell.odp.R;

public class NewsPagerFragment extends Fragment {

	ViewPager mPager;
	NewsAdapter mAdapter;
	List<NewsItem> mNews;


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_cards_pager, container, false);

		mPager = (ViewPager) root.findViewById(R.id.pager);

		if (Storage.getInstance().getOperator() != null && Storage.getInstance().getNews() != null) {
			mNews = Storage.getInstance().getNews();
			mAdapter = new NewsAdapter(getChildFragmentManager(), mNews);
			mPager.setAdapter(mAdapter);
			mPager.setOnPageChangeListener(pageChangeListener);

			String currentNewsGUID = getArguments().getString("extra_menu_id");

			setCurrentItem(currentNewsGUID);

		}

		return root;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			NewsItem item = mAdapter.getCurrentNewsItem(position);
			if (item != null) {
				if (item.hasOffer()) {
					LogDB.offerItemView(item.getTitle());
				} else {
					LogDB.newsItemView(item.getTitle());
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	};

	/**
	 * Finds the index of the entry with the given GUID and moves the pager there. If no entry
	 * matches, the pager stays on page 0 and nothing is logged.
	 */
	private void setCurrentItem(String newsGUID) {
		int index = 0;
		for (NewsItem news : mNews) {
			if (news.getGuid().equals(newsGUID)) {
				// For a non-zero index, this call changes the page and so triggers onPageSelected,
				// which does the logging.
				mPager.setCurrentItem(index);
				// The pager does not report selection of the initial page, so log it here
				if (index == 0) {
					pageChangeListener.onPageSelected(0);
				}
				break;
			}
			index++;
		}
	}

	private class NewsAdapter extends FragmentPagerAdapter {

		private List<NewsItem> mNews;


		public NewsAdapter(FragmentManager fm, List<NewsItem> news) {
			super(fm);

			mNews = news;
		}

		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter calls getItem only when no fragment exists yet for that
			// position. Each new page fragment gets its entry's GUID in its arguments, which
			// NewsItemFragment reads on first creation.
			Fragment f = XCellApplication.getInstance().getRepository().getFragmentByName(getActivity(), NewsItemFragment.TAG);
			Bundle args = new Bundle();
			args.putString("extra_menu_id", mNews.get(index).getGuid());
			f.setArguments(args);

			return f;
		}

		@Override
		public int getCount() {
			return mNews.size();
		}

		public NewsItem getCurrentNewsItem(int position) {
			// Out-of-range positions return null, and onPageSelected checks for null before
			// logging.
			if (position >= 0 && position < getCount()) {
				return mNews.get(position);
			} else {
				return null;
			}
		}
	}
}
