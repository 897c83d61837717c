/*
 * Shows the cards of one menu item in a list with dividers and sticky headers, where the item is
 * picked by the "extra_menu_id" integer. onCreateView resolves that id against the operator held
 * by Storage, titles the screen with the item and fills the list. Tapping a card sends its id as a
 * local broadcast so a receiver elsewhere can open it. onSaveInstanceState writes the id back so a
 * recreated view finds the same item.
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
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.ParentItem;
import com.evsario.xcell.DividerItemDecoration;

import tj.tcell.odp.R;

public class TwoLevelListFragment extends Fragment {

    /**
     * Stays null when no operator is loaded or the id matches no item; the list then gets no
     * adapter and no sticky headers.
     */
    private TwoLevelListAdapter mAdapter;

    private RecyclerView mList;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_levels, container, false);

        if (Storage.getInstance().getOperator() != null) {
            int menuId;
            // The fragment must be created with arguments, since both this branch and
            // onSaveInstanceState read them; a missing key yields id 0.
            if (savedInstanceState != null) {
                menuId = savedInstanceState.getInt("extra_menu_id");
            } else {
                menuId = getArguments().getInt("extra_menu_id");
            }
            ParentItem parent = (ParentItem) Storage.getInstance().getOperator().findById(menuId);

            if (parent != null) {
                TextView title = (TextView) view.findViewById(android.R.id.title);
                if (title != null) {
                    title.setTypeface(Storage.getInstance().getNormalTypeface());
                    title.setText(parent.getTitle());
                }

                // The cards depend on the service type selected in Storage when the view is
                // created, so a later change shows only in a new view.
                int type = Storage.getInstance().getSelectedTypeOfService();
                mAdapter = new TwoLevelListAdapter(parent.getCards(type));
                mAdapter.setItemClickListener(new TwoLevelListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(final int id) {
                        // The broadcast carries only the card id, under the same key this fragment
                        // reads, so the receiver can look the item up the same way.
                        Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                        intent.putExtra("extra_menu_id", id);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                });
                LogDB.pageView(parent.getGAPath());
            }
        }

        mList = (RecyclerView) view.findViewById(R.id.content);
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration ddecoration = new DividerItemDecoration(getActivity(), 1);
        ddecoration.setDivider(getResources().getDrawable(R.drawable.list_delimiter));
        mList.addItemDecoration(ddecoration);
        // The sticky headers decoration is built from the adapter's headers adapter, so it is
        // added only when an adapter exists.
        if (mAdapter != null) {
            final StickyHeadersItemDecoration headers = new StickyHeadersBuilder()
                    .setAdapter(mAdapter)
                    .setRecyclerView(mList)
                    .setStickyHeadersAdapter(mAdapter.getHeadersAdapter(), false)
                    .build();

            mList.addItemDecoration(headers);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_menu_id", getArguments().getInt("extra_menu_id"));
    }
}
