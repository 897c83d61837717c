/*
 * Builds the screen for one menu card, found by the "extra_menu_id" argument in the operator data
 * held by Storage, and clears and refills its content container on every onStart. Text, image,
 * command-group and table children each become a block. A "extra_current_tp" flag adds the
 * subscriber's "currentTp" list, and a Service argument adds one expandable service group. Command
 * buttons carry their CommandGroupItem in a view tag, and a click tries HTTP API, USSD, SMS, call
 * and link in that order. Collapsible blocks keep their state in view visibility and title tags.
 * Static helpers decode cached images at a reduced size.
 */
package com.evsario.xcell.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.TableItemAdapter;
import com.evsario.odp.cabinet.ExecuteCommandTask;
import com.evsario.odp.cabinet.Group;
import com.evsario.odp.cabinet.Item;
import com.evsario.odp.cabinet.List;
import com.evsario.odp.cabinet.ManageServiceTask;
import com.evsario.odp.cabinet.Promo;
import com.evsario.odp.cabinet.Service;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.fragment.UIHelper;
import com.evsario.odp.log.LogDB;
import com.evsario.ui.widget.AsyncImageView;
import com.evsario.ui.widget.ExecuteCommandDialog;
import com.evsario.ui.widget.TableView;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.CommandGroupItem;
import com.evsario.ussdmenu.data.FieldItem;
import com.evsario.ussdmenu.data.ImageItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.ParentItem;
import com.evsario.ussdmenu.data.Phone;
import com.evsario.ussdmenu.data.SMSItem;
import com.evsario.ussdmenu.data.TableItem;
import com.evsario.ussdmenu.data.TextItem;
import com.evsario.ussdmenu.data.USSDItem;
import com.evsario.ussdmenu.data.UssdSmsItem;
import com.evsario.util.IntentUtils;
import com.evsario.utils.Android;
import com.evsario.utils.L;
import com.evsario.xcell.ODPMainScreen;
import com.evsario.xcell.PhotoViewActivity;
import com.evsario.xcell.UIUtils;
import com.evsario.xcell.XCellApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import tj.tcell.odp.R;

/**
 * Fragment driven by its arguments: "extra_menu_id" (card id), "extra_current_tp" (show the
 * current tariff list), "extra_service" (a serialized Service) and "extra_http_api".
 */
public class CardFragment extends Fragment {
    public static final String SENT_INTENT_ACTION = "com.evsario.ussdmenu.SMS_SENT";
    public static final String DELIVER_INTENT_ACTION = "com.evsario.ussdmenu.SMS_DELIVERED";
    public static final String SENT_INTENT_ADDRESS = "address";

    /**
     * The key for View.setTag(int, Object) must be an application resource id, so a layout id is
     * used as a unique key; command buttons store their CommandGroupItem under it.
     */
    public static final int TAG_ACTION = R.layout.command;
    /**
     * Key under which a command view keeps the list of EditText parameter editors that
     * isParametersValid checks.
     */
    private static final int TAG_EDITORS = R.layout.field;
    public static final String TAG = CardFragment.class.getName();

    private AsyncImageView mImage;
    private TextView mTitle;
    /**
     * Set in updateUI to half the content width (screen width minus both margins); it also limits
     * the header title height.
     */
    private int mImageHeight;
    private TextView mParentTitle;
    private TextView mCardTitle;
    private ViewGroup mContent;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Opening a card as the current tariff logs a cabinet view with the card's path; an
        // unknown id logs nothing.
        if (getArguments().getBoolean("extra_current_tp", false)) {
            int id = getArguments().getInt("extra_menu_id");
            ParentItem pi = (ParentItem) Storage.getInstance().getOperator().findById(id);
            if (pi != null) LogDB.cabinetView(pi.getGAPath(""));
        }

        // Any of the title views may be missing from the inflated layout, so updateUI null-checks
        // them before use; mContent and mImage are used without checks.
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        mContent = (ViewGroup) view.findViewById(R.id.content);
        mTitle = (TextView) view.findViewById(android.R.id.title);
        mParentTitle = (TextView) view.findViewById(android.R.id.text1);
        mCardTitle = (TextView) view.findViewById(android.R.id.text2);
        mImage = (AsyncImageView) view.findViewById(android.R.id.icon);
        return view;
    }

    @Override
    public void onStart() {
        // Rebuilding here instead of in onCreateView means the content reflects the Storage data
        // each time the fragment becomes visible.
        super.onStart();
        updateUI();
    }

    /**
     * Cabinet item rows carry their Item as the view tag. A click finds the card for the item's
     * service id and asks the host, through a local broadcast, to show it with the HTTP API flag
     * set. The current-tariff flag is set only when the item id is "currentTp". If no card
     * matches, nothing happens.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Item item = (Item) view.getTag();

            // view card
            CardItem card = Storage.getInstance().getOperator().findByService(item.getServId(), item.getServId());
            if (card != null) {
                Intent i = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                i.putExtra("extra_menu_id", card.getId());
                i.putExtra("extra_http_api", true);
                i.putExtra("extra_current_tp", item.getId() != null && item.getId().equals("currentTp"));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
            }
        }
    };
    /**
     * A service switch toggle opens ExecuteCommandDialog for the tagged Service and does nothing
     * when there is no service or its command is empty. When the dialog closes, the switch is put
     * back to its previous state.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            Service item = (Service) buttonView.getTag();
            if (item == null || TextUtils.isEmpty(item.getCmd())) return;
            ExecuteCommandDialog d = new ExecuteCommandDialog(getActivity());
            d.setService(item);
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    // The listener is detached while the state is restored; otherwise setChecked
                    // would fire onCheckedChanged again and open a second dialog.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(mSwitchChecked);
                }
            });
            d.show();
        }
    };

    private void updateUI() {
        // Views are removed first so repeated onStart calls never stack duplicate blocks.
        mContent.removeAllViews();

        // Without operator data, or with an id that does not resolve, the screen stays empty.
        if (Storage.getInstance().getOperator() == null) {
            return;
        }

        int id = getArguments().getInt("extra_menu_id");
        boolean currentTp = getArguments().getBoolean("extra_current_tp", false);
        Service service = (Service) getArguments().getSerializable("extra_service");
        ParentItem pi = (ParentItem) Storage.getInstance().getOperator().findById(id);
        if (pi == null) {
            return;
        }

        if (mParentTitle != null) {
            mParentTitle.setTypeface(Storage.getInstance().getNormalTypeface());
            // The card's parent is assumed to exist; a top-level card here would throw.
            mParentTitle.setText(pi.getParent().getTitle());
        }

        if (mCardTitle != null) {
            mCardTitle.setTypeface(Storage.getInstance().getNormalTypeface());
            mCardTitle.setText(pi.getTitle());
        }

        // Example: a 1080 px screen and a 16 px margin give (1080 - 32) / 2 = 524 px, and the
        // title may then be at most 131 px tall.
        mImageHeight = (XCellApplication.getScreenWidth() - (getResources().getDimensionPixelSize(R.dimen.margin) * 2)) / 2;
        mImage.getLayoutParams().height = mImageHeight;
        if (mTitle != null) {
            mTitle.setTypeface(Storage.getInstance().getNormalTypeface());
            mTitle.setText(pi.getTitle());
            mTitle.setMaxHeight(mImageHeight / 4);
        }

        if (pi.hasImage()) {
            // The request width is the screen width capped at 800 px, so a 1080 px screen asks for
            // 800 and a 720 px screen asks for 720.
            int width = Math.min(XCellApplication.getScreenWidth(), 800);
            this.mImage.loadImage(pi.getImage().toString(), width, 0);
        } else {
            // With no image, the overlaid title is hidden too, because it lives on the image
            // header.
            mImage.setVisibility(View.GONE);
            if (mTitle != null) {
                mTitle.setVisibility(View.GONE);
            }
        }

        // Children are added in card order. Other item types are skipped, and command groups are
        // left out when the card shows the current tariff or a service.
        int count = pi.getItemsCount();
        for (int i = 0; i < count; i++) {
            MenuItem mi = pi.getItemByPosition(i);
            if (mi instanceof TextItem) {
                addTextBlock(getActivity(), (TextItem) mi, mContent);
			} else if (mi instanceof ImageItem) {
				addImageBlock((ImageItem) mi, mContent);
			} else if (mi instanceof CommandGroupItem && !currentTp && service == null) {
				addCommandGroup(getActivity(), (CommandGroupItem) mi, mContent, getContactsListener());
			} else if (mi instanceof TableItem) {
				addTable(getActivity(), mContent, (TableItem) mi);
			}
		}

        if (currentTp) {
            List current = XCellApplication.subscriberData.lists.getList("currentTp");
            // An absent list returns here, so the service block below is also skipped in that
            // case.
            if (current == null) {
                return;
            }
            int itemsCount = current.getCount();
            for (int i = 0; i < itemsCount; i++) {
                Item item = current.getItem(i);
                if (item instanceof Group) {
                    addGroup(mContent, (Group) item);
                } else if (item instanceof Promo) {
                    UIUtils.addPromo(mContent, (Promo) item, getActivity().getLayoutInflater());
                } else {
                    UIUtils.addItem(mContent, item, getActivity().getLayoutInflater(), itemClickListener);
                }
            }
        }

        if (service != null) {
            addService(mContent, service);
        }
    }

    /**
     * Adds one cabinet group: a header title and an android.R.id.custom container filled with
     * promos and items. The whole group is dropped when it produced no child views.
     */
    private void addGroup(ViewGroup content, Group item) {
        LayoutInflater cabinetLayout = getActivity().getLayoutInflater();
        View groupView = cabinetLayout.inflate(R.layout.cabinet_group, content, false);
        TextView title = (TextView) groupView.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());
        title.setText(item.getTitle());

        // Always-open groups get no click handler and no arrow; other groups start collapsed only
        // for EXPANDABLE_CLOSE.
        if (item.getExpandable() != Group.EXPANDABLE_ALWAYS_OPEN) {
            title.setOnClickListener(groupTitleClickListener);
            // closeGroup hides every sibling after the title in its parent, so the item container
            // must come after the title in cabinet_group.
            closeGroup(title, item.getExpandable() == Group.EXPANDABLE_CLOSE);
        }

        ViewGroup group = (ViewGroup) groupView.findViewById(android.R.id.custom);
        for (int j = 0; j < item.getCount(); j++) {
            Item subItem = item.getItem(j);
            if (subItem instanceof Promo) {
                UIUtils.addPromo(group, (Promo) subItem, getActivity().getLayoutInflater());
            } else {
                UIUtils.addItem(group, subItem, getActivity().getLayoutInflater(), itemClickListener);
            }
        }

        if (group.getChildCount() > 0) {
            content.addView(groupView);
        }
    }

    /**
     * Wraps a single Service in a cabinet group that is always collapsible and starts expanded;
     * the switch row is wired to mSwitchChecked.
     */
    private void addService(ViewGroup content, Service service) {
        LayoutInflater cabinetLayout = getActivity().getLayoutInflater();
        View groupView = cabinetLayout.inflate(R.layout.cabinet_group, content, false);
        TextView title = (TextView) groupView.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());
        title.setText(service.getTitle());

        title.setOnClickListener(groupTitleClickListener);
        closeGroup(title, false);

        ViewGroup group = (ViewGroup) groupView.findViewById(android.R.id.custom);
        UIUtils.addSimpleService(group, getActivity().getLayoutInflater(), service, null, mSwitchChecked);

        if (group.getChildCount() > 0) {
            content.addView(groupView);
        }
    }

    /**
     * The title tag, written by closeGroup, holds the collapse value for the next click, so clicks
     * alternate. An untagged title collapses on its first click.
     */
    private static View.OnClickListener groupTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean collapse = (v.getTag() != null ? ((Boolean) v.getTag()).booleanValue() : true);
            closeGroup(v, collapse);
        }
    };

    /**
     * The tag holds the next state computed by closeCommandGroup; an untagged title is treated as
     * state 2, which shows the group and never collapses it.
     */
    private static View.OnClickListener commandGroupTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int collapsed = (v.getTag() != null ? ((Integer) v.getTag()).intValue() : 2);
            closeCommandGroup(v, collapsed);
        }
    };

    /**
     * Shares the tagged CommandGroupItem's share text as plain text through the system chooser.
     * Any exception while building or starting it is caught, so the click never throws.
     */
    private static View.OnClickListener shareAsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() != null) {
                    CommandGroupItem item = (CommandGroupItem) v.getTag();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, item.getShareAsText(v.getContext(), Storage.getInstance().getOperator()));
                    v.getContext().startActivity(Intent.createChooser(intent, v.getContext().getString(R.string.share_command_title)));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Shows or hides every child of the title's parent after index 0 and applies the header
     * colors. It then stores !collapse as the tag for the next click and swaps the right compound
     * drawable (index 2 of left, top, right, bottom) to ic_open when collapsed and ic_close when
     * expanded. With no parent, only the tag and icon change.
     */
    public static void closeGroup(View view, boolean collapse) {
        ViewGroup p = (ViewGroup) view.getParent();
        TextView title = (TextView) view;
        if (p != null) {
            int count = p.getChildCount();
            for (int i = 1; i < count; i++) {
                View ch = p.getChildAt(i);
                ch.setVisibility(collapse ? View.GONE : View.VISIBLE);
            }
            title.setTextColor(view.getResources().getColor(R.color.white));
            title.setBackgroundColor(view.getResources().getColor(R.color.violent));
        }

        title.setTag(Boolean.valueOf(!collapse));
        Drawable[] arrowDrawable = title.getCompoundDrawables();
        arrowDrawable[2] = view.getContext().getResources().getDrawable(collapse ? R.drawable.ic_open : R.drawable.ic_close);
        arrowDrawable[2].setBounds(0, 0, arrowDrawable[2].getIntrinsicWidth(), arrowDrawable[2].getIntrinsicHeight());
        title.setCompoundDrawables(arrowDrawable[0], arrowDrawable[1], arrowDrawable[2], arrowDrawable[3]);
    }

	public void addTable(Context context, ViewGroup parent, TableItem item) {
		// Without a title the table keeps the single margin and cannot collapse.
		int padding = (int) context.getResources().getDimensionPixelSize(R.dimen.margin);

		TextView tv = null;
		if (!TextUtils.isEmpty(item.getTitle())) {
			// The double margin is used only for the title's side padding; padding is set back to
			// the single margin afterwards for the table's layout margins.
			padding = (int) context.getResources().getDimensionPixelSize(R.dimen.margin_double);

			tv = new TextView(context);
			tv.setTextAppearance(context, R.style.TextAppearance_AppCompat_Medium);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setBackgroundColor(getResources().getColor(R.color.violent));
			tv.setTypeface(Storage.getInstance().getNormalTypeface());
			tv.setText(item.getTitle());
			tv.setPadding(padding, 0, padding, 0);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			padding = (int) context.getResources().getDimensionPixelSize(R.dimen.margin);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.navigation_item_height));
			// The 1 px bottom margin leaves a thin gap between the title bar and the table.
			params.setMargins(0, 0, 0, 1);
			parent.addView(tv, params);
		}

		TableView tableView = new TableView(context);
		tableView.setPadding(0, 0, 0, 0);
		tableView.setCellPadding((int) context.getResources().getDimensionPixelSize(R.dimen.margin));
		TableItemAdapter adapter = new TableItemAdapter(context, item);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(padding, 0, padding, padding);

		// Borders and dividers are configured only for tables whose first row is a header.
		if (item.isFirstRowTitle()) {
			tableView.setDrawBorders(getResources().getBoolean(R.bool.table_with_borders));
			tableView.setDividerColor(getResources().getColor(R.color.delimiter));
			tableView.setDividerSize(getResources().getDimensionPixelSize(R.dimen.tableDivider));
		}
		tableView.setAdapter(adapter);

		CollapsableViewClickListener ll = null;
		// collapsed state: 0 - collapsed, 2 - not collapsible
		if (tv != null && item.getCollapsed() != 2) {
			tv.setVisibility(View.VISIBLE);

			ll = new CollapsableViewClickListener(tv, tableView);

			// setupCollapsableBlock then flips the visibility set here and picks the matching
			// arrow icon, so the two lines must stay in this order.
			tableView.setVisibility(item.getCollapsed() == 0 ? View.GONE : View.VISIBLE);
			setupCollapsableBlock(tv, tableView);

			tv.setOnClickListener(ll);
		}

		parent.addView(tableView, lp);
	}

	/**
	 * Type 1 uses the highlight layout, type 2 the remark layout, and any other type the normal
	 * layout. An empty title or description is hidden.
	 */
	public void addTextBlock(Context context, TextItem item, ViewGroup parent) {
		int padding = (int) context.getResources().getDimensionPixelSize(R.dimen.margin_double);

		int layoutRes = R.layout.text_block_normal;
		switch (item.getType()) {
		case 1:
			layoutRes = R.layout.text_block_highlight;
			break;
		case 2:
			layoutRes = R.layout.text_block_remark;
			break;
		}
		LayoutInflater cabinetLayout = getActivity().getLayoutInflater();
		View textBlock = cabinetLayout.inflate(layoutRes, parent, false);
		TextView tv = (TextView) textBlock.findViewById(R.id.title);
		tv.setTypeface(Storage.getInstance().getNormalTypeface());
		tv.setText(item.getFormattedTitle());
		tv.setPadding(padding, 0, padding, 0);
		if (TextUtils.isEmpty(tv.getText())) {
			tv.setVisibility(View.GONE);
		}
		TextView description = (TextView) textBlock.findViewById(R.id.description);
		description.setTypeface(Storage.getInstance().getNormalTypeface());
		CharSequence text = item.getDescription();
		if (TextUtils.isEmpty(text)) {
			description.setVisibility(View.GONE);
		} else {
			description.setText(text);
			// Only web URLs and email addresses become links; phone numbers in the description
			// stay plain text.
			Linkify.addLinks(description, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

			// A text block is collapsible only when it has a description to hide and its collapsed
			// value is not 2.
			if (item.getCollapsed() != 2) {
				if (!TextUtils.isEmpty(tv.getText())) {
					tv.setVisibility(View.VISIBLE);
				}

				CollapsableViewClickListener ll = new CollapsableViewClickListener(tv, description);

				// As in addTable, setupCollapsableBlock flips this visibility right after it is
				// set.
				description.setVisibility(item.getCollapsed() == 0 ? View.GONE : View.VISIBLE);
				setupCollapsableBlock(tv, description);

				tv.setOnClickListener(ll);
			}
		}
		parent.addView(textBlock);
	}

	/**
	 * Lays images out in a row at a fixed height of 180 dp, with widths following each bitmap's
	 * aspect ratio. Tapping an image opens PhotoViewActivity on the whole set.
	 */
	public void addImageBlock(ImageItem item, ViewGroup parent) {
		int padding = Storage.getInstance().convertDipToPixels(2);

		LayoutInflater cabinetLayout = getActivity().getLayoutInflater();
		View imageBlock = cabinetLayout.inflate(R.layout.image_block, parent, false);
		TextView tv = (TextView) imageBlock.findViewById(R.id.title);
		tv.setTypeface(Storage.getInstance().getBoldTypeface());
		if (TextUtils.isEmpty(item.getTitle())) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(item.getTitle());
		}

		LinearLayout l = (LinearLayout) imageBlock.findViewById(R.id.content);

		// All GUIDs are collected first, so every image's click handler passes the full gallery to
		// PhotoViewActivity.
		final String[] imageGUIDs = new String[item.getCount()];
		for (int i = 0; i < item.getCount(); i++) {
			imageGUIDs[i] = item.getImageGuid(i);
		}

		int newHeight = Storage.getInstance().convertDipToPixels(180);
		int newWidth = 0;

		for (int i = 0; i < item.getCount(); i++) {
			AsyncImageView iv = new AsyncImageView(getActivity(), null);
			try {
				// With width 0, getImage only subsamples. Example: a 1600x1200 source at a 540 px
				// target gives ratio round(1200/540) = 2, so an 800x600 bitmap and width floor(540
				// * 800 / 600) = 720.
				Bitmap bmp = getImage(item.getImageGuid(i), 0, newHeight);
				newWidth = (int) Math.floor((float) newHeight * bmp.getWidth() / bmp.getHeight());
				iv.setImageBitmap(bmp);
				iv.setClickable(true);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// The index refers to the full GUID array, so it stays correct even when earlier
				// images were skipped.
				final int finalI = i;
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
						intent.putExtra("images", imageGUIDs);
						intent.putExtra("selected_item", finalI);
						v.getContext().startActivity(intent);
					}
				});
			} catch (Exception e) {
				// A missing or undecodable image makes getImage return null; the resulting
				// exception lands here, and that image is skipped without adding a view.
				continue;
			}
			iv.setPadding(padding, padding, padding, padding);
			l.addView(iv, newWidth, newHeight);
		}
		// Images collapse only when the collapsed value is not 2; the title bar toggles the whole
		// row.
		if (item.getCollapsed() != 2) {
			CollapsableViewClickListener ll = new CollapsableViewClickListener(tv, l);

			l.setVisibility(item.getCollapsed() == 0 ? View.GONE : View.VISIBLE);
			setupCollapsableBlock(tv, l);

			tv.setOnClickListener(ll);
		}

		parent.addView(imageBlock);
	}

	/**
	 * Toggles a block's visibility from its title bar. Both views are held through weak
	 * references, and if either has been collected the click does nothing.
	 */
	private final static class CollapsableViewClickListener implements View.OnClickListener {
		private WeakReference<View> title;
		private WeakReference<View> description;

		public CollapsableViewClickListener(final View title, final View description) {
			this.title = new WeakReference<View>(title);
			this.description = new WeakReference<View>(description);
		}

		@Override
		public void onClick(final View v) {
			TextView tv = (TextView) title.get();
			View t = description.get();
			if (tv == null || t == null) {
				return;
			}
			// When the block was hidden, the click shows it, switches to the close arrow and asks
			// UIUtils to scroll it into view; when it was shown, the click hides it and switches
			// to the open arrow.
			boolean visible = t.getVisibility() == View.GONE;
			t.setVisibility(visible ? View.VISIBLE : View.GONE);
			Drawable[] arrowDrawable = tv.getCompoundDrawables();
			arrowDrawable[2] = tv.getContext().getResources().getDrawable(visible ? R.drawable.ic_close : R.drawable.ic_open);
			arrowDrawable[2].setBounds(0, 0, arrowDrawable[2].getIntrinsicWidth(), arrowDrawable[2].getIntrinsicHeight());
			tv.setCompoundDrawables(arrowDrawable[0], arrowDrawable[1], arrowDrawable[2], arrowDrawable[3]);

			if (visible) {
				UIUtils.ensureVisible(t, 500);
			}
		}
	}

	/**
	 * Reads the image bytes from the permanent FileCache under the image key and decodes them
	 * through scaleImage. Returns null when nothing is cached, when decoding fails, or when an
	 * exception is logged.
	 */
	public static Bitmap getImage(String guid, int width, int height) {
		try {
			byte[] b = FileCache.getPermanentFile(FileCache.getImageKey(guid));
			if (b != null) {
				return scaleImage(b, width, height);
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Flips t between GONE and VISIBLE and sets the title's right drawable to match: ic_close when
	 * t is now shown, ic_open when it is hidden. Returns true when t ends up shown.
	 */
	private static boolean setupCollapsableBlock(final TextView v, final View t) {
		boolean visible = t.getVisibility() == View.GONE;
		t.setVisibility(visible ? View.VISIBLE : View.GONE);
		Drawable[] arrowDrawable = v.getCompoundDrawables();
		arrowDrawable[2] = v.getContext().getResources().getDrawable(visible ? R.drawable.ic_close : R.drawable.ic_open);
		arrowDrawable[2].setBounds(0, 0, arrowDrawable[2].getIntrinsicWidth(), arrowDrawable[2].getIntrinsicHeight());
		v.setCompoundDrawables(arrowDrawable[0], arrowDrawable[1], arrowDrawable[2], arrowDrawable[3]);
		return visible;
	}

	/**
	 * Builds a command block: a header button with the group's title and optional cached icon,
	 * plus one command button in its content area. The item keeps references to its command views,
	 * so they are cleared first and re-registered on each rebuild.
	 */
	public void addCommandGroup(Context context, CommandGroupItem item, ViewGroup parent, View.OnClickListener contactsListener) {
		int padding = (int) context.getResources().getDimensionPixelSize(R.dimen.margin_double);

		getArguments().getBoolean("extra_http_api");

		item.clearCommandViews();
		LayoutInflater cabinetLayout = getActivity().getLayoutInflater();
		View commandBlock = cabinetLayout.inflate(R.layout.command_block, parent, false);
		Button button = (Button) commandBlock.findViewById(R.id.button);
		button.setTypeface(Storage.getInstance().getNormalTypeface());
		button.setText(item.getTitle());
		button.setPadding(padding, 0, padding, 0);
		button.setOnClickListener(commandGroupTitleClickListener);

		// A missing icon or undecodable bytes leave the header without a left drawable.
		byte[] iconData = FileCache.getPermanentFile(FileCache.getIconKey(item.getIcon()));
		if (iconData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
			if (bitmap != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
				bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
				button.setCompoundDrawables(bitmapDrawable, null, null, null);
			}
		}

		// The command label falls back to the group title when no command title is set. The
		// returned row is registered so executeOfflineCommand can click it later.
		item.addCommandView(item, addCommand(item, (ViewGroup) commandBlock.findViewById(R.id.content), contactsListener, TextUtils.isEmpty(item.getCommandTitle()) ? item.getTitle() : item.getCommandTitle()));
		// Passing false applies the initial state without scrolling while the screen is being
		// built.
		closeCommandGroup(button, item.getCollapsed(), false);

		parent.addView(commandBlock);
	}

	/**
	 * Only ODPMainScreen provides a contacts listener; any other host gets null.
	 */
	private View.OnClickListener getContactsListener() {
		if (getActivity() instanceof ODPMainScreen) {
			return ((ODPMainScreen) getActivity()).contactsListener;
		}
		return null;
	}

	/**
	 * Runs the command stored under TAG_ACTION on the clicked button and takes the first channel
	 * that applies: HTTP API, USSD, SMS, phone call, then link. SMS and calls also require Storage
	 * to report a phone device.
	 */
	private View.OnClickListener commandClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CommandGroupItem item = (CommandGroupItem) view.getTag(TAG_ACTION);
			Context context = view.getContext();
			boolean isActivity = context instanceof ODPMainScreen;

			L.e("xcell: CardFragment.commandClickListener: context instanceof Activity = " + (isActivity));
			// The HTTP API path needs subscriber data, a stored login and password, and a network
			// connection; if any is missing, the click falls through to the offline channels.
			if (item.getHttpAPIItem() != null
					&& XCellApplication.subscriberShortData != null
					&& !TextUtils.isEmpty(Storage.getInstance().getLogin())
					&& !TextUtils.isEmpty(Storage.getInstance().getPassword())
					&& Android.isNetworkAvailable()) {
				ExecuteCommandDialog d;
				d = new ExecuteCommandDialog(getActivity());
				d.setItem(item.getHttpAPIItem(), item.getGAPath());
				// The result message, whether or not the command succeeded, is shown in a simple
				// dismissible alert.
				d.setEndListener(new ExecuteCommandTask.onEndListener() {
					@Override
					public void onEnd(boolean allOk, String message) {
						new AlertDialog.Builder(getActivity())
								.setMessage(message)
								.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								})
								.setCancelable(true)
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialogInterface) {
										dialogInterface.dismiss();
									}
								})
								.create()
								.show();
					}
				});
				d.show();
				return;
			}
			// Post USSD command
			else if (item.getUSSDItem() != null) {
				ExecuteCommandDialog d;
				d = new ExecuteCommandDialog(getActivity());
				d.setItem(item.getUSSDItem(), item.getGAPath());
				d.show();
				return;
			}
			// Send SMS
			else if (item.getSMSItem() != null && Storage.getInstance().isPhone()) {
				// Parameter validation reads the editors stored on the clicked view. A view with
				// no editors counts as valid, so the SMS goes straight to confirmation.
				if (item.getSMSItem().isSMSHasParameters() && !isParametersValid(view)) {
					showCheckParametersDialog();
				} else {
					String to = item.getSMSItem().getNumber().toString();
					String text = item.getSMSItem().getFormattedSmsText(Storage.getInstance().getOperator()).toString();

					sendSMSwithDialog(to, text);
					// The SMS is logged as soon as the confirmation dialog opens, whatever the
					// user then chooses.
					LogDB.sendSMS(item.getGAPath(), to, text);
				}
				return;
			}
			// Place Call
			else if (item.getPhone() != null && Storage.getInstance().isPhone()) {
				placeCall(context, item.getPhone().getNumber().toString(), item.getGAPath());
				return;
			}
			// Open link
			else if (item.getLinkItem() != null) {
				String link = item.getLinkItem().getLink().toString();
				UIHelper.getInstance().openLink(context, link);
				LogDB.openLink(item.getGAPath(), link);
			}
		}
	};

	/**
	 * Goes online, after confirmation, when the network is up and the item names a service;
	 * otherwise it runs the offline channel.
	 */
	private void executeCommand(CommandGroupItem item) {
		if (Android.isNetworkAvailable() && !TextUtils.isEmpty(item.getService())) {
			showConfirmDialog(item);
		} else {
			executeOfflineCommand(item);
		}
	}

	private void showConfirmDialog(final CommandGroupItem item) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_confirm_title)
				.setMessage(R.string.service_request_add)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						executeOnlineCommand(item);
					}
				})
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.create()
				.show();
	}

	/**
	 * The service string goes in the task's B-number slot when the item has a B number, and in its
	 * USSD slot when it has USSD. Success is logged with that string, or an empty one when neither
	 * applies.
	 */
	private void executeOnlineCommand(final CommandGroupItem item) {
		ManageServiceTask task;
		task = new ManageServiceTask(getActivity(), null,
				item.hasBNumber() ? item.getService().toString() : null,
				item.hasUSSD() ? item.getService().toString() : null,
				new ManageServiceTask.onEndListener() {
					@Override
					public void onEnd(boolean success) {
						if (success) {
							LogDB.executeService(item.getGAPath(), !item.hasBNumber() && !item.hasUSSD() ? "" : item.getService().toString());
						}
					}
				});
		task.execute();
	}

	/**
	 * Tries offline USSD, then SMS, then a phone call, each only on a phone device. When a command
	 * view was registered for the USSD or SMS item, it is clicked, so the usual path with
	 * parameter checks runs. Otherwise the command is confirmed or sent directly.
	 */
	public void executeOfflineCommand(CommandGroupItem item) {
		if (item.hasOfflineUSSD() && Storage.getInstance().isPhone()) {
			USSDItem ussdItem = item.getUSSDItem();
			View dialPad = item.getCommandView(ussdItem);
			if (dialPad != null) {
				dialPad.performClick();
			} else {
				showConfirmUSSDDialog(ussdItem.getFormattedUssd(getActivity(), Storage.getInstance().getOperator()).toString(), item.getGAPath());
			}
		} else if (item.hasSMSItem() && Storage.getInstance().isPhone()) {
			SMSItem smsItem = item.getSMSItem();
			View smsPad = item.getCommandView(smsItem);
			if (smsPad != null) {
				smsPad.performClick();
			} else {
				String to = smsItem.getNumber().toString();
				String text = smsItem.getFormattedSmsText(Storage.getInstance().getOperator()).toString();
				sendSMSwithDialog(to, text);
				LogDB.sendSMS(item.getGAPath(), to, text);
			}
		} else if (item.hasPhone() && Storage.getInstance().isPhone()) {
			Phone phoneItem = item.getPhone();
			IntentUtils.sendActionDial(phoneItem.getNumber().toString());
			LogDB.callPhone(item.getGAPath(), phoneItem.getNumber().toString());
		}
	}

	/**
	 * The formatted USSD string is shown for confirmation. Dialing and logging happen only on OK;
	 * cancelling or backing out does neither.
	 */
	private void showConfirmUSSDDialog(final String ussdCommand, final String path) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_confirm_title)
				.setMessage(getString(R.string.dialog_send_ussd_confirmation_message, ussdCommand))
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						executeUSSD(ussdCommand);
						LogDB.sendUSSD(path, ussdCommand);
					}
				})
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.create()
				.show();
	}

	private void executeUSSD(final String ussd) {
		IntentUtils.sendActionDial(ussd);
	}

	/**
	 * Overload for user clicks: an expanded group is scrolled into view.
	 */
	public static int closeCommandGroup(View view, int collapsed) {
		return closeCommandGroup(view, collapsed, true);
	}

	/**
	 * Applies the collapsed state (0 - expanded, 1 - collapsed, 2 - not collapsible) to the group.
	 *
	 * @return the state to apply on the next click
	 */
	public static int closeCommandGroup(View view, int collapsed, boolean expandGroup) {
		ViewGroup p = (ViewGroup) view.getParent();
		TextView title = (TextView) view;
		if (p != null) {
			int count = p.getChildCount();
			for (int i = 1; i < count; i++) {
				View ch = p.getChildAt(i);
				ch.setVisibility(collapsed == 1 ? View.GONE : View.VISIBLE);
			}

			// Both branches set the same colors; only the expanded branch may scroll the group
			// into view, and only when expandGroup is true.
			if (collapsed != 1) {
				title.setTextColor(view.getResources().getColor(R.color.white));
				title.setBackgroundColor(view.getResources().getColor(R.color.violent));
				if (expandGroup) {
					UIUtils.ensureVisible(p, 500);
				}
			} else {
				title.setTextColor(view.getResources().getColor(R.color.white));
				title.setBackgroundColor(view.getResources().getColor(R.color.violent));
			}
		}

		int newState;
		if (collapsed == 1) {
			newState = 0;
		} else if (collapsed == 0) {
			newState = 1;
		} else {
			newState = 2;
		}

		// The tag is what commandGroupTitleClickListener reads on the next click.
		title.setTag(Integer.valueOf(newState));
		// State 2 has no arrow, so the right drawable is left as it is.
		if (collapsed != 2) {
			Drawable[] arrowDrawable = title.getCompoundDrawables();
			arrowDrawable[2] = view.getContext().getResources().getDrawable(collapsed == 1 ? R.drawable.ic_open : R.drawable.ic_close);
			arrowDrawable[2].setBounds(0, 0, arrowDrawable[2].getIntrinsicWidth(), arrowDrawable[2].getIntrinsicHeight());
			title.setCompoundDrawables(arrowDrawable[0], arrowDrawable[1], arrowDrawable[2], arrowDrawable[3]);
		}

		return newState;
	}

	/**
	 * Opens the link with ACTION_VIEW. A failure, such as no activity able to handle the URI, is
	 * logged instead of thrown.
	 */
	private void openLink(String link) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(link));
			startActivity(i);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	@SuppressWarnings("deprecation")
	public View addCommand(final CommandGroupItem commandItem, ViewGroup commandBlock, final View.OnClickListener listener, final CharSequence title) {
		LayoutInflater cabinetLayout = getActivity().getLayoutInflater();

		View command = cabinetLayout.inflate(R.layout.command, commandBlock, false);
		Button button;
		button = (Button) command.findViewById(android.R.id.button1);
		button.setTypeface(Storage.getInstance().getNormalTypeface());
		button.setTag(TAG_ACTION, commandItem);
		// Removing the transformation method shows the title exactly as given, without the
		// all-caps styling buttons may apply.
		button.setTransformationMethod(null);
		button.setText(title);

		button.setOnClickListener(commandClickListener);
		commandBlock.addView(command);

		return command;
	}

	/**
	 * Each overload builds one editor per field name of its item and stores the list on the action
	 * view under TAG_EDITORS for isParametersValid.
	 */
	private void addParameters(UssdSmsItem item, View action, ViewGroup parent, View.OnClickListener l) {
		ArrayList<EditText> editors = new ArrayList<EditText>();

		Iterator<String> iterator = item.getFieldNames().iterator();
		while (iterator.hasNext()) {
			addField(parent, l, editors, iterator.next());
		}
		action.setTag(TAG_EDITORS, editors);
	}

	private void addParameters(SMSItem item, View action, ViewGroup parent, View.OnClickListener l) {
		ArrayList<EditText> editors = new ArrayList<EditText>();

		Iterator<String> iterator = item.getFieldNames().iterator();
		while (iterator.hasNext()) {
			addField(parent, l, editors, iterator.next());
		}
		action.setTag(TAG_EDITORS, editors);
	}

	private void addParameters(USSDItem item, View action, ViewGroup parent, View.OnClickListener l) {
		ArrayList<EditText> editors = new ArrayList<EditText>();

		Iterator<String> iterator = item.getFieldNames().iterator();
		while (iterator.hasNext()) {
			addField(parent, l, editors, iterator.next());
		}
		action.setTag(TAG_EDITORS, editors);
	}

	/**
	 * The FieldItem is looked up by name and assumed to exist. Fields whose layout is -1 get no
	 * editor and are left out of the list, so they are never validated.
	 */
	private void addField(ViewGroup parent, View.OnClickListener l, ArrayList<EditText> editors, String name) {
		FieldItem fieldItem = Storage.getInstance().getOperator().getFieldByName(name);
		if (fieldItem.getResourceLayout() != -1) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View field = inflater.inflate(fieldItem.getResourceLayout(), parent, false);
			parent.addView(field);
			final EditText editText = (EditText) field.findViewById(R.id.value);
			editText.setTypeface(Storage.getInstance().getNormalTypeface());
			editText.setHint(fieldItem.getHint());
			editText.setInputType(fieldItem.getInputType());
			// The editor is prefilled with the last saved value, and the current value is synced
			// to match until the user types.
			editText.setText(fieldItem.getLastValue());
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					updateEditorState(editText);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			fieldItem.setCurrentValue(fieldItem.getLastValue());
			// The editor's tag must be its FieldItem; updateEditorState and isParametersValid cast
			// it back.
			editText.setTag(fieldItem);

			// phone number field gets a contacts picker button
			if (fieldItem.getType() == 2) {
				ImageButton btn = (ImageButton) field.findViewById(R.id.contacts);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(l);
				btn.setTag(editText);
			}
			editors.add(editText);
		}
	}

	/**
	 * Copies the editor's text into its FieldItem's current value on every change.
	 */
	public static void updateEditorState(EditText editor) {
		FieldItem f = (FieldItem) editor.getTag();
		f.setCurrentValue(editor.getText().toString());
	}

	/**
	 * True for USSD, combined USSD/SMS, phone and SMS items, the types that need telephony.
	 */
	private static boolean isPhoneCommand(MenuItem it) {
		if (it instanceof USSDItem || it instanceof UssdSmsItem || it instanceof Phone || it instanceof SMSItem) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static boolean isParametersValid(View action) {
		ArrayList<EditText> editors = (ArrayList<EditText>) action.getTag(TAG_EDITORS);
		if (editors == null) {
			return true;
		}
		Iterator<EditText> iterator = editors.iterator();
		while (iterator.hasNext()) {
			EditText editor = iterator.next();
			FieldItem f = (FieldItem) editor.getTag();
			if (!f.isValid(editor.getText().toString())) {
				return false;
			}
			f.saveCurrentValue();
		}
		return true;
	}

	/**
	 * Sends directly through IntentUtils, without any confirmation dialog.
	 */
	public void sendSms(final String called, final String sms) {
		IntentUtils.sendActionSms(called, sms);
	}

	/**
	 * Shows the number and text for confirmation; only OK hands them to IntentUtils.sendActionSms.
	 */
	private void sendSMSwithDialog(final String phone, final String text) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_confirm_title)
				.setMessage(getResources().getString(R.string.dialog_send_sms_confirmation_message, phone, text))
				.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						IntentUtils.sendActionSms(phone, text);
					}
				})
				.create()
				.show();
	}

	private void showCheckParametersDialog() {
		new AlertDialog
				.Builder(getActivity())
				.setMessage(R.string.check_parameters)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	/**
	 * Dials the number and then logs the call under the item's path.
	 */
	private static void placeCall(Context context, final String eBNumber, String gaPath) {
		callPhone(context, eBNumber);
		LogDB.callPhone(gaPath, eBNumber);
	}

	private static void callPhone(Context context, final String number) {
		IntentUtils.sendActionDial(number);
	}

	@SuppressLint("NewApi")
	public static Bitmap scaleImage(final byte[] imageData, final int width, final int height) {
		Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Turning off inScaled keeps the decoder from applying density scaling, so the ratios
			// below apply to true pixel sizes.
			options.inScaled = false;
			options.inPurgeable = true;
			options.inJustDecodeBounds = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				options.inPreferQualityOverSpeed = false;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				options.inMutable = true;
			}
			BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			options.inJustDecodeBounds = false;
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;
			int widthRatio = 1;
			int heightRatio = 1;
			if (width != 0) {
				// Rounding can give 0 when the source is under half the target; the larger ratio
				// is taken below, and the decoder treats a sample size of 1 or less as no
				// subsampling.
				widthRatio = Math.round((float) originalWidth / width);
			}
			if (height != 0) {
				heightRatio = Math.round((float) originalHeight / height);
			}

			int scaleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
			int scale = 1;
			while (scale < scaleSize) {
				scale = scale * 2;
			}

			options.inSampleSize = scaleSize;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			// When both sizes are given, the bitmap is stretched to exactly width x height, which
			// can change its aspect ratio.
			if (width != 0 && height != 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
			}
		} catch (Throwable t) {
			Log.e(TAG, Log.getStackTraceString(t));
			bitmap = null;
		}
		return bitmap;
	}
}
