/*
 * Runs the app's main screen. It has an action bar with home, menu and search buttons, a
 * navigation panel and a search panel that lie over a fragment container, and a pull-to-refresh
 * spinner driven only by sync state. Choosing a menu or search entry sends a local broadcast. The
 * balance entry instead starts an authorize or balance loader, and its XML reply is parsed into
 * the static subscriber fields of XCellApplication. At creation, stored credentials start a
 * separate info loader that checks the returned number against the stored login. Receivers and the
 * event bus subscription live only between onResume and onPause, and the selected state of the
 * menu and search buttons records which panel is open.
 */
package com.evsario.xcell;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evsario.odp.MainUpdater;
import com.evsario.odp.cabinet.AuthorizeRequestLoader;
import com.evsario.odp.cabinet.BalanceRequestLoader;
import com.evsario.odp.cabinet.CTN;
import com.evsario.odp.cabinet.InfoRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.core.SyncStatus;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.permissions.listener.PermissionRequestListener;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.FieldItem;
import com.evsario.utils.EventIntents;
import com.evsario.utils.L;
import com.evsario.xcell.activity.BaseAppActivity;
import com.evsario.xcell.fragments.BaseFragment;
import com.evsario.xcell.fragments.HomeFragment;
import com.evsario.xcell.service.MainUpdateService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * Serves as the loader callbacks for the authorize and balance requests; the subscriber info
 * request uses the separate dataLoader callbacks so its reply goes to a different parser.
 */
public class ODPMainScreen extends BaseAppActivity implements LoaderManager.LoaderCallbacks<String> {

    private static final String TAG = "ODPMainScreen";

    /**
     * Bundle keys shared by the request builders and onCreateLoader; the save-password and
     * one-time-password keys are only filled for the authorize request.
     */
    private static final String ARG_CTN = "ctn";
    private static final String ARG_PASSWORD = "pass";
    private static final String ARG_SAVE_PASSWORD = "save_pass";
    private static final String ARG_OTP = "otp";

    private NavigationController mNavigationController;

    /**
     * Request code for the contact picker, matched in onActivityResult to pick out its result.
     */
    public static final int ACTIVITY_CONTACT = 1003;
    private static final int ACTIVITY_WIZARD = 1001;

    /**
     * These ids share one LoaderManager with the info loader's id 10, so all three must differ; a
     * shared id would make restartLoader replace the other request.
     */
    private final int LOADER_REQUEST_AUTHORIZE = 0;
    private final int LOADER_REQUEST_BALANCE = 1;

    private NavigationAdapter mNavigationAdapter;

    private RecyclerView mNavigation;
    private View mNavigationHolder;

    private SearchAdapter mSearchAdapter;
    private RecyclerView mSearchResult;
    private EditText mSearchString;
    private View mSearchHolder;
    private Button mStartSearch;

    private ImageButton mMenu;
    private ImageButton mSearch;
    private ImageButton mHome;

    private SwipeRefreshLayout mRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odpmain_screen);

        {
            // Home closes any open panel and clears its button state first, so button state and
            // panel visibility stay in step before ACTION_HOME is broadcast.
            mHome = (ImageButton) findViewById(R.id.ab_home);
            mHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenu.isSelected()) {
                        hideNavigation();
                        mMenu.setSelected(false);
                    }
                    if (mSearch.isSelected()) {
                        hideSearch();
                        mSearch.setSelected(false);
                    }

                    final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ODPMainScreen.this);
                    final Intent intent = new Intent("com.evsario.odp.ACTION_HOME");
                    localBroadcastManager.sendBroadcast(intent);
                }
            });
        }

        {
            mMenu = (ImageButton) findViewById(R.id.ab_menu);
            mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleNavigation();
                }
            });
        }

        {
            mSearch = (ImageButton) findViewById(R.id.ab_search);
            mSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSearch();
                }
            });
        }

        {
            // Search results route clicks through the same onMenuItemClicked as the navigation
            // list, so both lists behave the same for every menu id.
            mSearchAdapter = new SearchAdapter(this);
            mSearchResult = (RecyclerView) findViewById(R.id.search);
            mSearchResult.setAdapter(mSearchAdapter);
            mSearchResult.setLayoutManager(new LinearLayoutManager(this));
            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.list_delimiter));
            mSearchResult.addItemDecoration(dividerItemDecoration);

            mSearchAdapter.setItemClickListener(new SearchAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int menuId) {
                    onMenuItemClicked(menuId);
                }
            });
        }


        {
            mNavigationHolder = findViewById(R.id.navigation_holder);

            mNavigationAdapter = new NavigationAdapter(this);
            mNavigationAdapter.setItemClickListener(new NavigationAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int menuId) {
                    onMenuItemClicked(menuId);
                }
            });

            mNavigation = (RecyclerView) findViewById(R.id.navigation);
            mNavigation.setAdapter(mNavigationAdapter);
            // The item count handed to the animator is read once here in onCreate, before onResume
            // calls loadNavigationItems.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            mNavigation.setItemAnimator(new NavigationAdapter.ItemAnimator(shortAnimTime, mNavigationAdapter.getItemCount()));
            mNavigation.setLayoutManager(new LinearLayoutManager(this));
            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.navigation_delimiter));
            mNavigation.addItemDecoration(dividerItemDecoration);

            // The controller is registered as a receiver with its own intent filter in onResume
            // and removed in onPause.
            mNavigationController = new NavigationController(this);
        }

        {
            mSearchHolder = findViewById(R.id.search_holder);
            mSearchString = (EditText) findViewById(R.id.search_string);
            mSearchString.setTypeface(Storage.getInstance().getNormalTypeface());
            mStartSearch = (Button) findViewById(R.id.search_button);
            mStartSearch.setTypeface(Storage.getInstance().getNormalTypeface());
            mStartSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSearchResults();
                }
            });
        }

        {
            // Swipe is disabled so the user cannot start a refresh; the spinner is shown or hidden
            // only through updateRefresh.
            mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
            mRefresh.setColorSchemeResources(R.color.violent, R.color.blue, R.color.green);
            mRefresh.setEnabled(false);
        }


        // The home fragment goes on the back stack. When back is pressed with only this entry
        // left, super.onBackPressed pops it, the count drops to 0, and the activity finishes
        // instead of showing an empty container.
        showHome();

        final String login = Storage.getInstance().getLogin();
        final String password = Storage.getInstance().getPassword();
        // Both login and password must be non-empty; otherwise no subscriber info is requested and
        // the static subscriber data stays as it was.
        if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
            final Bundle args = new Bundle();
            args.putString(ARG_CTN, login);
            args.putString(ARG_PASSWORD, password);
            // loader id 10 loads the subscriber info
            getSupportLoaderManager().restartLoader(10, args, dataLoader);
        }

        XCellApplication.getInstance().getUpdateManager().requestAndSetupShedule(this);
    }

    /**
     * An empty query, or no operator loaded, gives an empty list, which still clears the previous
     * results. Otherwise cards of the selected service type are kept in operator order. Every
     * query is logged, including empty ones.
     */
    private void updateSearchResults() {
        final List<CardItem> results = new ArrayList<CardItem>();
        final CharSequence subSequence = mSearchString.getText();
        LogDB.search(subSequence.toString());
        if (Storage.getInstance().getOperator() != null && !TextUtils.isEmpty(subSequence)) {
            for (CardItem card : Storage.getInstance().getOperator().getCards(Storage.getInstance().getSelectedTypeOfService())) {
                if (isMatch(subSequence, card)) {
                    results.add(card);
                }
            }
        }
        mSearchAdapter.setItems(results);
    }

    /**
     * Title and description are tried first and short-circuit; card.isMatch is only consulted when
     * neither matches.
     */
    private static boolean isMatch(CharSequence seq, CardItem card) {
        if (card.isMatchTitle(seq) || card.isMatchDescription(seq)) {
            return true;
        }
        return card.isMatch(seq);
    }

    /**
     * Mirrors the registrations made in onResume, so no broadcast or bus event reaches the screen
     * while it is paused.
     */
    @Override
    protected void onPause() {
        EventIntents.unregister(mReceiver);
        EventIntents.unregister(mNavigationController);
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Uses replace rather than add, so the container holds one fragment at a time, and the back
     * stack entry lets back undo it.
     */
    private void showHome() {
        final Fragment fragment = XCellApplication.getInstance().getRepository().getFragmentByName(this, HomeFragment.TAG);
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(HomeFragment.TAG)
                .replace(R.id.main, fragment).commit();
    }

    /**
     * For the balance item the panels are left open. It runs authorize when registration is
     * required and a plain balance request otherwise. Any other id closes the open panels and
     * broadcasts ACTION_SHOW_ITEM with the id in extra_menu_id.
     */
    private void onMenuItemClicked(int id) {
        // -102 is the balance update item
        if (id == -102) {
            if (XCellApplication.isRequiredRegistration()) {
                authorize();
            } else {
                getBalance();
            }
        } else {
            if (mMenu.isSelected()) {
                mMenu.setSelected(false);
                hideNavigation();
            }
            if (mSearch.isSelected()) {
                hideSearch();
                mSearch.setSelected(false);
            }

            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            final Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
            intent.putExtra("extra_menu_id", id);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private void authorize() {
        final String otp = Storage.getInstance().getOneTimePassword();
        final String ctn = Storage.getInstance().getLogin();
        final String pwd = Storage.getInstance().getPassword();
        // The password is saved only when a positive expiration period is stored; a period of 0
        // gives save = false.
        final boolean save = Storage.getInstance().getPasswordExpirationPeriod() > 0;
        final Bundle args = new Bundle();
        args.putString(ARG_CTN, ctn);
        args.putString(ARG_PASSWORD, pwd);
        args.putBoolean(ARG_SAVE_PASSWORD, save);
        args.putString(ARG_OTP, otp);
        // restartLoader drops any request still running under the same id and starts a new one
        // with these arguments.
        getSupportLoaderManager().restartLoader(LOADER_REQUEST_AUTHORIZE, args, this);
    }

    /**
     * Balance requests carry only login and password; onLoadFinished sends their reply to the same
     * parser as authorize.
     */
    private void getBalance() {
        final String ctn = Storage.getInstance().getLogin();
        final String pwd = Storage.getInstance().getPassword();
        final Bundle args = new Bundle();
        args.putString(ARG_CTN, ctn);
        args.putString(ARG_PASSWORD, pwd);
        getSupportLoaderManager().restartLoader(LOADER_REQUEST_BALANCE, args, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the update manager's current sync state at once. The sticky SyncStatus delivered
        // by the register call below can then overwrite it.
        updateRefresh(XCellApplication.getInstance().getUpdateManager().isSync());
        EventIntents.register(mNavigationController, mNavigationController.getIntentFilter());
        EventIntents
                .filter()
                .add("com.evsario.odp.SYNC_COMPLETE")
                .add("com.evsario.odp.intents.OPERATOR_LOADED")
                .add("com.evsario.odp.intents.BALANCE_LOADED")
                .register(mReceiver);
        EventBus.getDefault().register(this);

        // With no operator configured the setup screen replaces this one. Registrations made above
        // are still undone by onPause when the activity finishes.
        if (Storage.getInstance().isEmptyOperator()) {
            startActivity(new Intent(this, SetupActivity.class));
            finish();
        } else {
            // The spinner is switched on right away when an update service is started; the
            // broadcast receiver turns it off on SYNC_COMPLETE.
            if (MainUpdater.needUpdateContent()) {
                MainUpdateService.start();
                updateRefresh(true);
            }
            mNavigationAdapter.loadNavigationItems();
        }
    }

    /**
     * Opening the navigation first closes search, so the two panels are never open together.
     */
    private void toggleNavigation() {
        if (mMenu.isSelected()) {
            hideNavigation();
            mMenu.setSelected(false);
        } else {
            if (mSearch.isSelected()) {
                hideSearch();
                mSearch.setSelected(false);
            }
            showNavigation();
            mMenu.setSelected(true);
        }
    }

    /**
     * Like toggleNavigation, but the button is marked selected before the panel is shown.
     */
    private void toggleSearch() {
        if (mSearch.isSelected()) {
            hideSearch();
            mSearch.setSelected(false);
        } else {
            if (mMenu.isSelected()) {
                mMenu.setSelected(false);
                hideNavigation();
            }
            mSearch.setSelected(true);
            showSearch();
        }
    }

    /**
     * Uses the search field's window token, so this works whichever view holds focus in the same
     * window.
     */
    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchString.getWindowToken(), 0);
    }

    /**
     * Posting, even with zero delay, defers the call to a later pass of the main thread queue,
     * after the visibility change made in showSearch has been handled.
     */
    public void showKeyboard() {
        mSearchString.postDelayed(new Runnable() {
            @Override
            public void run() {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchString, 0);
                mSearchString.requestFocus();
            }
        }, 0);
    }

    /**
     * Only API 17 and above animate; older versions just make the holder visible. The start pose
     * is invisible, scaled to zero, shifted right by its width and up by half its height. For a
     * 300 by 600 holder it starts at (+300, -300) and grows into place.
     */
    @TargetApi(16)
    private void showNavigation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mNavigationHolder.setAlpha(0);
            mNavigationHolder.setScaleX(0);
            mNavigationHolder.setScaleY(0);
            mNavigationHolder.setTranslationX(mNavigationHolder.getWidth());
            mNavigationHolder.setTranslationY(-mNavigationHolder.getHeight() / 2);
            mNavigationHolder.animate()
                    .alpha(1)
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0)
                    .translationY(0)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        mNavigationHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Same entry animation as the navigation panel, followed by raising the keyboard for the
     * search field.
     */
    private void showSearch() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mSearchHolder.setAlpha(0);
            mSearchHolder.setScaleX(0);
            mSearchHolder.setScaleY(0);
            mSearchHolder.setTranslationX(mSearchHolder.getWidth());
            mSearchHolder.setTranslationY(-mSearchHolder.getHeight() / 2);
            mSearchHolder.animate()
                    .alpha(1)
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0)
                    .translationY(0)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        mSearchHolder.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    /**
     * Back closes an open panel before anything else. With no panel open, a BaseFragment on top
     * can veto the press (isBackAllowed false) or consume it (onBackPressed true). Only then does
     * the default pop run, and the activity finishes once the stack is empty.
     */
    @Override
    public void onBackPressed() {
        if (mMenu.isSelected()) {
            toggleNavigation();
        } else if (mSearch.isSelected()) {
            toggleSearch();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main);
                if (fragment instanceof BaseFragment) {
                    final BaseFragment fragment1 = (BaseFragment) fragment;
                    if (!fragment1.isBackAllowed()) {
                        return;
                    }
                    if (fragment1.onBackPressed()) {
                        return;
                    }
                }
            }
            super.onBackPressed();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        }
    }

    /**
     * The end action restores scale and translation but leaves alpha at 0; showNavigation sets
     * every property again before animating, so the leftover alpha does no harm.
     */
    @TargetApi(16)
    private void hideNavigation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mNavigationHolder.animate()
                    .alpha(0)
                    .scaleX(0)
                    .scaleY(0)
                    .translationX(mNavigationHolder.getWidth())
                    .translationY(-mNavigationHolder.getHeight() / 2)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mNavigationHolder.setVisibility(View.INVISIBLE);
                            mNavigationHolder.setScaleX(1);
                            mNavigationHolder.setScaleY(1);
                            mNavigationHolder.setTranslationX(0);
                            mNavigationHolder.setTranslationY(0);
                        }
                    })
                    .start();
        } else {
            mNavigationHolder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The keyboard is hidden at once rather than in the end action, so it drops while the panel is
     * still shrinking.
     */
    @TargetApi(16)
    private void hideSearch() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mSearchHolder.animate()
                    .alpha(0)
                    .scaleX(0)
                    .scaleY(0)
                    .translationX(mSearchHolder.getWidth())
                    .translationY(-mSearchHolder.getHeight() / 2)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mSearchHolder.setVisibility(View.INVISIBLE);
                            mSearchHolder.setScaleX(1);
                            mSearchHolder.setScaleY(1);
                            mSearchHolder.setTranslationX(0);
                            mSearchHolder.setTranslationY(0);
                        }
                    })
                    .start();
        } else {
            mSearchHolder.setVisibility(View.INVISIBLE);
        }
        hideKeyboard();
    }

    /**
     * Only a successful contact pick with data is handled. The first row's number has its
     * separators stripped and is written into the field that was tapped, if any. phoneEditor is
     * cleared so a later pick cannot reach the same field. The number is also broadcast with the
     * package set, so only this app's receivers get it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
        if (requestCode == ACTIVITY_CONTACT && resultCode == RESULT_OK && data != null) {
            Cursor c = null;
            Uri result = data.getData();
            if (result != null) {
                try {
                    // The projection puts the number in column 0, which is the column read below;
                    // the type column is fetched but not read.
                    c = getContentResolver().query(result, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        final String selectedNumber = PhoneNumberUtils.stripSeparators(c.getString(0));
                        if (phoneEditor != null) {
                            phoneEditor.setText(selectedNumber);
                            updateEditorState(phoneEditor);
                            phoneEditor = null;
                        }

                        final Intent cntIntent = new Intent("xcell.evsario.com.odp.ACTION_CONTACT_PICKED");
                        cntIntent.putExtra("DATA", selectedNumber);
                        cntIntent.setPackage(getPackageName());
                        sendBroadcast(cntIntent);
                    }
                } finally {
                    // The cursor is closed even when reading it throws; a failed query leaves c
                    // null and nothing to close.
                    if (c != null) {
                        c.close();
                    }
                }

            }
        }
    }

    /**
     * The field's tag must hold a FieldItem; the typed or picked text is copied into it so the
     * item's value matches what the field shows.
     */
    public static void updateEditorState(EditText editField) {
        FieldItem item = (FieldItem) editField.getTag();
        item.setCurrentValue(editField.getText().toString());
    }

    /**
     * Set from the clicked view's tag, which must be the EditText to fill, and consumed by
     * onActivityResult when the picker returns.
     */
    private EditText phoneEditor;
    public View.OnClickListener contactsListener = new View.OnClickListener() {
        public void onClick(View view) {
            phoneEditor = (EditText) view.getTag();
            selectContact();
        }
    };

    /**
     * The picker opens only once READ_CONTACTS is granted; denial, temporary or permanent, is only
     * logged and nothing is opened.
     */
    private void selectContact() {
        final PermissionRequestListener listener = new PermissionRequestListener() {
            @Override
            public void onGranted() {
                L.e("xcell: ODPMainScreen.selectContact: onGranted");
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, ACTIVITY_CONTACT);
            }

            @Override
            public void onDenied() {
                L.e("xcell: ODPMainScreen.selectContact: onDenied");
            }

            @Override
            public void onDeniedPermanently() {
                L.e("xcell: ODPMainScreen.selectContact: onDeniedPermanently");
            }
        };
        addPermissionSuccessAction(Manifest.permission.READ_CONTACTS, listener, false);
    }

    /**
     * Any of the three registered actions, compared case-insensitively, stops the spinner and
     * reloads the navigation items.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase("com.evsario.odp.SYNC_COMPLETE") || action.equalsIgnoreCase("com.evsario.odp.intents.OPERATOR_LOADED") || action.equalsIgnoreCase("com.evsario.odp.intents.BALANCE_LOADED")) {
                    updateRefresh(false);
                    mNavigationAdapter.loadNavigationItems();
                }
            }
        }
    };

    /**
     * Handles both authorize and balance replies. An empty reply shows a not-sent message. A
     * successful parse replaces the short subscriber list, copies it into the full data when that
     * is loaded and successful, and reloads navigation. An unsuccessful result shows the server
     * message. A parse exception is only printed, with no message to the user.
     */
    private void parseAuthorizeRequestResult(String xml) {
        Log.d(TAG, "Password request");
        if (!TextUtils.isEmpty(xml)) {
            try {
                final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                final XmlPullParser xpp = factory.newPullParser();
                // A null encoding lets the pull parser detect the encoding from the XML itself.
                xpp.setInput(new ByteArrayInputStream(xml.getBytes()), null);
                SubscriberData result = new SubscriberData(xpp);
                if (result.isSuccess()) {
                    XCellApplication.subscriberShortData = result.lists.getList("subscriber");
                    if (XCellApplication.subscriberData != null && XCellApplication.subscriberData.isSuccess()) {
                        XCellApplication.subscriberData.lists.setList("subscriber", XCellApplication.subscriberShortData);
                    }
                    mNavigationAdapter.loadNavigationItems();
                } else {
                    UIUtils.showMessage(this, result.result.getResult().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UIUtils.showMessage(this, R.string.dialog_request_is_not_sent);
        }
    }

    /**
     * Keeps the spinner and the adapter's refresh flag in step; every change of refresh state goes
     * through here.
     */
    private void updateRefresh(boolean refresh) {
        mRefresh.setRefreshing(refresh);
        mNavigationAdapter.setRefreshing(refresh);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // The balance flag is set for any id, including ids this switch does not know, which
        // return null.
        mNavigationAdapter.setRefreshingBalance(true);
        switch (id) {
            case LOADER_REQUEST_AUTHORIZE:
                return new AuthorizeRequestLoader(this, args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getString(ARG_OTP), args.getBoolean(ARG_SAVE_PASSWORD));
            case LOADER_REQUEST_BALANCE:
                return new BalanceRequestLoader(this, args.getString(ARG_CTN), args.getString(ARG_PASSWORD));
            default:
                break;
        }
        return null;
    }

    /**
     * Each finished loader is destroyed after parsing. Otherwise the LoaderManager could deliver
     * the cached reply again when the activity reconnects to it.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        mNavigationAdapter.setRefreshingBalance(false);
        switch (loader.getId()) {
            case LOADER_REQUEST_AUTHORIZE:
                parseAuthorizeRequestResult(data);
                getSupportLoaderManager().destroyLoader(LOADER_REQUEST_AUTHORIZE);
                break;
            case LOADER_REQUEST_BALANCE:
                parseAuthorizeRequestResult(data);
                getSupportLoaderManager().destroyLoader(LOADER_REQUEST_BALANCE);
                break;
        }
    }

    /**
     * The loaders hold no data here, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Ignores the loader id and always builds an info request from the stored login and password.
     */
    private final LoaderManager.LoaderCallbacks<String> dataLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            return new InfoRequestLoader(ODPMainScreen.this,
                    args.getString(ARG_CTN),
                    args.getString(ARG_PASSWORD),
                    true);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            parsePersonalData(data);
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }

        // An empty reply clears only the short data and keeps the full data. Other replies are
        // parsed, the short list is refreshed on success, and the number is taken from the data's
        // ctn or, when that is null, from the subscriber list. An empty number ends processing
        // with the parsed data kept. A thrown exception clears the full data but not the short
        // data.
        private void parsePersonalData(String response) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    final XmlPullParser xpp = factory.newPullParser();
                    xpp.setInput(new ByteArrayInputStream(response.getBytes()), null);
                    XCellApplication.subscriberData = new SubscriberData(xpp);
                    if (XCellApplication.subscriberData.isSuccess()) {
                        XCellApplication.subscriberShortData = XCellApplication.subscriberData.lists.getList("subscriber");
                    }
                    CTN ctn = XCellApplication.subscriberData.ctn;
                    if (ctn == null) ctn = new CTN(XCellApplication.subscriberData.lists.getList("subscriber").ctn);
                    final String text = ctn.getValue();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    // the loaded number must belong to the stored login, otherwise the credentials are reset
                    final String s = text.replaceAll("[^\\d]", "");
                    if (!s.endsWith(Storage.getInstance().getLogin())) {
                        Storage.getInstance().setLogin("");
                        Storage.getInstance().setPassword("");
                        XCellApplication.subscriberData = null;
                        XCellApplication.subscriberShortData = null;
                    } else {
                        Storage.getInstance().notifyBalanceLoaded();
                    }

                } catch (Exception e) {
                    XCellApplication.subscriberData = null;
                    e.printStackTrace();
                }
            } else {
                XCellApplication.subscriberShortData = null;
            }
        }
    };

    /**
     * Sets the window fullscreen flag and hides the app's action bar together; disableFullscreen
     * undoes both.
     */
    public void enableFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar).setVisibility(View.GONE);
    }

    public void disableFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
    }

    /**
     * Sticky delivery on the main thread means the last posted SyncStatus arrives as soon as
     * onResume registers. The spinner therefore reflects a sync that changed while the screen was
     * paused.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void syncStatus(SyncStatus status) {
        L.logtag(TAG, String.format("syncStatus: %s", status.isSync));
        updateRefresh(status.isSync);
    }
}
