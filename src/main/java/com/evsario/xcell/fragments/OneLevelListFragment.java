/*
 * Shows one menu level as a column of cards. The int id under "extra_menu_id" is looked up as a
 * ParentItem in the stored operator data; its title goes into the header, and each of its cards
 * for the selected type of service is inflated into the content container. Tapping a card sends
 * the local broadcast "com.evsario.odp.ACTION_SHOW_ITEM" with that card's id, and the receiver
 * decides what to open. The page view is logged at creation when the parent is found.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ui.widget.AsyncImageView;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.ParentItem;
import com.evsario.xcell.XCellApplication;

import tj.tcell.odp.R;

public class OneLevelListFragment extends Fragment {

	private ViewGroup mContent;
	private TextView mTitle;

	private int mImageHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		int menuId = getArguments().getInt("extra_menu_id");

		if (Storage.getInstance().getOperator() != null) {
			// The cast requires the id to name a ParentItem; any other item type would throw a
			// ClassCastException here.
			ParentItem parent = (ParentItem) Storage.getInstance().getOperator().findById(menuId);
			if (parent != null) {
				LogDB.pageView(parent.getGAPath());
			}
		}
		
		View root = inflater.inflate(R.layout.fragment_one_level, container, false);

		mContent = (ViewGroup) root.findViewById(R.id.content);
		mTitle = (TextView) root.findViewById(android.R.id.title);

		updateUI();

		return root;
	}

	private void updateUI() {
		// Clearing first means a repeat call rebuilds the cards instead of appending duplicates.
		mContent.removeAllViews();

		int menuId = getArguments().getInt("extra_menu_id");
		if (Storage.getInstance().getOperator() == null) {
			return;
		}

		ParentItem parent = (ParentItem) Storage.getInstance().getOperator().findById(menuId);

		if (parent != null) {
			if (mTitle != null) {
				mTitle.setTypeface(Storage.getInstance().getNormalTypeface());
				mTitle.setText(parent.getTitle());
			}

			// Card images are square, half of the screen width minus the left and right margins.
			// For example, a 1080 px screen with a 16 px margin gives (1080 - 32) / 2 = 524 px.
			int imageWidth = (XCellApplication.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.margin) * 2) / 2;
			mImageHeight = imageWidth;

			for (CardItem card : parent.getCards(Storage.getInstance().getSelectedTypeOfService())) {
				addCard(card);
			}
		}

	}

	private void addCard(CardItem card) {

		CardView cardView = (CardView) getActivity().getLayoutInflater().inflate(R.layout.card, mContent, false);

		TextView title = (TextView) cardView.findViewById(android.R.id.title);
		title.setTypeface(Storage.getInstance().getBoldTypeface());
		title.setText(card.getTitle());

		TextView description = (TextView) cardView.findViewById(android.R.id.text1);
		description.setTypeface(Storage.getInstance().getNormalTypeface());
		if (card.hasShortDescription() && !TextUtils.isEmpty(card.getShortDescription().getDescription())) {
			description.setText(card.getShortDescription().getDescription());
		} else {
			description.setVisibility(View.GONE);
		}

		AsyncImageView image = (AsyncImageView) cardView.findViewById(android.R.id.icon);
		// The height is set even when the card has no image, so every card in the column keeps the
		// same size.
		image.getLayoutParams().height = mImageHeight;
		if (card.hasImage()) {
			// The requested image size is the screen width capped at 800 px, so a 1080 px screen
			// asks for 800 and a 720 px screen asks for 720.
			final int imageSize = Math.min(XCellApplication.getScreenWidth(), 800);
			image.loadImage(card.getImage().toString(), imageSize, 0);
		}

		// The card id travels in the view tag and is unboxed in the click listener, so the tag
		// must stay an Integer.
		cardView.setTag(card.getId());
		cardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
				i.putExtra("extra_menu_id", (int) ((Integer)v.getTag()));
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
			}
		});

		mContent.addView(cardView);

	}

}
