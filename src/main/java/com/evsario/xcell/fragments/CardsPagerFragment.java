/*
 * Shows a card and its sibling cards in a ViewPager. The card id from the arguments is looked up
 * in Storage's operator tree, and the list of pages is taken from that card's second parent, a
 * ParentItem, filtered by the selected type of service. The pager opens on the requested card, and
 * every selected page is logged through LogDB. Without an operator or a matching card, the pager
 * is left with no adapter.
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
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.ParentItem;

import java.util.List;

import tj.tcell.odp.R;

public class CardsPagerFragment extends Fragment {
	ViewPager mPager;
	List<CardItem> mCards;
	CardAdapter mAdapter;
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Out-of-range positions return null from the adapter, so nothing is logged for them.
			CardItem item = mAdapter.getCurrentCardItem(position);
			if (item != null) {
				LogDB.pageView(item.getGAPath());
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cards_pager, container, false);
		mPager = (ViewPager) view.findViewById(R.id.pager);

		if (Storage.getInstance().getOperator() != null) {
			CardItem card = (CardItem) Storage.getInstance().getOperator().findById(getArguments().getInt("extra_menu_id"));
			if (card != null) {
				// Requires the card to have at least two parents, with index 1 being a ParentItem;
				// otherwise a cast or index exception is thrown.
				mCards = ((ParentItem) card.getParents()[1]).getCards(Storage.getInstance().getSelectedTypeOfService());
				mAdapter = new CardAdapter(getChildFragmentManager(), mCards);
				mPager.setAdapter(mAdapter);
				mPager.setOnPageChangeListener(pageChangeListener);

				setCurrentItem(card.getId());
			}
		}
		return view;
	}

	private void setCurrentItem(int cardId) {
		int position = 0;
		for (CardItem item : mCards) {
			if (item.getId() == cardId) {
				mPager.setCurrentItem(position);
				// ViewPager does not report a selection when it is already on the requested page,
				// so the first card's view is logged by hand.
				if (position == 0) {
					pageChangeListener.onPageSelected(position);
				}
				// If the card id is not in the filtered list, the pager stays on page 0 and
				// nothing is logged.
				return;
			}
			position++;
		}
	}

	private class CardAdapter extends FragmentPagerAdapter {
		private List<CardItem> mCards;

		public CardAdapter(FragmentManager fm, List<CardItem> items) {
			super(fm);
			mCards = items;
		}

		@Override
		public Fragment getItem(int position) {
			CardFragment fragment = new CardFragment();
			Bundle args = new Bundle();
			// Each page fragment gets only its card id and looks up the rest itself, using the
			// same argument key as this fragment.
			args.putInt("extra_menu_id", mCards.get(position).getId());
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return mCards.size();
		}
		
		public CardItem getCurrentCardItem(int position) {
			// Guards against positions outside the list, which would otherwise throw.
			if (position >= 0 && position < getCount()) {
				return mCards.get(position);
			} else {
				return null;
			}
		}
	}
}
