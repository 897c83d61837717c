/*
 * Turns broadcast intents into screen changes in the main activity. onReceive matches the intent
 * action case-insensitively, reads its extras and calls one show method. That method builds a
 * fragment, packs the extras into its arguments and replaces the R.id.main container. Screen
 * transitions other than back, home, share and the update start are pushed onto the back stack, so
 * ACTION_BACK pops one screen and ACTION_HOME pops down to the entry named HomeFragment.TAG.
 * Integer menu ids go through showMenuItem, where listed negative ids open fixed screens and any
 * other id is looked up in the operator menu held by Storage. The receiver acts only once it is
 * registered with the filter from getIntentFilter, and it works through the activity given to its
 * constructor.
 */
package com.evsario.xcell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evsario.odp.cabinet.Service;
import com.evsario.odp.cabinet.ServiceLog;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.GroupItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.xcell.fragments.AboutFragment;
import com.evsario.xcell.fragments.BalanceDetalizationFragment;
import com.evsario.xcell.fragments.CabinetFragment;
import com.evsario.xcell.fragments.CardFragment;
import com.evsario.xcell.fragments.CardsPagerFragment;
import com.evsario.xcell.fragments.ChangeEmailFragment;
import com.evsario.xcell.fragments.ChangePasswordFragment;
import com.evsario.xcell.fragments.ConditionsFragment;
import com.evsario.xcell.fragments.FeedbackFragment;
import com.evsario.xcell.fragments.HelpCallbackFragment;
import com.evsario.xcell.fragments.HomeFragment;
import com.evsario.xcell.fragments.NewsListFragment;
import com.evsario.xcell.fragments.NewsPagerFragment;
import com.evsario.xcell.fragments.OneLevelListFragment;
import com.evsario.xcell.fragments.PersonalCabinetSettingsFragment;
import com.evsario.xcell.fragments.RegistrationFragment;
import com.evsario.xcell.fragments.RepairPasswordFragment;
import com.evsario.xcell.fragments.SendQuestionToSupportFragment;
import com.evsario.xcell.fragments.ServiceLogFragment;
import com.evsario.xcell.fragments.SettingsFragment;
import com.evsario.xcell.fragments.TutorialFragment;
import com.evsario.xcell.fragments.TwoLevelListFragment;
import com.evsario.xcell.fragments.WebInternalFrag;
import com.evsario.xcell.service.MainUpdateService;

import tj.tcell.odp.R;

/**
 * The extra keys below double as fragment argument keys, so each show method stores values under
 * the same names the sender used.
 */
public class NavigationController extends BroadcastReceiver {
	/**
	 * Carries an int menu id for ACTION_HOME and ACTION_SHOW_ITEM, a String for
	 * ACTION_SHOW_NEWS_ITEM, and a CharSequence title or code for the log and balance actions. A
	 * sender must use the type the matching branch reads, since a Bundle getter returns its
	 * default on a type mismatch.
	 */
	public static final String EXTRA_MENU_ID = "extra_menu_id";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_DESCRIPTION = "extra_description";
	public static final String EXTRA_SERVICE_LOG = "extra_service_log";

	/**
	 * Для перехода к кабинету
	 */
	public static final String EXTRA_SERVICE = "extra_service";
	/**
	 * Only its presence is checked in onReceive; the value sent is ignored, and
	 * showCardFromCabinet always stores true.
	 */
	public static final String EXTRA_HTTPAPI = "extra_http_api";
	public static final String EXTRA_CURRENT_TP = "extra_current_tp";

	public static final String ACTION_HOME = "com.evsario.odp.ACTION_HOME";
	public static final String ACTION_BACK = "com.evsario.odp.ACTION_BACK";
	public static final String ACTION_CONDITIONS = "com.evsario.odp.ACTION_CONDITIONS";
	public static final String ACTION_INSTRUCTIONS = "com.evsario.odp.ACTION_INSTRUCTIONS";
	public static final String ACTION_SHOW_ITEM = "com.evsario.odp.ACTION_SHOW_ITEM";
	public static final String ACTION_SHOW_NEWS_ITEM = "com.evsario.odp.ACTION_SHOW_NEWS_ITEM";
	public static final String ACTION_SHOW_CHANGE_PASSWORD = "com.evsario.odp.ACTION_SHOW_CHANGE_PASSWORD";
	public static final String ACTION_SHOW_CHANGE_EMAIL = "com.evsario.odp.ACTION_SHOW_CHANGE_EMAIL";
	public static final String ACTION_EVENT_LOG = "com.evsario.odp.ACTION_EVENT_LOG";
	public static final String ACTION_BALANCE_DETALIZATION = "com.evsario.odp.ACTION_EVENT_BALANCE_DETALIZATION";
	public static final String ACTION_SHOW_REGISTRATION_FORM = "com.evsario.odp.ACTION_SHOW_REGISTRATION_FORM";
	public static final String ACTION_SHOW_CABINET = "com.evsario.odp.ACTION_SHOW_CABINET";
	public static final String ACTION_HELP_EMAIL_FEEDBACK = "com.evsario.odp.ACTION_HELP_EMAIL_FEEDBACK";
	public static final String ACTION_HELP_CALLBACK = "com.evsario.odp.ACTION_HELP_CALLBACK";
	public static final String ACTION_FEEDBACK = "com.evsario.odp.ACTION_FEEDBACK";
	public static final String ACTION_SHOW_LK_ACCESS_SETTINGS = "com.evsario.odp.ACTION_SHOW_LK_ACCESS_SETTINGS";
	public static final String ACTION_REPAIR_PASSWORD = "com.evsario.odp.ACTION_REPAIR_PASSWORD";
	public static final String ACTION_SHOW_URL_INTERNAL = "com.evsario.odp.ACTION_SHOW_URL_INTERNAL";

	private ODPMainScreen mActivity;
	/**
	 * Shared by all instances and lists every action onReceive handles, so an action added to the
	 * chain below must also be added here or it is never delivered.
	 */
	private static final IntentFilter sFilter = new IntentFilter();
	static {
		sFilter.addAction(ACTION_HOME);
		sFilter.addAction(ACTION_BACK);
		sFilter.addAction(ACTION_CONDITIONS);
		sFilter.addAction(ACTION_INSTRUCTIONS);
		sFilter.addAction(ACTION_SHOW_ITEM);
		sFilter.addAction(ACTION_SHOW_NEWS_ITEM);
		sFilter.addAction(ACTION_SHOW_CHANGE_PASSWORD);
		sFilter.addAction(ACTION_SHOW_CHANGE_EMAIL);
		sFilter.addAction(ACTION_EVENT_LOG);
		sFilter.addAction(ACTION_BALANCE_DETALIZATION);
		sFilter.addAction(ACTION_SHOW_REGISTRATION_FORM);
		sFilter.addAction(ACTION_SHOW_CABINET);
		sFilter.addAction(ACTION_HELP_EMAIL_FEEDBACK);
		sFilter.addAction(ACTION_HELP_CALLBACK);
		sFilter.addAction(ACTION_FEEDBACK);
		sFilter.addAction(ACTION_SHOW_LK_ACCESS_SETTINGS);
		sFilter.addAction(ACTION_REPAIR_PASSWORD);
		sFilter.addAction(ACTION_SHOW_URL_INTERNAL);
	}

	/**
	 * The activity supplies the fragment manager and resources for every transition; the receiver
	 * does not register itself.
	 */
	public NavigationController(ODPMainScreen activity) {
		mActivity = activity;
	}

	/**
	 * Returns the same static filter to every caller; whoever registers this receiver must pass it
	 * along.
	 */
	public IntentFilter getIntentFilter() {
		return sFilter;
	}

	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		// A null action matches no branch because equalsIgnoreCase(null) is false, so such intents
		// and unknown actions are ignored.
		String action = intent.getAction();

		if (ACTION_HOME.equalsIgnoreCase(action)) {
			// The pop and any replace that follows are queued on the fragment manager in this
			// order, so the requested item opens on top of home and back returns to home.
			showHome();

			int menuId = intent.getIntExtra(EXTRA_MENU_ID, -1);
			// Only non-negative ids are forwarded, so the built-in negative ids never reach
			// showMenuItem from this action; a missing extra gives -1 and only goes home.
			if (menuId > -1) {
				showMenuItem(menuId);
			}

		} else if (ACTION_BACK.equalsIgnoreCase(action)) {
			back();

		} else if (ACTION_CONDITIONS.equalsIgnoreCase(action)) {
			showConditions();

		} else if (ACTION_INSTRUCTIONS.equalsIgnoreCase(action)) {
			showInstructions();

		} else if (ACTION_SHOW_ITEM.equalsIgnoreCase(action)) {
			// The cabinet path is chosen by the presence of this extra alone; if EXTRA_SERVICE was
			// not sent, the service is null and is passed on as is.
			if (intent.hasExtra(EXTRA_HTTPAPI)) {
				int menuId = intent.getIntExtra(EXTRA_MENU_ID, -1);
				boolean currentTp = intent.getBooleanExtra(EXTRA_CURRENT_TP, false);
				Service s = (Service) intent.getSerializableExtra(EXTRA_SERVICE);
				showCardFromCabinet(menuId, currentTp, s);

			}
			else {
				// Without the extra the id defaults to -1, which showMenuItem turns into showHome.
				int menuId = intent.getIntExtra(EXTRA_MENU_ID, -1);
				showMenuItem(menuId);
			}

		} else if (ACTION_SHOW_NEWS_ITEM.equalsIgnoreCase(action)) {
			// Read as a String, unlike the int ids of the home and item branches.
			String id = intent.getStringExtra(EXTRA_MENU_ID);
			showNewsItem(id);

		} else if (ACTION_SHOW_CHANGE_PASSWORD.equalsIgnoreCase(action)) {
			showChangePassword(intent.getStringExtra(EXTRA_TITLE));

		} else if (ACTION_SHOW_CHANGE_EMAIL.equalsIgnoreCase(action)) {
			showChangeEmail(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION));

		} else if (ACTION_EVENT_LOG.equalsIgnoreCase(action)) {
			showServiceLog((ServiceLog) intent.getExtras().getSerializable(EXTRA_SERVICE_LOG),
					intent.getCharSequenceExtra(EXTRA_MENU_ID));

		} else if (ACTION_BALANCE_DETALIZATION.equalsIgnoreCase(action)) {
			showBalanceDetalization(intent.getCharSequenceExtra(EXTRA_MENU_ID),
					intent.getCharSequenceExtra(EXTRA_DESCRIPTION));

		} else if (ACTION_SHOW_REGISTRATION_FORM.equalsIgnoreCase(action)) {
			showRegistrationForm();

		} else if (ACTION_HELP_EMAIL_FEEDBACK.equalsIgnoreCase(action)) {
			showHelpEmailFeedback();

		} else if (ACTION_HELP_CALLBACK.equalsIgnoreCase(action)) {
			showHelpCallback();

		} else if (ACTION_FEEDBACK.equalsIgnoreCase(action)) {
			showFeedback();

		} else if (ACTION_SHOW_CABINET.equalsIgnoreCase(action)) {
			showCabinet();

		} else if (ACTION_SHOW_LK_ACCESS_SETTINGS.equalsIgnoreCase(action)) {
			showLkAccessSettings(intent.getCharSequenceExtra(EXTRA_TITLE));

		} else if (ACTION_REPAIR_PASSWORD.equalsIgnoreCase(action)) {
			showRepairPasswordForm();

		} else if (ACTION_SHOW_URL_INTERNAL.equalsIgnoreCase(intent.getAction())) {
			// The URL travels under the literal key "DATA", not one of the EXTRA constants, and
			// showUrlInternal stores it under the same key.
			showUrlInternal(intent.getStringExtra("DATA"));
		}
	}

	private void back() {
		// Pops only the top entry; with an empty back stack nothing changes.
		mActivity.getSupportFragmentManager().popBackStack();
	}

	private void showInstructions() {
		// Every transition below follows this pattern: an unnamed back-stack entry plus a replace
		// of R.id.main, so the back action restores the previous fragment.
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.main, new TutorialFragment()).commitAllowingStateLoss();
	}

	private void showConditions() {
		Fragment f = new ConditionsFragment();

		Bundle b = new Bundle();
		// The license text is fetched now for the currently selected language and passed as an
		// argument, so the fragment gets the language that was selected when it opened.
		b.putString("license",
				FileCache.getLicense(Storage.getInstance().getSelectedLanguage()));
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showNewsItem(String id) {
		Fragment f = new NewsPagerFragment();
		Bundle b = new Bundle();
		b.putString(EXTRA_MENU_ID, id);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showHome() {
		// очищаем весь стек до экрана HomeFragment
		mActivity.getSupportFragmentManager().popBackStack(HomeFragment.TAG, 0);
	}

	// Negative ids denote built-in menu entries, the rest are offline menu items
	private void showMenuItem(int id) {

		// Ids are matched one by one, and any id not listed goes to the offline lookup: for
		// example showMenuItem(-3) calls showOfflineMenuItem(-3).
		if (id == -1) {
			showHome();

		} else if (id == -2) {
			showNews();

		} else if (id == -7) {
			// Starts the update service without changing the current screen.
			MainUpdateService.start();

		} else if (id == -6) {
			showAbout();

		} else if (id == -5) {
			showShare();

		} else if (id == -4) {
			showSettings();

		} else if (id == -100 || id == -101) {
			// Both ids open the same cabinet screen.
			showCabinet();

		} else if (id == -15) {
			showHelpEmailFeedback();

		} else if (id == -17) {
			showHelpCallback();

		} else if (id == -18) {
			showFeedback();
		} else {
			showOfflineMenuItem(id);
		}
	}

	public void showSettings() {
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.main, new SettingsFragment()).commitAllowingStateLoss();
	}

	public void showCabinet() {
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.main, new CabinetFragment()).commitAllowingStateLoss();
	}

	/**
	 * The value is stored under EXTRA_TITLE, the key onReceive read it from.
	 */
	public void showChangePassword(String inn) {
		Fragment f = new ChangePasswordFragment();
		Bundle b = new Bundle();
		b.putString(EXTRA_TITLE, inn);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	/**
	 * Both strings go into the arguments under EXTRA_TITLE and EXTRA_DESCRIPTION, matching the
	 * keys onReceive read them from.
	 */
	public void showChangeEmail(String inn, String pass) {
		Fragment f = new ChangeEmailFragment();
		Bundle b = new Bundle();
		b.putString(EXTRA_TITLE, inn);
		b.putString(EXTRA_DESCRIPTION, pass);
		f.setArguments(b);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showShare() {
		// Starts a plain-text send intent carrying the share_text string directly, without a
		// chooser; the current screen stays as it is.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.share_text));
		sendIntent.setType("text/plain");
		mActivity.startActivity(sendIntent);
	}

	private void showAbout() {
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.main, new AboutFragment()).commitAllowingStateLoss();
	}

	private void showNews() {
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.main, new NewsListFragment()).commitAllowingStateLoss();
	}

	private void showOfflineMenuItem(int id) {
		// With no operator loaded, the request is dropped and the screen stays unchanged.
		if (Storage.getInstance().getOperator() == null)
			return;

		MenuItem item = Storage.getInstance().getOperator().findById(id);

		// An unknown id, or an item that is neither a CardItem nor a GroupItem, also leaves the
		// screen unchanged.
		if (item != null) {
			if (item instanceof CardItem) {
				showCard(id);

			} else if (item instanceof GroupItem) {
				// Groups with a sub-level get the two-level list and the rest get the one-level
				// list; both receive only the id.
				if (((GroupItem) item).hasSubLevel()) {
					showTwoLevelList(id);
				} else {
					showOneLevelList(id);
				}
			}
		}
	}

	private void showCard(int id) {
		// Offline cards open in a pager, while showCardFromCabinet opens a single CardFragment.
		Fragment f = new CardsPagerFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_MENU_ID, id);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showCardFromCabinet(int id, boolean currentTp, Service s) {
		Fragment f = new CardFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_MENU_ID, id);
		// Always true here, whatever value the intent carried under this key.
		b.putBoolean(EXTRA_HTTPAPI, true);
		b.putBoolean(EXTRA_CURRENT_TP, currentTp);
		b.putSerializable(EXTRA_SERVICE, s);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showOneLevelList(int menuItemId) {
		Fragment f = new OneLevelListFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_MENU_ID, menuItemId);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showTwoLevelList(int menuItemId) {
		Fragment f = new TwoLevelListFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_MENU_ID, menuItemId);
		f.setArguments(b);

		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showServiceLog(ServiceLog log, CharSequence title) {
		Fragment f = new ServiceLogFragment();
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_SERVICE_LOG, log);
		// The title reuses the EXTRA_MENU_ID key, as the sender did.
		b.putCharSequence(EXTRA_MENU_ID, title);
		f.setArguments(b);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showBalanceDetalization(CharSequence code, CharSequence number) {
		// The fragment is fetched from the application repository by tag rather than constructed
		// here, as in the help and feedback screens.
		Fragment f = XCellApplication.getInstance().getRepository()
				.getFragmentByName(mActivity, BalanceDetalizationFragment.TAG);
		Bundle b = new Bundle();
		// Code and number reuse EXTRA_MENU_ID and EXTRA_DESCRIPTION, the same keys onReceive read
		// them from.
		b.putCharSequence(EXTRA_MENU_ID, code);
		b.putCharSequence(EXTRA_DESCRIPTION, number);
		f.setArguments(b);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showRegistrationForm() {
		Fragment f = new RegistrationFragment();
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showHelpEmailFeedback() {
		Fragment f = XCellApplication.getInstance().getRepository()
				.getFragmentByName(mActivity, SendQuestionToSupportFragment.TAG);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showHelpCallback() {
		Fragment f = XCellApplication.getInstance().getRepository()
				.getFragmentByName(mActivity, HelpCallbackFragment.TAG);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showFeedback() {
		Fragment f = XCellApplication.getInstance().getRepository().getFragmentByName(mActivity, FeedbackFragment.TAG);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showLkAccessSettings(CharSequence login) {
		Fragment f = new PersonalCabinetSettingsFragment();
		Bundle b = new Bundle();
		// The login is stored under EXTRA_TITLE.
		b.putCharSequence(EXTRA_TITLE, login);
		f.setArguments(b);
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showRepairPasswordForm() {
		Fragment f = new RepairPasswordFragment();
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}

	private void showUrlInternal(String url) {
		Fragment f = new WebInternalFrag();
		Bundle b = new Bundle();
		b.putString("DATA", url);
		f.setArguments(b);
		// Like the other transitions this uses commitAllowingStateLoss(), so it does not throw if
		// it runs after the activity has saved its state.
		mActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main, f)
				.commitAllowingStateLoss();
	}
}
