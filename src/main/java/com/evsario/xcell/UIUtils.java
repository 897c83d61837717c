/*
 * Static helpers that build cabinet and news rows by inflating layouts into a caller-supplied
 * ViewGroup, plus dialog and toast helpers that re-post themselves to the main thread. Row
 * builders read typefaces, the operator and news from the Storage singleton. They tag the
 * clickable view with its data object and pass clicks to listeners supplied by the caller, except
 * promo rows, which send a local broadcast instead. News rows are built by updateNews, which
 * addNewsFeed calls once when the feed block is created and which can be called again on that
 * block to rebuild its rows.
 */
package com.evsario.xcell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.odp.cabinet.Item;
import com.evsario.odp.cabinet.Promo;
import com.evsario.odp.cabinet.Service;
import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.Switch;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.NewsFeed;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.ussdmenu.data.NewsItems;
import com.evsario.ussdmenu.data.OperatorItem;

import tj.tcell.odp.R;

public final class UIUtils {
	/**
	 * Handler bound to the main looper; showMessage and toast post themselves here when called off
	 * the UI thread, so the re-posted call takes the direct branch.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private UIUtils() {
	}

	public static void showMessage(Context context, int msgId) {
		showMessage(context, context.getString(msgId));
	}

	/**
	 * Shows a cancelable dialog with one OK button; when called from a background thread, the same
	 * call is re-posted to the main thread and the dialog is built there.
	 */
	public static void showMessage(final Context context, final String message) {
		if (isUIThread()) {
			new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
		} else {
			handler.post(new Runnable() {
				public void run() {
					showMessage(context, message);
				}
			});
		}
	}

	/**
	 * After delayMillis, climbs from the view to its nearest ScrollView ancestor and scrolls it
	 * just enough to show the view's bottom edge plus a 10 dip margin; if there is no ScrollView
	 * ancestor, nothing happens.
	 */
	public static void ensureVisible(final View view, long delayMillis) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewParent viewParent = view.getParent();
				// the topmost parent is not a ViewGroup, so stop climbing there
				ViewGroup parent = viewParent instanceof ViewGroup ? (ViewGroup)viewParent : null;
				while (parent != null) {
					if (parent instanceof ScrollView) {
						ScrollView scroll = (ScrollView)parent;
						int[] viewPosition = {0, 0};
						view.getLocationOnScreen(viewPosition);
						int[] scrollPosition = {0, 0};
						scroll.getLocationOnScreen(scrollPosition);
						// How far the view's bottom sticks out below the scroll's bottom edge:
						// with the scroll at y=100 and height 500, and the view at y=550 and
						// height 80, this gives 80 - (100 + 500 - 550) = 30 pixels.
						int difference = view.getHeight() - (scrollPosition[1] + scroll.getHeight() - viewPosition[1]);
						// A view taller than the viewport can't fit, so its top is brought to the
						// scroll's top instead: a view at y=300 in a scroll at y=100 gives 200.
						if (view.getHeight() > scroll.getHeight())
							difference = viewPosition[1] - scrollPosition[1];
						// Zero or less means the view's bottom is already in sight, so no scroll
						// happens; the loop stops at the first ScrollView either way.
						if (difference > 0) {
							scroll.smoothScrollBy(0, difference + Storage.getInstance().convertDipToPixels(10));
						}
						break;
					} else {
						viewParent = parent.getParent();
						parent = viewParent instanceof ViewGroup ? (ViewGroup)viewParent : null;
					}
				}
			}
		}, delayMillis);
	}

	/**
	 * Adds a clickable row for a promo only when its service id resolves to a card in the operator
	 * menu, and returns whether a row was added; an empty id or an unknown service adds nothing
	 * and returns false.
	 */
	public static boolean addPromo(ViewGroup root, Promo promo, LayoutInflater inflater) {
		if (!TextUtils.isEmpty(promo.getServId())) {
			final CardItem card = Storage.getInstance().getOperator().findByService(promo.getServId(), promo.getServId());
			if (card != null) {
				final int cardId = card.getId();
				View view = inflater.inflate(R.layout.cabinet_item, root, false);
				TextView name = view.findViewById(android.R.id.title);
				name.setTypeface(Storage.getInstance().getNormalTypeface());
				// The promo's own title wins, and the card title is the fallback.
				CharSequence title = (TextUtils.isEmpty(promo.getTitle())) ? card.getTitle() : promo.getTitle();
				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append(title).append(" ");
				if (!TextUtils.isEmpty(promo.getContent())) {
					int start = sb.length();
					sb.append(promo.getContent());
					// Only the content gets the accent color; the span starts after the title and
					// its trailing space.
					sb.setSpan(new ForegroundColorSpan(inflater.getContext().getResources().getColor(R.color.violent)), start, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				name.setText(sb);
				Drawable image = inflater.getContext().getResources().getDrawable(R.drawable.ic_right_arrow);
				image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
				Drawable[] curDrawables = name.getCompoundDrawables();
				// Keeps any left, top and bottom compound drawables from the layout and replaces
				// only the right one; the setBounds call above is required because
				// setCompoundDrawables draws with the bounds the drawable already has.
				name.setCompoundDrawables(curDrawables[0], curDrawables[1], image, curDrawables[3]);
				name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click goes out as a local broadcast carrying the card id, not to a
						// caller listener.
						Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
						intent.putExtra("extra_menu_id", cardId);
						intent.putExtra("extra_http_api", true);
						LocalBroadcastManager.getInstance(inflater.getContext()).sendBroadcast(intent);
					}
				});
				root.addView(view);
				return true;
			}
		}
		return false;
	}

	public static void addItem(ViewGroup root, Item item, LayoutInflater inflater, View.OnClickListener listener) {
		// Items whose id is serviceLogMessage, in any letter case, get no row at all.
		if (!TextUtils.isEmpty(item.getId()) && "serviceLogMessage".equalsIgnoreCase(item.getId().toString()))
			return;
		View view = inflater.inflate(R.layout.cabinet_item, root, false);
		TextView name = view.findViewById(android.R.id.title);
		name.setTypeface(Storage.getInstance().getNormalTypeface());
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(item.getTitle()))
			sb.append(item.getTitle()).append(" ");
		if (!TextUtils.isEmpty(item.getContent())) {
			int start = sb.length();
			// With an id present, the content starts on its own line and the row gets 8 dip of
			// padding on each side.
			if (!TextUtils.isEmpty(item.getId())) {
				sb.append("\n");
				int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, inflater.getContext().getResources().getDisplayMetrics());
				name.setPadding(padding, padding, padding, padding);
			}
			sb.append(item.getContent());
			sb.setSpan(new ForegroundColorSpan(inflater.getContext().getResources().getColor(R.color.violent)), start, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		name.setText(sb);
		ImageView icon = view.findViewById(android.R.id.icon);
		// Rows without an id, or a serviceLog row that has content, hide the icon and get no click
		// listener; every other row gets the right arrow and passes the item as the view's tag to
		// the listener.
		if (TextUtils.isEmpty(item.getId()) || ("serviceLog".equalsIgnoreCase(item.getId().toString()) && !TextUtils.isEmpty(item.getContent()))) {
			icon.setVisibility(View.GONE);
		} else {
			Drawable image = inflater.getContext().getResources().getDrawable(R.drawable.ic_right_arrow);
			image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			Drawable[] curDrawables = name.getCompoundDrawables();
			name.setCompoundDrawables(curDrawables[0], curDrawables[1], image, curDrawables[3]);
			name.setTag(item);
			name.setOnClickListener(listener);
		}
		root.addView(view);
	}

	/**
	 * Adds a service row whose control depends on the cmd title: no title gives a switch, a title
	 * starting with icon_ gives an image button, and any other title gives a text button showing
	 * that title; each clickable view carries the service as its tag.
	 */
	public static void addSimpleService(ViewGroup root, LayoutInflater inflater, Service service, View.OnClickListener listener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		View view = inflater.inflate(R.layout.cabinet_simple_service, root, false);
		TextView name = view.findViewById(android.R.id.text1);
		name.setTypeface(Storage.getInstance().getNormalTypeface());
		name.setText(service.getTitle());
		TextView details = view.findViewById(android.R.id.text2);
		if (!TextUtils.isEmpty(service.getDetails())) {
			details.setTypeface(Storage.getInstance().getNormalTypeface());
			details.setVisibility(View.VISIBLE);
			details.setText(service.getDetails());
		}
		name.setTag(service);
		name.setOnClickListener(listener);
		if (TextUtils.isEmpty(service.getCmdTitle())) {
			Switch button = view.findViewById(android.R.id.button1);
			button.setVisibility(View.VISIBLE);
			// Without a command, the switch is shown but disabled.
			if (TextUtils.isEmpty(service.getCmd())) {
				button.setEnabled(false);
			}
			// A blocked service shows as checked with a lock thumb; a state other than blocked,
			// disabled or active leaves the switch as the layout inflated it.
			if ("blocked".equals(service.getState())) {
				button.setThumbResource(R.drawable.switch_thumb_lock);
				button.setChecked(true);
			} else if ("disabled".equals(service.getState())) {
				button.setChecked(false);
			} else if ("active".equals(service.getState())) {
				button.setChecked(true);
			}
			button.setTag(service);
			// The listener is attached after setChecked, so setting the initial state here doesn't
			// trigger checkedChangeListener.
			button.setOnCheckedChangeListener(checkedChangeListener);
		} else if (service.getCmdTitle().toString().startsWith("icon_")) {
			ImageView icon = view.findViewById(android.R.id.icon);
			if (service.getCmdTitle().toString().equalsIgnoreCase("icon_DeleteContact") || service.getCmdTitle().toString().equalsIgnoreCase("icon_SetOff"))
				icon.setBackgroundResource(R.drawable.btn_orange);
			icon.setTag(service);
			// An icon_ title that getIconByCmdTitle doesn't know yields resource 0, so no image is
			// shown.
			icon.setImageResource(XCellApplication.getIconByCmdTitle(service.getCmdTitle().toString()));
			icon.setVisibility(View.VISIBLE);
			icon.setOnClickListener(listener);
		} else {
			Button button = view.findViewById(android.R.id.button2);
			button.setTypeface(Storage.getInstance().getNormalTypeface());
			button.setText(service.getCmdTitle());
			button.setVisibility(View.VISIBLE);
			button.setTag(service);
			button.setOnClickListener(listener);
		}
		root.addView(view);
	}

	/**
	 * Shows a long toast, re-posting to the main thread in the same way as showMessage.
	 */
	public static void toast(final Context context, final String msg) {
		if (isUIThread()) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		} else {
			handler.post(new Runnable() {
				public void run() {
					toast(context, msg);
				}
			});
		}
	}

	public static void toast(Context context, int msgId) {
		toast(context, context.getString(msgId));
	}

	public static boolean isUIThread() {
		// True only when the calling thread is the one that owns the main looper.
		return Thread.currentThread().equals(Looper.getMainLooper().getThread());
	}

	/**
	 * Adds the news feed block, hiding its header when the feed has no title, then fills it
	 * through updateNews; the touch listener is set on the block and on each news row.
	 */
	public static void addNewsFeed(LayoutInflater inflater, final ViewGroup root, final NewsFeed newsFeed, final View.OnTouchListener touchListener, final View.OnClickListener newsListener) {
		View view = inflater.inflate(R.layout.news_feed, root, false);
		TextView title = view.findViewById(R.id.title);
		title.setTypeface(Storage.getInstance().getBoldTypeface());
		if (TextUtils.isEmpty(newsFeed.getTitle()))
			title.setVisibility(View.GONE);
		else
			title.setText(newsFeed.getTitle());
		view.setOnTouchListener(touchListener);
		updateNews(inflater, view, touchListener, newsListener);
		root.addView(view);
	}

	public static void updateNews(LayoutInflater inflater, View root, View.OnTouchListener touchListener, View.OnClickListener newsListener) {
		// Returns without changes if the given view has no news container.
		ViewGroup root2 = root.findViewById(R.id.news_feed2);
		if (root2 == null)
			return;
		// Clearing first means a repeated call replaces the rows instead of appending duplicates.
		root2.removeAllViews();
		NewsFeed newsFeed = getNewsFeed();
		NewsItems items = Storage.getInstance().getNews();
		if (newsFeed != null && items != null) {
			// Shows at most the feed's configured count: a count of 5 with 3 stored items shows 3.
			// With no feed or no stored news, the container stays empty.
			int count = Math.min(newsFeed.getFeedItemsCount(), items.size());
			for (int i = 0; i < count; i++) {
				NewsItem item = (NewsItem)items.get(i);
				View view = inflater.inflate(R.layout.news_feed_item, root2, false);
				TextView date = view.findViewById(R.id.news_date);
				date.setTypeface(Storage.getInstance().getNormalTypeface());
				date.setText(item.getFormatedPubdate());
				TextView title = view.findViewById(R.id.news_title);
				title.setText(item.getTitle());
				title.setTypeface(Storage.getInstance().getBoldTypeface());
				TextView description = view.findViewById(R.id.news_description);
				description.setText(item.getDescription());
				description.setTypeface(Storage.getInstance().getNormalTypeface());
				// The row's tag is the item's guid, which is what the click listener gets from the
				// clicked view.
				view.setTag(item.getGuid());
				view.setOnClickListener(newsListener);
				view.setOnTouchListener(touchListener);
				root2.addView(view);
			}
		}
	}

	/**
	 * Returns the first NewsFeed among the operator's feeds, or null when there is no operator or
	 * no such feed.
	 */
	private static NewsFeed getNewsFeed() {
		OperatorItem operator = Storage.getInstance().getOperator();
		if (operator != null) {
			for (MenuItem item: operator.getFeeds()) {
				if (item instanceof NewsFeed) {
					return (NewsFeed)item;
				}
			}
		}
		return null;
	}
}
