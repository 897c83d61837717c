/*
 * Builds one horizontally paged strip for a group feed. The constructor inflates the container,
 * fetches the group's card items for the selected service type from Storage and, when there are
 * any, attaches a pager whose height and card layout depend on the group state. HomeFragment adds
 * getView() to its content and hands getPager() to its page switcher. Each card shows the promo
 * title or plain title, a description and an optional image, and a tap broadcasts the item's id.
 * With no items the view is the bare container and the pager stays null.
 */
package com.evsario.xcell.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.AsyncImageView;
import com.evsario.ussdmenu.data.GroupFeed;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.xcell.XCellApplication;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import tj.tcell.odp.R;

public class HorizontalHomeGroup {
    private GroupFeed mGroup;
    private View mView;
    private ViewPager mPager;
    private List<MenuItem> mCardItems;
    private Context mContext;
    private LayoutInflater mInflater;

    public HorizontalHomeGroup(Context context, GroupFeed group) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mGroup = group;
        // Rendering runs in the constructor, so getView and getPager are ready as soon as the
        // object exists.
        render();
    }

    private void render() {
        // Inflated without a parent; HomeFragment supplies the layout params when it adds the
        // view.
        mView = mInflater.inflate(R.layout.home_horizontal, null, false);
        mCardItems = Storage.getInstance().getOperator().getFeedCardItems(Storage.getInstance().getSelectedTypeOfService(), mGroup);
        // An empty list returns before the pager is looked up, which leaves mPager null.
        if (mCardItems.size() == 0) {
            return;
        }
        mPager = (ViewPager) mView.findViewById(R.id.pager);
        mPager.setAdapter(new HorizontalGroupAdapter());
        // State 0 adds half the screen width to the base height, 5 and 7 add it to their own
        // dimens, 3 uses its dimen alone, and other states keep the base. E.g. a 720 px screen and
        // a 200 px base give 560 px for state 0.
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.homeHorizontalHeight);
        if (mGroup.getState() == 0) {
            int hw = XCellApplication.getScreenWidth() / 2;
            h = h + hw;
        } else if (mGroup.getState() == 5) {
            h = mContext.getResources().getDimensionPixelSize(R.dimen.homeHorizontalHeight2) + XCellApplication.getScreenWidth() / 2;
        } else if (mGroup.getState() == 3) { // Cards 3
            h = mContext.getResources().getDimensionPixelSize(R.dimen.homeHorizontalHeight3);
        } else if (mGroup.getState() == 7) { // Cards 4
            h = mContext.getResources().getDimensionPixelSize(R.dimen.homeHorizontalHeight4) + XCellApplication.getScreenWidth() / 2;
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        mPager.setLayoutParams(rl);
        CirclePageIndicator i = (CirclePageIndicator) mView.findViewById(R.id.indicator);
        // The page indicator is set up only for state 0; other states keep the layout's own
        // visibility.
        if (mGroup.getState() == 0) {
            i.setVisibility(View.VISIBLE);
            i.setSnap(true);
            i.setFillColor(mContext.getResources().getColor(R.color.violent));
            i.setPageColor(mContext.getResources().getColor(R.color.gray_bg));
            i.setViewPager(mPager);
        }
    }

    public View getView() {
        return mView;
    }

    public ViewPager getPager() {
        return mPager;
    }

    private class HorizontalGroupAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mCardItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // State 0, 5 and 3 each have a card layout; every other state, including 7, uses the
            // fourth.
            int layoutId = mGroup.getState() == 0
                    ? R.layout.home_horizontal_card
                    : mGroup.getState() == 5
                    ? R.layout.home_horizontal_card2
                    : mGroup.getState() == 3
                    ? R.layout.home_horizontal_card3
                    : R.layout.home_horizontal_card4;
            View view = mInflater.inflate(layoutId, container, false);
            final MenuItem mi = mCardItems.get(position);
            if (mi != null) {
                TextView tv = (TextView) view.findViewById(android.R.id.title);
                tv.setTypeface(Storage.getInstance().getNormalTypeface());
                tv.setText(TextUtils.isEmpty(mi.getPromotitle()) ? mi.getTitle() : mi.getPromotitle());
                if (mGroup.getState() == 0) {
                    // Caps the title at a quarter of the pager height given in its layout params.
                    tv.setMaxHeight(mPager.getLayoutParams().height / 4);
                }
                tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTypeface(Storage.getInstance().getNormalTypeface());
                tv.setText(mi.getDescription());
                AsyncImageView aiv = (AsyncImageView) view.findViewById(android.R.id.icon);
                if (mGroup.getState() != 3) {
                    // Image height is forced to half the screen width for every state except 3.
                    aiv.getLayoutParams().height = Storage.getInstance().getScreenWidth() / 2;
                }
                if (mi.hasImage()) {
                    // The image is requested at the screen width capped at 800 px, with 0 passed
                    // as the height.
                    int w = Math.min(XCellApplication.getScreenWidth(), 800);
                    aiv.loadImage(mi.getImage().toString(), w, 0);
                }
                // The id is stored in the tag and read back as an Integer on click, so each item's
                // id must be an int.
                view.setTag(mi.getId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                    intent.putExtra("extra_menu_id", ((Integer) view.getTag()).intValue());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                });
            }
            // A page view is added even for a null item, which then shows as an unfilled card.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int pos) {
            // State 0 and single-page strips use the full width; otherwise pages take 95 %,
            // leaving a sliver of the next card visible.
            return mGroup.getState() == 0 || getCount() == 1 ? 1.0f : 0.95f;
        }
    }
}
