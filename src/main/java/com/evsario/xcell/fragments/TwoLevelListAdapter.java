/*
 * Adapts a list of CardItems to a RecyclerView, with each row showing a title, an optional
 * description and an optional image. A HeadersAdapter for a sticky-headers decoration titles each
 * row with its parent MenuItem, so neighbouring rows with the same parent id share one header.
 * Each row view carries its item's id as a tag, and a click passes that id to the registered
 * listener.
 */
package com.evsario.xcell.fragments;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.AsyncImageView;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.MenuItem;

import java.util.List;

import tj.tcell.odp.R;

public class TwoLevelListAdapter extends RecyclerView.Adapter<TwoLevelListAdapter.ViewHolder> {
    private List<CardItem> mItems;
    private HeadersAdapter mHeadersAdapter;
    private OnItemClickListener mItemClickListener;
    /**
     * One listener is shared by all rows; it reads the id set in onBindViewHolder, and clicks are
     * ignored while no item listener is set.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null){
                mItemClickListener.onClick((Integer) v.getTag());
            }
        }
    };

    public TwoLevelListAdapter(List<CardItem> items) {
        // Stable ids come from each CardItem's id through getItemId.
        setHasStableIds(true);
        // The list is kept by reference and may be null, in which case the adapter reports no
        // items.
        mItems = items;
        mHeadersAdapter = new HeadersAdapter();
    }

    public void setItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        v.setOnClickListener(mClickListener);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardItem item = mItems.get(position);

        // Rebinding a recycled view overwrites the tag, so a click always reports the item
        // currently shown.
        holder.itemView.setTag(item.getId());

        holder.title.setText(item.getTitle());

        CharSequence text;

        // The short description, when present, takes priority over the full description.
        if (item.hasShortDescription()){
            text = item.getShortDescription().getDescription();
        } else {
            text = item.getDescription();

        }

        // Empty or null text hides the description view; it is made visible again explicitly,
        // since recycled views may have been hidden.
        if (TextUtils.isEmpty(text)){
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(text);
        }

        // Visibility is set both ways because a recycled holder may still show a previous item's
        // state.
        if (item.hasImage()){
            int imgSize = holder.icon.getContext().getResources().getDimensionPixelSize(R.dimen.list_image_size);
            holder.icon.loadImage(item.getImage().toString(), 0,  imgSize);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;
        AsyncImageView icon;

        public ViewHolder(View view){
            super(view);
            title = (TextView) view.findViewById(android.R.id.title);
            title.setTypeface(Storage.getInstance().getBoldTypeface());
            description = (TextView) view.findViewById(android.R.id.text1);
            description.setTypeface(Storage.getInstance().getNormalTypeface());
            icon = (AsyncImageView) view.findViewById(android.R.id.icon);
        }
    }

    public HeadersAdapter getHeadersAdapter() {
        return mHeadersAdapter;
    }

    public class HeadersAdapter implements StickyHeadersAdapter<HeaderViewHolder> {

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_item, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder holder, int position) {
            // The header's text is the parent MenuItem title of the item at this position.
            MenuItem mi = mItems.get(position).getParent();
            holder.title.setText(mi.getTitle());
        }

        @Override
        public long getHeaderId(int position) {
            // Items whose parents have equal ids get the same header id and are grouped under one
            // header.
            return mItems.get(position).getParent().getId();
        }
    }

    /**
     * The header layout's root view is itself a TextView, so it is cast directly instead of looked
     * up by id.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View view){
            super(view);
            title = (TextView) view;
            title.setTypeface(Storage.getInstance().getNormalTypeface());
        }
    }

    public interface OnItemClickListener {
        void onClick(int id);
    }
}
