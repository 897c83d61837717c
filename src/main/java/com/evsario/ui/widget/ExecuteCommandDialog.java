/*
 * Shows a dialog that confirms and runs one command, either a USSD code or an HTTP API request,
 * taken from a menu item through setItem or from a Service through setService. Placeholders
 * written as [{key|hint|type|min|max|default}] in the command become input fields. parseParameters
 * builds one Field editor per placeholder, and each IndexTextWatcher keeps the USSD preview text
 * in step and enables the accept buttons only when every field validates. On accept,
 * mExecuteCommand splices the typed values back into the command and either passes the USSD code
 * to sendUSSD after a second click, or starts an ExecuteCommandTask, asking for a password first
 * when the item's group price exceeds the stored limit.
 */
package com.evsario.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.cabinet.ExecuteCommandTask;
import com.evsario.odp.cabinet.Service;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.CommandGroupItem;
import com.evsario.ussdmenu.data.HTTPAPIItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.USSDItem;
import com.evsario.util.IntentUtils;
import com.evsario.utils.L;
import com.evsario.xcell.ODPMainScreen;
import com.evsario.xcell.UIUtils;
import com.evsario.xcell.XCellApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import tj.tcell.odp.R;

public class ExecuteCommandDialog extends Dialog {

	private Activity activity;
	/**
	 * Set to true by any click on the execute buttons, including the first USSD click that only
	 * swaps in the confirmation text; nothing here resets it, so callers can read it after
	 * dismissal to tell an accept from a cancel.
	 */
	private boolean mAcceptButtonClicked;
	/**
	 * Description handed to ExecuteCommandTask: the Service description in setService, or the log
	 * path in showHttpApiItem.
	 */
	private String mDesc;
	
	public boolean getIsAcceptButtonClicked(){
		return mAcceptButtonClicked;
	}
	
	/**
	 * The whole view hierarchy is built here through init, so setItem or setService can be called
	 * before show().
	 */
	public ExecuteCommandDialog(Activity context) {
		super(context);
		this.activity = context;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Centres the window; its width was already forced to MATCH_PARENT in init.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	private void init() {
		
		// The no-title feature must be requested before setContentView, since Android refuses
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.execute_command_dialog);
		android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(params);
		// Field editors and confirmation text are appended to this layout in the order they are
		// created.
		mContent = (LinearLayout) findViewById(android.R.id.custom);
		mConfirmationButton = (Button) findViewById(android.R.id.button1);
		mConfirmationButton.setTypeface(Storage.getInstance().getNormalTypeface());
		mCancelButton = (Button) findViewById(R.id.btnCancel);
		mCancelButton.setTypeface(Storage.getInstance().getNormalTypeface());
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelButtonCliecked();
				
			}
		});
		
		// Made visible only when a command title starts with icon_, in which case the text
		// confirmation button is hidden and this button runs the command instead.
		mImageButton = (ImageButton) findViewById(android.R.id.button2);
		
		ImageButton closeButton = (ImageButton) findViewById(android.R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelButtonCliecked();
			}
		});
	}
	
	private void cancelButtonCliecked() {
		dismiss();
	}

	public void setEndListener(ExecuteCommandTask.onEndListener l) {
		mEndListener = l;
	}
	
	/**
	 * mLogPath is stored first because showHttpApiItem reuses it as the task description; MenuItem
	 * types other than the two checked leave the dialog unconfigured.
	 */
	public void setItem(MenuItem item, String logPath) {
		mLogPath = logPath;
		if (item instanceof USSDItem) {
			
			showUssdItem((USSDItem)item);
		} else if (item instanceof HTTPAPIItem) {
			showHttpApiItem((HTTPAPIItem) item);
		}
	}

	/**
	 * The title comes from the item, else from a CommandGroupItem parent's command title, else the
	 * default string; here it only matters when it names an icon.
	 */
	private void showUssdItem(USSDItem item) {
		// Determine command title
		CharSequence title = getContext().getText(R.string.default_command_title);
		if (!TextUtils.isEmpty(item.getTitle())) {
			title = item.getTitle();
		} else if (item.getParent() != null && item.getParent() instanceof CommandGroupItem && !TextUtils.isEmpty(((CommandGroupItem)item.getParent()).getCommandTitle())) {
			title = ((CommandGroupItem)item.getParent()).getCommandTitle();
		}
		//if title starts with "icon_"
		if (!TextUtils.isEmpty(title) && title.toString().startsWith("icon_")) {
			mImageButton.setImageResource(XCellApplication.getIconByCmdTitle(title.toString()));
			mImageButton.setOnClickListener(mExecuteCommand);
			mImageButton.setVisibility(View.VISIBLE);
			mConfirmationButton.setVisibility(View.GONE);
		}
		
		mConfirmationButton.setText(R.string.CONTINUE);
		mConfirmationButton.setTransformationMethod(null);
		// Both accept buttons start disabled; they are enabled here only when the USSD has no
		// placeholders, otherwise IndexTextWatcher enables them once every field is valid.
		mConfirmationButton.setEnabled(false);
		mImageButton.setEnabled(false);
		mConfirmationButton.setOnClickListener(mExecuteCommand);
		
		if (!TextUtils.isEmpty(item.getUSSD())) {
			mCommand = item.getUSSD().toString();
			mAction = ACTION_SEND_USSD;
			if (hasParameters()) {
				parseParameters();
			} else {
				mConfirmationButton.setEnabled(true);
				mImageButton.setEnabled(true);
			}
			// Fields are parsed before the confirmation text, so their editors sit above it; their
			// watchers tolerate message being null until this call.
			addConfirmationText();
		}
	}
	
	/**
	 * Sets the dialog up for a Service's HTTP command; this method sets no item tag on the
	 * confirmation button, so mExecuteCommand passes a null item and sendHTTPAPIRequest skips the
	 * price check.
	 */
	public void setService(Service service) {
        
		if (TextUtils.isEmpty(service.getCmdTitle())) {
            mConfirmationButton.setText(R.string.ok_button);
        } else {
            if (service.getCmdTitle().toString().startsWith("icon_")) {
            	mImageButton.setImageResource(XCellApplication.getIconByCmdTitle(service.getCmdTitle().toString()));
            	mImageButton.setOnClickListener(mExecuteCommand);
            	mImageButton.setVisibility(View.VISIBLE);
            	mConfirmationButton.setVisibility(View.GONE);
            } else {
            	mConfirmationButton.setText(service.getCmdTitle());
            }
        }
		mConfirmationButton.setEnabled(false);
		mImageButton.setEnabled(false);
		mConfirmationButton.setOnClickListener(mExecuteCommand);
		mCommand = service.getCmd().toString();
		mAction = ACTION_SEND_HTTP_API;
		// The resolved description is what ExecuteCommandTask receives when the command runs.
		mDesc = service.getDesc(getContext().getString(R.string.deletePhoneNumber));
		// With placeholders, no confirmation text is added and the buttons wait for
		// IndexTextWatcher; without them, the dialog asks a plain yes/no question.
		if (hasParameters()) {
			parseParameters();
		} else {
			addHTTPApiConfirmationText();
			mConfirmationButton.setText(R.string.yes);
			mConfirmationButton.setEnabled(true);
			// Cancel follows the confirmation button's visibility, so when the icon button has
			// replaced it both are gone and only the close button remains.
			mCancelButton.setVisibility(mConfirmationButton.getVisibility());
			mImageButton.setEnabled(true);
		}
	}

	private void showHttpApiItem(HTTPAPIItem item) {
        CharSequence title = getContext().getText(R.string.default_command_title);
		if (!TextUtils.isEmpty(item.getTitle())) {
			title = item.getTitle();
		} else if (item.getParent() != null && item.getParent() instanceof CommandGroupItem && !TextUtils.isEmpty(((CommandGroupItem)item.getParent()).getCommandTitle())) {
			title = ((CommandGroupItem)item.getParent()).getCommandTitle();
		}
		
		mConfirmationButton.setText(title);
		mConfirmationButton.setEnabled(false);
		mConfirmationButton.setOnClickListener(mExecuteCommand);
		// The tag carries the item to mExecuteCommand, which needs its parent group for the price
		// check.
		mConfirmationButton.setTag(item);
		mDesc = mLogPath;//as descriptions for services mLogPath is used.
		if (!TextUtils.isEmpty(item.getUSSD())) {
			mCommand = item.getUSSD().toString();
			mAction = ACTION_SEND_HTTP_API;
			if (hasParameters()) {
				parseParameters();
			} else {
				addHTTPApiConfirmationText();
				mConfirmationButton.setText(R.string.yes);
				mConfirmationButton.setEnabled(true);
				mCancelButton.setVisibility(mConfirmationButton.getVisibility());
			}
		}
	}
	
	private LinearLayout mContent;
	private Button mConfirmationButton;
	private ImageButton mImageButton;
	/**
	 * Raw command text including any [{...}] placeholders; Field start and end positions index
	 * into it.
	 */
	private String mCommand;
	/**
	 * ACTION_SEND_USSD or ACTION_SEND_HTTP_API; it stays 0 if no command was set, and then an
	 * accept click only dismisses.
	 */
	private int mAction;
	/**
	 * One entry per placeholder, in command order; null until parseParameters runs.
	 */
	private ArrayList<Field> mFields;
	private ExecuteCommandTask.onEndListener mEndListener;
	private String mLogPath;
	private static final int ACTION_SEND_USSD = 1;
	private static final int ACTION_SEND_HTTP_API = 2;
	/**
	 * Confirmation preview for USSD commands; its tag holds the String[] of literal pieces and
	 * typed values that IndexTextWatcher rewrites.
	 */
	private TextView message;
	private Button mCancelButton;
	
	private View.OnClickListener mExecuteCommand = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mAcceptButtonClicked = true;
			// Only this local gets the filled-in text; mCommand keeps the placeholders that
			// substituteParameters and the Field positions rely on.
			String command = mCommand;
			v.getContext();

			L.e("xcell: ExecuteCommandDialog.sendUSSD: call");
			
			L.e("xcell: ExecuteCommandDialog.sendUSSD: activity instanceof Activity = " + ((activity instanceof ODPMainScreen)));
			
			if (hasParameters()) {
				command = substituteParameters();
			}
			
			switch (mAction) {
			case ACTION_SEND_USSD:
				String strSendCommandConfirmation = getContext().getString(R.string.ussd_action_confirmation);
				// First click shows the confirmation text, second click sends
				if (!message.getText().toString().equals(strSendCommandConfirmation)) {
					message.setText(strSendCommandConfirmation);
					return;
				}
				
				sendUSSD(activity, command);
				break;
			case ACTION_SEND_HTTP_API:
				// The HTTPAPIItem comes from the clicked view's tag as set in showHttpApiItem;
				// with no tag, item is null and sendHTTPAPIRequest runs the command without a
				// price prompt.
				HTTPAPIItem item = (HTTPAPIItem) v.getTag();
				sendHTTPAPIRequest(command, item);
				break;
			}
			
			// The price dialog, if one was shown, is a separate dialog and stays up after this one
			// is dismissed.
			dismiss();
		}

	};
	
	/**
	 * Registered on the activity each time a phone field's address-book button is clicked, and
	 * unregistered after the first matching broadcast or when the dialog detaches.
	 */
	private final BroadcastReceiver contactsReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("xcell.evsario.com.odp.ACTION_CONTACT_PICKED".equals(intent.getAction())) {
				String phone = intent.getStringExtra("DATA");
				// Keeps digits only, so a picked value such as "+12 34-56" becomes "123456".
				phone = phone.replaceAll("[^\\d]", "");
				// Every phone-type field receives the number, not just the one whose button was
				// pressed.
				for (Field f : mFields) {
					if (f.getType() == Field.TYPE_PHONE) {
						f.getEditText().setText(phone);
					}
				}
				activity.unregisterReceiver(this);
			}
		}
	};
	
	/**
	 * Parses one placeholder body key|hint|type|min|max|default and owns the editor that collects
	 * its value; startPosition and endPosition bracket the whole [{...}] in mCommand, with
	 * endPosition exclusive. For "amt|Sum|I|1|500" the field is an integer input accepting 1 to
	 * 500 with no default.
	 */
	private class Field {
		private int startPosition;
		private int endPosition;
		private String key;
		private String hint;
		private String defaultValue;
		private View editor;
		private int min = Integer.MIN_VALUE;
		private int max = Integer.MAX_VALUE;
		/**
		 * Defaults to TYPE_CHARACTER, as do missing or unknown type codes.
		 */
		private int type = 4;
		
		public static final int TYPE_PHONE = 1;
		public static final int TYPE_DECIMAL = 2;
		public static final int TYPE_INTEGER = 3;
		public static final int TYPE_CHARACTER = 4;
		
		Field(String value, int startPosition, int endPosition) {
			this.startPosition = startPosition;
			this.endPosition = endPosition;
			String[] params = value.split("\\|");
			if (params.length > 0) {
				key = params[0];
			}
			
			if (params.length > 1) {
				hint = params[1];
			}
	
			if (params.length > 2) {
				if ("N".equals(params[2])) {
					type = TYPE_PHONE;
				} else if ("D".equals(params[2])) {
					type = TYPE_DECIMAL;
				} else if ("I".equals(params[2])) {
					type = TYPE_INTEGER;
				} else if ("A".equals(params[2])) {
					type = TYPE_CHARACTER;
				} else {
					type = TYPE_CHARACTER;
				}
			}
			
			// isDigitsOnly rejects signs, so min cannot be set negative here; a bound that does
			// not parse, such as an overflowing number, leaves the default.
			if (params.length > 3 && TextUtils.isDigitsOnly(params[3])) {
				try {
					min = Integer.parseInt(params[3]);
				} catch (NumberFormatException e) {
				}
			}
			
			if (params.length > 4 && TextUtils.isDigitsOnly(params[4])) {
				try {
					max = Integer.parseInt(params[4]);
				} catch (NumberFormatException e) {
				}
			}
			
			if (params.length > 5) {
				defaultValue = params[5];
			}
			
			// The editor is built in the constructor, so getEditText is usable as soon as the
			// Field exists.
			createEditor();
		}
		
		private void createEditor() {
			EditText editText;
			
			if (getType() != TYPE_PHONE) {
				editor = getLayoutInflater().inflate(R.layout.execute_command_dialog_editor, mContent, false);
				editText = (EditText) editor;
			} else {
				// Phone fields get a layout with an address-book button; its EditText is found by
				// R.id.text, matching getEditText.
				editor = getLayoutInflater().inflate(R.layout.execute_command_dialog_editor_with_action, mContent, false);
				editText = (EditText) editor.findViewById(R.id.text);
				ImageButton actionButton = (ImageButton) editor.findViewById(R.id.icon);
				actionButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_addressbook));
				actionButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Launches the picker with request code 1003 and registers the receiver
						// that fills phone fields from the broadcast's DATA extra.
						pickContact();
						activity.registerReceiver(contactsReceiver, new IntentFilter("xcell.evsario.com.odp.ACTION_CONTACT_PICKED"));
					}
				});
			}

			editText.setText(getDefaultValue());
			editText.setHint(getHint());
			editText.setTypeface(Storage.getInstance().getNormalTypeface());
			// The input type follows the field type, so the keyboard matches what isValid accepts.
			switch (getType()) {
			case TYPE_PHONE:
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case TYPE_DECIMAL:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			case TYPE_INTEGER:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case TYPE_CHARACTER:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			}
		}

		private void pickContact() {
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			activity.startActivityForResult(intent, 1003);
		}

		public int getStartPosition() {
			return startPosition;
		}

		public int getEndPosition() {
			return endPosition;
		}

		public String getKey() {
			return key;
		}

		public String getHint() {
			return hint;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public int getType() {
			return type;
		}
		
		public View getEditor() {
			return editor;
		}
		
		public EditText getEditText() {
			if (editor instanceof EditText) {
				return (EditText)editor;
			} else {
				return (EditText) editor.findViewById(R.id.text);
			}
		}
		
		/**
		 * Called for every field after each edit; numeric types need a parsable value within
		 * min..max, while phone and text check their length against min..max.
		 */
		public boolean isValid() {
			switch (getType()) {
			case TYPE_DECIMAL:
				return checkDecimal();
			case TYPE_INTEGER:
				return checkInteger();
			case TYPE_PHONE:
				return checkPhone();
			case TYPE_CHARACTER:
				return checkCharacters();
			}
			
			return true;
		}
		
		private boolean checkDecimal() {
			if (TextUtils.isEmpty(getEditText().getText())) {
				return false;
			}
			
			double value = 0;
			try {
				value = Double.parseDouble(getEditText().getText().toString());
			} catch (NumberFormatException e) {
				return false;
			}
			
			// The int bounds are widened to double, so a D field with bounds 1|500 accepts 499.99
			// but not 500.01.
			return value >= min && value <= max;
		}
		
		private boolean checkInteger() {
			if (TextUtils.isEmpty(getEditText().getText())) {
				return false;
			}
			
			int value = 0;
			try {
				value = Integer.parseInt(getEditText().getText().toString());
			} catch (NumberFormatException e) {
				return false;
			}
			
			return value >= min && value <= max;
		}
		
		/**
		 * Empty input is valid only when no min was given (min stays Integer.MIN_VALUE); otherwise
		 * every character must be dialable and the length must lie in min..max. For example, min 9
		 * and max 12 accept "123456789" but not "12345".
		 */
		private boolean checkPhone() {
			CharSequence text = getEditText().getText();
			if (TextUtils.isEmpty(text)) {
				return min < 0;
			}
			for (int i = 0; i < text.length(); i += 1) {
				if (!PhoneNumberUtils.isDialable(text.charAt(i))) {
					return false;
				}
			}
			return text.length() >= min && text.length() <= max;
		}

		private boolean checkCharacters() {
			CharSequence text = getEditText().getText();
			if (TextUtils.isEmpty(text)) {
				return min < 0;
			}
			return  text.length() >= min && text.length() <= max;
		}
	}
	
	/**
	 * Walks mCommand from left to right, making one Field per [{...}]; an opening marker with no
	 * later }] ends the scan. For "*100*[{a}]#", start is 5 and end becomes 10, so the body is "a"
	 * and the Field spans "[{a}]".
	 */
	private void parseParameters() {
		int index = 0;
		int start = 0;
		int end = 0;
		mFields = new ArrayList<Field>();
		while ((start = mCommand.indexOf("[{", end)) != -1) {
			end = mCommand.indexOf("}]", start);
			if (end == -1) {
				break;
			}
			end += 2;
			
			Field field = new Field(mCommand.substring(start + 2, end - 2), start, end);
			// Watcher indices 1, 3, 5, ... match the odd slots of the message tag array built by
			// addConfirmationText, which hold the typed values.
			field.getEditText().addTextChangedListener(new IndexTextWatcher(index + 1));
			field.getEditText().setTag(index + 1);
			mContent.addView(field.getEditor());
			mFields.add(field);
			index += 2;
		}
	}
	
	/**
	 * Builds the USSD preview: each placeholder becomes %s, filled with an empty string for the
	 * first display. The tag array alternates literal pieces (even slots) and typed values (odd
	 * slots). For "*100*[{a}]*[{b}]#" the template is "*100*%s*%s#" and the tag is ["*100*", "",
	 * "*", "", "#"].
	 */
	private void addConfirmationText() {
		message = (TextView) getLayoutInflater().inflate(R.layout.execute_command_dialog_text, mContent, false);
		message.setTypeface(Storage.getInstance().getNormalTypeface());
		String commandTemplate = mCommand;
		int filledParameterCount = 0;
		while (commandTemplate.contains("[{")) {
			commandTemplate = commandTemplate.substring(0, commandTemplate.indexOf("[{")) + "%s" + commandTemplate.substring(commandTemplate.indexOf("}]") + 2); 
			filledParameterCount += 1; 
		}
		String[] arguments = new String[filledParameterCount];
		Arrays.fill(arguments, "");
		String onscreenMessage = getContext().getString(R.string.dialog_send_ussd_confirmation_message, String.format(commandTemplate, (Object[]) arguments));
		message.setText(onscreenMessage);
		// split drops trailing empty strings, so a command ending in a placeholder still yields
		// literal/value pairs; "*100*%s" gives the tag ["*100*", ""].
		Queue<String> values = new LinkedList<String>(Arrays.asList(commandTemplate.split("%s")));
		String[] tag = new String[filledParameterCount + values.size()];
		for (int i = 0; i < tag.length; ++i) {
			if (i % 2 == 0) {
				tag[i] = values.poll();
			} else {
				tag[i] = "";
			}
		}
		// Without placeholders the tag stays null, which tells IndexTextWatcher to leave the text
		// alone.
		if (!commandTemplate.equals(mCommand)) {
			message.setTag(tag);
		} else {
			message.setTag(null);
		}
		mContent.addView(message);
	}
	
	/**
	 * Plain confirmation question for HTTP commands; unlike the USSD preview it does not show the
	 * command and is not kept in the message field.
	 */
	private void addHTTPApiConfirmationText() {
		TextView message = (TextView) getLayoutInflater().inflate(R.layout.execute_command_dialog_text, mContent, false);
		message.setTypeface(Storage.getInstance().getNormalTypeface());
		message.setText(getContext().getString(R.string.dialog_confirm_send_request));
		mContent.addView(message);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (activity != null) {
			try {
				activity.unregisterReceiver(contactsReceiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True whenever the command contains an opening marker, even if no matching }] follows.
	 */
	private boolean hasParameters() {
		return !TextUtils.isEmpty(mCommand) && mCommand.contains("[{");
	}
	
	/**
	 * Rebuilds the command from the literal pieces and the current editor texts, in Field order.
	 * For "*100*[{a}]#" with "50" typed, it appends "*100*", "50" and the remaining "#", giving
	 * "*100*50#".
	 */
	private String substituteParameters() {
		StringBuilder result = new StringBuilder();
		// Position in mCommand after which next substring to be added to result 
		int tail = 0;
		for (Field field : mFields) {
			result.append(mCommand.substring(tail, field.getStartPosition()));
			result.append(field.getEditText().getText());
			tail = field.endPosition;
		}
		if (tail < mCommand.length()) {
			result.append(mCommand.substring(tail));
		}
		return result.toString();
	}
	
	private void sendUSSD(Context context, String command) {
		
		L.e("xcell: ExecuteCommandDialog.sendUSSD: for command: " + command);
		
		// Exceptions are only printed; the log entry is written only if sendActionDial did not
		// throw.
		try {
			IntentUtils.sendActionDial(command);
			LogDB.sendUSSD(mLogPath, command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the command directly unless the item's parent is a CommandGroupItem, a password is
	 * stored and the group price exceeds the stored price limit. With a limit of 10, a price of 15
	 * prompts for the password and a price of 10 does not.
	 */
	private void sendHTTPAPIRequest(final String command, final HTTPAPIItem item) {
		boolean showConfirmationDialog = true;
		if (item == null
				|| !(item.getParent() instanceof CommandGroupItem)
				|| TextUtils.isEmpty(Storage.getInstance().getPassword())
				|| ((CommandGroupItem)item.getParent()).getPrice() <= Storage.getInstance().getPriceLimit()) {
			showConfirmationDialog = false;
		}
		
		if (!showConfirmationDialog) {
			new ExecuteCommandTask(getContext(), command, mDesc, mEndListener).execute();
		} else {
			PriceConfirmationDialog pcd = new PriceConfirmationDialog(getContext());
			pcd.setMessageText(getContext().getResources().getString(R.string.price_confirm_message, ((CommandGroupItem)item.getParent()).getTitle(), ((CommandGroupItem)item.getParent()).getPrice()));
			pcd.setListener(new PriceConfirmationDialog.OnActionsListener() {
	
				@Override
				public void onAccept(String password) {
					// A wrong password shows a toast and calls this method again, which opens a
					// new price dialog.
					if (password.equals(Storage.getInstance().getPassword())) {
						new ExecuteCommandTask(getContext(), command, mDesc, mEndListener).execute();
					} else {
						UIUtils.toast(getContext(), R.string.change_password_result_fail);
						sendHTTPAPIRequest(command, item);
					}
				}
			});
			
			pcd.show();
		}
		
	}
	
	/**
	 * Tied to one field through its odd index into the message tag array.
	 */
	private class IndexTextWatcher implements TextWatcher {
		
		private final int index;
		
		public IndexTextWatcher(int index) {
			this.index = index;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only USSD commands with placeholders have a tagged message; HTTP commands skip the
			// preview.
			if (message != null && message.getTag() != null) {
				String[] tag = (String[]) message.getTag();
				tag[index] = s.toString();
				message.setTag(tag);
				String text = TextUtils.join("", tag);
				message.setText(getContext().getString(R.string.dialog_send_ussd_confirmation_message, text));
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Disables first and re-enables only if every field passes isValid, so one invalid
			// field keeps both accept buttons off.
			mConfirmationButton.setEnabled(false);
			mImageButton.setEnabled(false);
			for (Field field : mFields) {
				if (!field.isValid()) {
					return;
				}
			}
			mConfirmationButton.setEnabled(true);
			mImageButton.setEnabled(true);
		}
	}
}
