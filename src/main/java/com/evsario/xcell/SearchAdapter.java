/*
 * Binds a list of CardItem objects to RecyclerView rows that show a title, an optional description
 * and an optional image. setItems swaps the list and redraws every row. onBindViewHolder stores
 * each item's id as the row view's tag. The one shared click listener reads that tag back and
 * passes it to the registered onItemClickListener, if one is set.
 */
package com.evsario.xcell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.AsyncImageView;
import com.evsario.ussdmenu.data.CardItem;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.odp.R;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
	private static final String TAG = "SearchAdapter";

	public interface onItemClickListener {
		void onItemClick(int id);
	}

	private List<CardItem> mItems = new ArrayList<CardItem>();
	private Context mContext;
	private onItemClickListener mItemClickListener;
	/**
	 * A single listener instance is attached to every inflated row. It depends on onBindViewHolder
	 * having already set the row's tag to an Integer id.
	 */
	private final View.OnClickListener mViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mItemClickListener != null){
				mItemClickListener.onItemClick((Integer) v.getTag());
			}
		}
	};

	public SearchAdapter(Context context) {
		mContext = context;
	}

	public void setItems(List<CardItem> items) {
		// The list reference is kept as given, so later changes the caller makes to it show up
		// here after the next notify.
		this.mItems = items;
		notifyDataSetChanged();
	}

	/***
	 * 
	 * Implementation of SearchAdapter.ViewHolder class;
	 * 
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView description;
		AsyncImageView icon;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(android.R.id.title);
			title.setTypeface(Storage.getInstance().getBoldTypeface());
			description = (TextView) itemView.findViewById(android.R.id.text1);
			description.setTypeface(Storage.getInstance().getNormalTypeface());
			icon = (AsyncImageView) itemView.findViewById(android.R.id.icon);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View v = inflater.inflate(R.layout.list_item, parent, false);
		v.setOnClickListener(mViewClickListener);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CardItem item = mItems.get(position);
		holder.itemView.setTag(item.getId());
		holder.title.setText(item.getTitle());
		// The short description wins when the item has one; otherwise the full description is
		// used.
		CharSequence description = item.hasShortDescription() ? item.getShortDescription().getDescription()
				: item.getDescription();
		// Rows are recycled, so visibility is set in both branches. Otherwise a row that once had
		// no description would stay hidden.
		if(TextUtils.isEmpty(description)){
			holder.description.setVisibility(View.GONE);
		}else{
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(description);
		}
		if (item.hasImage()) {
			// The image size is read in pixels from the list_image_size dimension and passed as
			// the width for the asynchronous load.
			int width = (int) holder.icon.getContext().getResources().getDimensionPixelSize(R.dimen.list_image_size);
			holder.icon.loadImage(item.getImage().toString(), 0, width);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	public void setItemClickListener(onItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

}
