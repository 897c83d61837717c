/*
 * Builds the feedback list screen from the operator's static menu held by Storage. The title comes
 * from menu item -18, and items -15 and -17 each become a tappable row. Tapping a row broadcasts a
 * show-item intent carrying that menu id through LocalBroadcastManager. Opening the screen logs an
 * event under item -18's path.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.StaticMenu;

import tj.tcell.odp.R;

public class FeedbackFragment extends BaseFragment {
    public static final String TAG = FeedbackFragment.class.getName();

    protected ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_feedback, container, false);
        initRootView();
        return rootView;
    }

    protected void initRootView() {
        // With no operator, no rows are added and the title keeps its layout text.
        final OperatorItem operatorItem = Storage.getInstance().getOperator();
        if (operatorItem == null) {
            return;
        }

        final StaticMenu staticMenu = operatorItem.getMenu();
        if (staticMenu != null) {
            final MenuItem menuItem = staticMenu.findById(-18);
            if (menuItem != null) {
                ((TextView) rootView.findViewById(R.id.feedback_title)).setText(menuItem.getTitle());
            }
        }
        // addItems handles a null menu itself by adding nothing.
        addItems(staticMenu);
    }

    protected void addItems(StaticMenu staticMenu) {
        if (staticMenu == null) {
            return;
        }
        // Rows appear in this order; an id whose item is missing or has an empty title is skipped.
        int[] ids = new int[]{-15, -17};
        for (int id : ids) {
            final MenuItem menuItem = staticMenu.findById(id);
            if (menuItem != null && !TextUtils.isEmpty(menuItem.getTitle())) {
                addItem(menuItem.getTitle(), getIntent(menuItem.getId()));
            }
        }

        final MenuItem menuItem = staticMenu.findById(-18);
        if (menuItem != null) {
            LogDB.storeEvent(String.format("offline:/%s", menuItem.getGAPath("")), "");
        }
    }

    /**
     * Appends the row and then a full-width delimiter view to rootView, so every row, including
     * the last, is followed by one delimiter.
     */
    protected void addItem(CharSequence title, final Intent intent) {
        // The inflated layout is cast straight to TextView, so its root view must be a TextView.
        final View  v = LayoutInflater.from(getActivity()).inflate(R.layout.home_menu_item, null);
        ((TextView)v).setText(title);

        final Typeface normalTypeface = Storage.getInstance().getNormalTypeface();
        ((TextView)v).setTypeface(normalTypeface);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rootView.addView(v, params);

        LinearLayout delimiter = new LinearLayout(getActivity());
        delimiter.setBackgroundResource(R.drawable.list_delimiter);

        LinearLayout.LayoutParams delimiterLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(delimiter, delimiterLayoutParams);
    }

    /**
     * The receiver reads the menu id from the "extra_menu_id" extra.
     */
    protected Intent getIntent(int itemId) {
        final Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
        intent.putExtra("extra_menu_id", itemId);
        return intent;
    }

    protected Intent getIntent(String action) {
        final Intent intent = new Intent(action);
        return intent;
    }

    /**
     * Joins the titles of all parents except the first and last with '/'. Parents A, B, C, D give
     * "B/C"; three parents give just the middle title; two or fewer give "".
     */
    protected String getPath(MenuItem menuItem) {
        final MenuItem[] parents = menuItem.getParents();
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < parents.length - 1; i++) {
            path.append(parents[i].getTitle());
            path.append('/');
        }
        // Drops the trailing '/' left after the last appended title.
        if (path.length() > 0) {
            path.deleteCharAt(path.length() - 1);
        }
        return path.toString();
    }
}
