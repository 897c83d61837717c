/*
 * Shows one news item: title, date, description, an optional image, an optional external link and,
 * when the item has an offer, a single command button built from that offer. A click on the button
 * runs one action from the offer in a fixed order of priority: HTTP API, USSD, SMS, phone call,
 * then link. The SMS, call and link actions are also logged to LogDB under an "offer:/" path made
 * from the news title and the command title. The shown item is kept in a field so that the click
 * listener can build that path.
 */
package com.evsario.odp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ui.widget.ExecuteCommandDialog;
import com.evsario.ussdmenu.data.CommandGroupItem;
import com.evsario.ussdmenu.data.FieldItem;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.util.IntentUtils;
import com.evsario.utils.Android;
import com.evsario.utils.L;
import com.evsario.xcell.ODPMainScreen;
import com.evsario.xcell.XCellApplication;
import com.evsario.xcell.fragments.NewsItemFragment;

import java.util.List;

import tj.tcell.odp.R;

public class NewsItemFragmentTJ extends NewsItemFragment {

	/**
	 * Layout resource ids are used as view-tag keys because setTag with a key needs a resource id;
	 * under this key a command view may hold its list of parameter editors.
	 */
	private static final int TAG_EDITORS = R.layout.field;

	/**
	 * Key for the CommandGroupItem stored on each command button; the click listener reads it back
	 * with R.layout.command, which is the same value.
	 */
	public static final int TAG_ACTION = R.layout.command;
	
	private NewsItem news;

	@Override
	protected void showNewsItem(final NewsItem item) {
		TextView title = (TextView) mRootView.findViewById(android.R.id.title);
		title.setTypeface(Storage.getInstance().getBoldTypeface());
		title.setText(item.getTitle());
		// Kept for getPath, which puts this item's title at the start of logged paths.
		news = item;

		TextView date = (TextView) mRootView.findViewById(android.R.id.text1);
		date.setTypeface(Storage.getInstance().getNormalTypeface());
		date.setText(item.getFormatedPubdate());

		TextView description = (TextView) mRootView.findViewById(android.R.id.text2);
		description.setTypeface(Storage.getInstance().getNormalTypeface());
		description.setText(item.getDescription());

		ImageView imageView = (ImageView) mRootView.findViewById(android.R.id.icon);
		if (item.hasImage()) {
			Bitmap image = Storage.getInstance().getNewsImage(item.getImage());
			imageView.setImageBitmap(image);
			// The image height is half the screen width, for example 540 px on a screen 1080 px
			// wide.
			imageView.getLayoutParams().height = XCellApplication.getScreenWidth()/2;
		} else {
			imageView.setVisibility(View.GONE);
		}

		TextView link = (TextView)mRootView.findViewById(android.R.id.button1);
		// The link row is shown only for a non-empty link, and a tap opens it with an ACTION_VIEW
		// intent.
		if (!TextUtils.isEmpty(item.getLink())) {
			link.setTypeface(Storage.getInstance().getNormalTypeface());
			link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(item.getLink()));
						getActivity().startActivity(intent);
					} catch (Exception e) {
						Log.e(NewsItemFragment.TAG, Log.getStackTraceString(e));
					}
				}
			});
		} else {
			link.setVisibility(View.GONE);
		}

		// The offer's button is added to the R.id.content container of this view.
		if (item.hasOffer()) {
			CommandGroupItem offer = item.getOffer();
			ViewGroup offerGroup = (ViewGroup) mRootView.findViewById(R.id.content);
			addCommandGroup(getActivity(), offer, offerGroup, getContactsListener());
		}
	}

	/**
	 * Inflates a command_block and fills its content with one button, titled with the group's
	 * command title or, when that is empty, with its title. It then records that view on the group
	 * and appends the block to the container. The group's earlier command views are cleared first,
	 * so it holds only the view from this display.
	 */
	public void addCommandGroup(Context context, CommandGroupItem commandGroup, ViewGroup container, OnClickListener contactsListener) {
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.margin_double);

		commandGroup.clearCommandViews();
		View group = getActivity().getLayoutInflater().inflate(R.layout.command_block, container, false);
		ViewGroup groupCommands = (ViewGroup) group.findViewById(R.id.content);
		// Removes any children the command_block layout declares inside its content before the
		// button is added.
		groupCommands.removeAllViews();
		CharSequence text = null;
		if (TextUtils.isEmpty(commandGroup.getCommandTitle())) {
			text = commandGroup.getTitle();
		} else {
			text = commandGroup.getCommandTitle();
		}
		// добавляем команду
		View command = addCommand(commandGroup, groupCommands, contactsListener, text);
		commandGroup.addCommandView(commandGroup, command);

		container.addView(group);
	}

	/**
	 * Returns null when the host activity is not an ODPMainScreen.
	 */
	private OnClickListener getContactsListener() {
		if (getActivity() instanceof ODPMainScreen) {
			return ((ODPMainScreen)getActivity()).contactsListener;
		}
		return null;
	}

	/**
	 * Inflates a command layout, styles its button and stores item under TAG_ACTION so the click
	 * listener can tell which offer was tapped. Setting the transformation method to null shows
	 * the text exactly as given, without the button's usual transformation such as all caps.
	 */
	public View addCommand(CommandGroupItem item, ViewGroup parent, OnClickListener contactsListener,
			CharSequence text) {
		View commandView = getActivity().getLayoutInflater().inflate(R.layout.command, parent, false);
		Button commandButton = (Button) commandView.findViewById(android.R.id.button1);
		commandButton.setTypeface(Storage.getInstance().getNormalTypeface());
		commandButton.setTag(TAG_ACTION, item);
		commandButton.setTransformationMethod(null);
		commandButton.setText(text);
		commandButton.setBackgroundResource(R.drawable.btn_green);
		commandButton.setOnClickListener(commandClickListener);
		parent.addView(commandView);
		return commandView;
	}

	/**
	 * One listener is shared by every command button and reads the offer from the tapped view's
	 * tag.
	 */
	private OnClickListener commandClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			L.e("xcell: NewsItemFragmentTJ.commandClickListener: call");

			CommandGroupItem offer = (CommandGroupItem) view.getTag(R.layout.command);

			Context context = view.getContext();

			L.e("xcell: NewsItemFragmentTJ.commandClickListener: context instanceof Activity = " + (context instanceof ODPMainScreen));

			// The HTTP API branch needs every one of these: an API item, cached short subscriber
			// data, a stored login and password, and a network. If any is missing, the USSD and
			// later branches are tried.
			if (offer.getHttpAPIItem() != null && 
					XCellApplication.subscriberShortData != null &&
					!TextUtils.isEmpty(Storage.getInstance().getLogin()) &&
					!TextUtils.isEmpty(Storage.getInstance().getPassword()) && 
					Android.isNetworkAvailable()) {
				
				ExecuteCommandDialog executeDialog = new ExecuteCommandDialog(getActivity());
				// This branch takes the offer's own GA path, while the USSD, SMS, call and link
				// branches build theirs with getPath.
				executeDialog.setItem(offer.getHttpAPIItem(), offer.getGAPath());
				executeDialog.show();
			} else if (offer.getUSSDItem() != null) {
				ExecuteCommandDialog executeDialog = new ExecuteCommandDialog(getActivity());
				String path = String.format("offer:/%s", getPath(offer));
				executeDialog.setItem(offer.getUSSDItem(), path);
				executeDialog.show();
			} else if (offer.getSMSItem() != null && Storage.getInstance().isPhone()) {
				// Parameters are checked only when the SMS text has them, and invalid input shows
				// a dialog and sends nothing.
				if (offer.getSMSItem().isSMSHasParameters() && !isParametersValid(view)) {
					showCheckParametersDialog();
				} else {
					String num = offer.getSMSItem().getNumber().toString();
					String text = offer.getSMSItem().getFormattedSmsText(Storage.getInstance().getOperator()).toString();					
					
					L.e("xcell: NewsItemFragmentTJ.commandClickListener: sendSMSwithDialog for number: " + num + "; text: " + text);
					
					sendSMSwithDialog(num, text);
					String path = String.format("offer:/%s", getPath(offer));
					// Logged as soon as the confirmation dialog is shown, before the user confirms
					// or cancels it.
					LogDB.sendSMS(path, num, text);
				}				
			} else if (offer.getPhone() != null && Storage.getInstance().isPhone()) {
				
				L.e("xcell: NewsItemFragmentTJ.commandClickListener: placeCall for phone: " + offer.getPhone().getNumber().toString());
				
				placeCall(context, offer.getPhone().getNumber().toString(), getPath(offer));
			} else if (offer.getLinkItem() != null) {
				String link = offer.getLinkItem().getLink().toString();
				
				openLink(link);
				String path = String.format("offer:/%s", getPath(offer));
				// Logged after openLink returns, even when opening the link failed and was only
				// logged.
				LogDB.openLink(path, link);
			}
		}
	};

	/**
	 * For example, news title " Promo " and command title "Buy" give "Promo:Buy"; with no news
	 * item or an empty title the result is ":Buy".
	 */
	private String getPath(CommandGroupItem offer) {
		CharSequence path = TextUtils.isEmpty(offer.getCommandTitle()) ? offer.getTitle() : offer.getCommandTitle();
		String newsTitle = "";
		if (news != null && !TextUtils.isEmpty(news.getTitle())) {
			newsTitle = news.getTitle().trim();
		}
		return newsTitle + ":" + path;
	}

	/**
	 * The number and text are shown in the message for confirmation, and only the OK button sends
	 * the SMS.
	 */
	private void sendSMSwithDialog(final String num, final String text) {
		new AlertDialog.Builder(getActivity())
    	.setTitle(R.string.dialog_confirm_title)
    	.setMessage(getResources().getString(R.string.dialog_send_sms_confirmation_message, num, text))
    	.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
    	})
    	.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IntentUtils.sendActionSms(num, text);
			}
		}).create()
    	.show();
	}
	
	/**
	 * Checks the editors stored under TAG_EDITORS in order and stops at the first invalid one, so
	 * editors before it have already saved their values and later ones are not checked. A view
	 * with no editors list counts as valid.
	 */
	private static boolean isParametersValid(View commandView) {
		@SuppressWarnings("unchecked")
		List<EditText> editors = (List<EditText>) commandView.getTag(TAG_EDITORS);
		boolean result = true;
		if (editors == null) {
			return result;
		}
		for (EditText editor : editors) {
			// The tag of each editor has to be a FieldItem.
			FieldItem field = (FieldItem) editor.getTag();
			if (!field.isValid(editor.getText().toString())) {
				result = false;
				break;
			} else {
				field.saveCurrentValue();
			}
		}
		return result;
	}

	private void openLink(String link) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	private void showCheckParametersDialog() {
		new AlertDialog.Builder(getActivity())
			.setMessage(R.string.check_parameters)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	/**
	 * Opens the dialer for the number, then logs the call under "offer:/" followed by path.
	 */
	private static void placeCall(Context context, final String num, String path) {
		callPhone(context, num);
		String place = String.format("offer:/%s", path);
		LogDB.callPhone(place, num);
	}
	
	private static void callPhone(final Context context, final String phone) {
		IntentUtils.sendActionDial(phone);
	}
}
