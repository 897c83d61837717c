/*
 * Shows a set of images full screen in a swipeable pager where each page is a zoomable PhotoView.
 * The image paths arrive as a string array extra, and ImagePagerAdapter builds the page for a
 * position when the pager asks for it and removes it when the pager discards it. The starting page
 * comes from the selected-item extra, and a page saved in onSaveInstanceState overrides it after
 * the activity is recreated.
 */
package com.evsario.xcell;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.xcell.fragments.CardFragment;
import com.evsario.xcell.fragments.PhotoViewPager;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends Activity {

	public static final String TAG = "com.evsario.xcell.PhotoViewActivity";
	public static final String EXTRA_IMAGES = "images";
	public static final String EXTRA_SELECTED_ITEM = "selected_item";

	private PhotoViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the ViewPager
		mPager = new PhotoViewPager(this);

		// View.setOverScrollMode exists only from API level 9, hence the version check.
		if (Build.VERSION.SDK_INT > 8) {
			mPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		setContentView(mPager);

		// Without the images extra no adapter is set and the pager stays empty.
		if (getIntent().hasExtra(EXTRA_IMAGES)) {
			// Populate it with images
			mPager.setAdapter(new ImagePagerAdapter(getIntent().getStringArrayExtra(EXTRA_IMAGES)));
			mPager.setCurrentItem(0);

			if (getIntent().hasExtra(EXTRA_SELECTED_ITEM)) {
				int selectedItem = getIntent().getIntExtra(EXTRA_SELECTED_ITEM, 0);
				mPager.setCurrentItem(selectedItem);
			}
		}

		// Applied after the intent extra so that, after recreation such as a rotation, the page
		// the user had reached wins over the one first requested.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(EXTRA_SELECTED_ITEM)) {
				mPager.setCurrentItem(savedInstanceState.getInt(EXTRA_SELECTED_ITEM));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Read back in onCreate to restore the same page.
		savedInstanceState.putInt(EXTRA_SELECTED_ITEM, mPager.getCurrentItem());
	}

	static class ImagePagerAdapter extends PagerAdapter {

		private String[] images = null;

		public ImagePagerAdapter(String[] images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			// A null array, as when the extra holds another type, gives an empty pager.
			return images != null ? images.length : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setImageBitmap(CardFragment.getImage(images[position], 0, 0));
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the PhotoView itself, so an identity comparison is enough.
			return view == object;
		}
	}

}
