/*
 * Binds a list of news entries to RecyclerView rows that show a title, an optional description and
 * a three-line date. Each bound row is tagged with its adapter position. One shared click listener
 * reads that tag and passes the position to the OnItemClickListener set through
 * setItemClickListener, so callers map it back into their own list.
 */
package com.evsario.xcell.fragments;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.TypefaceSpan;
import com.evsario.ussdmenu.data.NewsItem;

import java.text.SimpleDateFormat;
import java.util.List;

import tj.tcell.odp.R;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

	/**
	 * Looks up the three text views and sets their typefaces once per inflated row, so binding
	 * only has to set text and visibility.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView title, description, date;

		public ViewHolder(View itemView) {
			super(itemView);

			title = (TextView) itemView.findViewById(android.R.id.title);
			title.setTypeface(Storage.getInstance().getBoldTypeface());

			description = (TextView) itemView.findViewById(android.R.id.text1);
			description.setTypeface(Storage.getInstance().getNormalTypeface());

			date = (TextView) itemView.findViewById(android.R.id.text2);
			date.setTypeface(Storage.getInstance().getNormalTypeface());
		}
	}

	/**
	 * The same listener instance is attached to every row. Clicks are ignored while no
	 * OnItemClickListener is set.
	 */
	private android.view.View.OnClickListener mClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onClick((Integer)v.getTag());
			}
		}
	};

	private List<NewsItem> mItems;
	private OnItemClickListener mItemClickListener;
	private SimpleDateFormat mDF;


	public NewsListAdapter(List<NewsItem> items) {
		setHasStableIds(true);
		mItems = items;
		// The pattern puts the day, the month abbreviation and the year on separate lines; the day
		// always takes two digits, such as "05", which formatDate relies on for its bold span.
		mDF = new SimpleDateFormat("dd\nMMM\nyyyy");
	}
	
	public void setItemClickListener(OnItemClickListener l) {
		mItemClickListener = l;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item, viewGroup, false);
		v.setOnClickListener(mClickListener);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		NewsItem item = mItems.get(i);

		// mClickListener reads this tag back. Rows are recycled, so the tag must be reset on every
		// bind to match the current position.
		viewHolder.itemView.setTag(i);

		viewHolder.title.setText(item.getTitle());

		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier item.
		if (TextUtils.isEmpty(item.getDescription())) {
			viewHolder.description.setVisibility(View.GONE);
		} else {
			viewHolder.description.setVisibility(View.VISIBLE);
			viewHolder.description.setText(item.getDescription());
		}

		viewHolder.date.setText(formatDate(item.getDate()));

	}
	
	// Day of month (first two characters) is rendered bold
	private SpannableString formatDate(long date) {
		SpannableString ss = new SpannableString(mDF.format(date));
		ss.setSpan(new TypefaceSpan(Storage.getInstance().getBoldTypeface()), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return ss;
	}


	@Override
	public int getItemCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public long getItemId(int i) {
		// The position itself serves as the id, matching the setHasStableIds(true) call in the
		// constructor.
		return i;
	}
	
	public interface OnItemClickListener {
		void onClick(int position);
	}
}
