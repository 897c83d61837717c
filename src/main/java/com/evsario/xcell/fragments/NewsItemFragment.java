/*
 * Shows a single news entry on screen. onCreateView takes the entry's GUID under "extra_menu_id",
 * from the saved state after recreation or from the arguments on first creation. update then finds
 * that entry in the shared Storage news list, and showNewsItem fills the title, date, description,
 * image and link views. The GUID is written back in onSaveInstanceState so a recreated fragment
 * shows the same entry. If the news list is null or no entry matches, the layout is returned with
 * none of its fields filled.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.xcell.XCellApplication;

import tj.tcell.odp.R;

public class NewsItemFragment extends Fragment {

	public final static String TAG = NewsItemFragment.class.getName();


	protected View mRootView;
	protected String mSelectedItemGUID = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_news_item, container, false);

		if (savedInstanceState != null) {
			mSelectedItemGUID = savedInstanceState.getString("extra_menu_id");
		} else {
			// Arguments must be present on first creation, since getArguments() is dereferenced
			// here without a null check.
			mSelectedItemGUID = getArguments().getString("extra_menu_id");
		}
		
		update();

		return mRootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("extra_menu_id", mSelectedItemGUID);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void update() {
		if (Storage.getInstance().getNews() != null) {
			NewsItem item = Storage.getInstance().getNews().findItem(mSelectedItemGUID);
			if (item != null) {
				showNewsItem(item);
			}
		}
	}

	protected void showNewsItem(final NewsItem item) {
		
		TextView title = (TextView) mRootView.findViewById(android.R.id.title);
		title.setTypeface(Storage.getInstance().getBoldTypeface());
		title.setText(item.getTitle());

		TextView date = (TextView) mRootView.findViewById(android.R.id.text1);
		date.setTypeface(Storage.getInstance().getNormalTypeface());
		date.setText(item.getFormatedPubdate());

		TextView description = (TextView) mRootView.findViewById(android.R.id.text2);
		description.setTypeface(Storage.getInstance().getNormalTypeface());
		description.setText(item.getDescription());

		ImageView image = (ImageView) mRootView.findViewById(android.R.id.icon);
		if (item.hasImage()) {
			image.setImageBitmap(Storage.getInstance().getNewsImage(item.getImage()));
			// The image is half the screen width tall, so a 1080 px wide screen gives a 540 px
			// image. The layout params are changed in place before the first layout pass, because
			// update runs inside onCreateView.
			image.getLayoutParams().height = XCellApplication.getScreenWidth() / 2;

		} else {
			// GONE rather than INVISIBLE, so an entry without an image leaves no blank space.
			image.setVisibility(View.GONE);
		}

		TextView link = (TextView) mRootView.findViewById(android.R.id.button1);
		if (!TextUtils.isEmpty(item.getLink())) {
			link.setTypeface(Storage.getInstance().getNormalTypeface());
			link.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any failure to open the link, such as no app handling the URI, is only
					// logged, so the tap does nothing instead of crashing.
					try {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse(item.getLink()));
						getActivity().startActivity(browserIntent);
					} catch (Exception e) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
				}
			});
			
		} else {
			link.setVisibility(View.GONE);
		}

	}
}
