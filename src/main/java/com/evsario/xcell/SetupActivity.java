/*
 * Runs first-time setup by swapping fragments in R.id.main: welcome when offline, then language
 * selection once the registration loader yields an ODP, then the public offer, an optional
 * type-of-service step, data download, tutorial or login, and finally the main screen. mODP is the
 * shared registration result and survives configuration changes through the non-configuration
 * instance. mBackEnabled decides whether back navigation is honoured. Three receivers are
 * registered in onResume and unregistered in onPause. Connectivity changes start registration, a
 * successful sync advances past the download, and the navigation controller opens the registration
 * or password-repair forms.
 */
package com.evsario.xcell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Window;

import com.evsario.odp.cabinet.RegisterAppLoader;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.ussdmenu.data.Language;
import com.evsario.ussdmenu.data.ODP;
import com.evsario.ussdmenu.data.Regions;
import com.evsario.util.LocaleManager;
import com.evsario.util.UiUtils;
import com.evsario.utils.Android;
import com.evsario.utils.EventIntents;
import com.evsario.xcell.activity.BaseAppActivity;
import com.evsario.xcell.fragments.CabinetFragment;
import com.evsario.xcell.fragments.ConfirmOfferFragment;
import com.evsario.xcell.fragments.DownloadDataFragment;
import com.evsario.xcell.fragments.RegistrationFragment;
import com.evsario.xcell.fragments.RepairPasswordFragment;
import com.evsario.xcell.fragments.SelectLanguageFragment;
import com.evsario.xcell.fragments.SelectTypeOfServiceFragment;
import com.evsario.xcell.fragments.TutorialFragment;
import com.evsario.xcell.fragments.WelcomeFragment;

import tj.tcell.odp.R;

public class SetupActivity extends BaseAppActivity implements LoaderManager.LoaderCallbacks<ODP>,
        ConfirmOfferFragment.onOfferConfirmListener {

    @SuppressWarnings("unused")
    private static final String TAG = SetupActivity.class.getSimpleName();

    /**
     * Message code that mHandler turns into showWelcome.
     */
    private static final int MESSAGE_SHOW_WELCOME = 1002;

    /**
     * Cleared once login or data download is shown so the user cannot step back out of those
     * screens. The navigation controller sets it again for its forms.
     */
    private boolean mBackEnabled = true;
    private ODP mODP;
    /**
     * Guards against showing the tutorial again when a sync-complete broadcast arrives more than
     * once.
     */
    private boolean mTutorialShown;
    private SetpActivityNavigationController mSetpActivityNavigationController;

    public void setBackEnabled(boolean b) {
        mBackEnabled = b;
    }

    public ODP getODP() {
        return mODP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setup);
        // Restores the ODP kept by onRetainCustomNonConfigurationInstance across a configuration
        // change, so registration is not repeated. It is null on a fresh start.
        mODP = (ODP) getLastCustomNonConfigurationInstance();

        mSetpActivityNavigationController = new SetpActivityNavigationController(this);
    }

    @Override
    public void onBackPressed() {
        if (mBackEnabled) {
            super.onBackPressed();
            // After the back stack pops, the fragment now on screen is checked. If it is the
            // cabinet (login) screen, further back presses are ignored.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main);
            if (fragment instanceof CabinetFragment) {
                mBackEnabled = false;
            }
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        if (mODP != null) {
            return mODP;
        }
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The connectivity receiver goes through the system. The other two go through EventIntents
        // and must be unregistered in onPause in the same pairs.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        EventIntents.filter() //
                .add("com.evsario.odp.SYNC_COMPLETE") //
                .register(mReceiver);
        EventIntents.register(mSetpActivityNavigationController, mSetpActivityNavigationController.getIntentFilter());

        // Offline with no ODP shows the welcome screen. Registration is then started by
        // connectivityReceiver when it sees a network.
        if (mODP == null && !Android.isNetworkAvailable()) {
            showWelcome();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        EventIntents.unregister(mReceiver);
        EventIntents.unregister(mSetpActivityNavigationController);
    }

    private void showWelcome() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.replace(R.id.main, new WelcomeFragment());
        tr.commit();
    }

    private void showSelectLanguage() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.replace(R.id.main, new SelectLanguageFragment(), SelectLanguageFragment.TAG);
        tr.commit();
    }

    public void showPublicOffer() {
        ConfirmOfferFragment fragment = new ConfirmOfferFragment();
        // mODP must already be loaded here. When the selected language is not found in it, the
        // fragment gets no license extra.
        Language language = mODP.languages.findLanguage(Storage.getInstance().getSelectedLanguage());
        Bundle extras = new Bundle();
        if (null != language) {
            String license = FileCache.getLicense(language.getLocale());
            extras.putString("license", license);
        }
        fragment.setArguments(extras);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // Added to the back stack so back returns to language selection.
        tr.addToBackStack(null);
        tr.replace(R.id.main, fragment, ConfirmOfferFragment.TAG);
        tr.commit();
    }

    private void showSelectTypeOfService() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.addToBackStack(null);
        tr.replace(R.id.main, new SelectTypeOfServiceFragment(), SelectTypeOfServiceFragment.TAG);
        tr.commit();
    }

    private void showTutorial() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.replace(R.id.main, new TutorialFragment(), TutorialFragment.TAG);
        tr.commit();
    }

    public void showLogin() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.replace(R.id.main, new CabinetFragment(), CabinetFragment.TAG);
        tr.commit();
        mBackEnabled = false;
    }

    public void startLoadingData() {
        mBackEnabled = false;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        tr.replace(R.id.main, new DownloadDataFragment());
        tr.commit();
    }

    @Override
    public Loader<ODP> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so every loader id creates a RegisterAppLoader.
        return new RegisterAppLoader(this);
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity. Sending it a message
     * moves showWelcome out of the onLoadFinished callback into a separate main-thread message.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SHOW_WELCOME) {
                showWelcome();
            }
        }

    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Advances only when the sync reports result true and the stored main content is
            // valid. A missing result extra counts as failure.
            if ( //
            "com.evsario.odp.SYNC_COMPLETE".equalsIgnoreCase(intent.getAction()) //
                    && intent.hasExtra("result") //
                    && intent.getBooleanExtra("result", false) //
                    && Storage.getInstance().validMainContent()) {
                onDownloadOfflineContextComplete();
            }
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                boolean networkAvailable = Android.isNetworkAvailable();
                // try register application
                if (networkAvailable && (mODP == null)) {
                    loadRegistration();
                }
            }
        }
    };

    public void loadRegistration() {
        // Language selection is shown first. With no ODP yet, restartLoader (id 0, replacing any
        // earlier load) fetches one and onLoadFinished fills the list. With an ODP already kept,
        // the list is filled right away.
        showSelectLanguage();
        if (mODP == null) {
            getSupportLoaderManager().restartLoader(0, new Bundle(), this);
        } else {
            SelectLanguageFragment fragment = (SelectLanguageFragment) getSupportFragmentManager()
                    .findFragmentByTag(SelectLanguageFragment.TAG);
            if (fragment != null) {
                fragment.inflateLanguages();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<ODP> loader, ODP odp) {
        // A null result means registration produced nothing, so the welcome screen is posted
        // through mHandler instead.
        if (odp != null) {
            mODP = odp;
            SelectLanguageFragment fragment = (SelectLanguageFragment) getSupportFragmentManager()
                    .findFragmentByTag(SelectLanguageFragment.TAG);
            if (fragment != null) {
                fragment.inflateLanguages();
            }
        } else {
            mHandler.sendEmptyMessage(MESSAGE_SHOW_WELCOME);
        }
    }

    @Override
    public void onLoaderReset(Loader<ODP> loader) {
    }

    public void onLanguageSelected(String language) {
        Storage.getInstance().setSelectedLanguage(language);
        // The choice is saved before the lookup. If the language is not in the ODP, or it has no
        // regions, the flow stops here and the public offer is not shown.
        Language lang = mODP.languages.findLanguage(Storage.getInstance().getSelectedLanguage());
        if (lang != null) {
            LocaleManager.setNewLocale(XCellApplication.getInstance().getBaseContext(), language);
            UiUtils.setUiLocale(getApplicationContext(), lang.getLocale());
            Regions regions = lang.getRegions();
            if (regions != null) {
                // The first region of the chosen language becomes the selected region by default.
                Storage.getInstance().setSelectedRegionCode(regions.get(0).getCode());
                showPublicOffer();
            }
        }
    }

    public void onTypeOfServiceSelected(int typeOfService) {
        Storage.getInstance().setSelectedTypeOfService(typeOfService);
        startLoadingData();
    }

    @Override
    public void onOfferConfirmed() {
        // A boolean resource decides whether the type-of-service step appears. When it is skipped,
        // type 1 is stored and the download starts directly.
        if (getResources().getBoolean(R.bool.show_select_client_type_step)) {
            showSelectTypeOfService();
        } else {
            // skip step
            Storage.getInstance().setSelectedTypeOfService(1);
            startLoadingData();
        }
    }

    public void onDownloadOfflineContextComplete() {
        // With skip_tutorial_on_setup true, every call goes to login. Otherwise the tutorial
        // appears only on the first call, and mTutorialShown is set on both paths.
        if (getResources().getBoolean(R.bool.skip_tutorial_on_setup)) {
            // go to login page
            showLogin();
        } else {
            if (!mTutorialShown) {
                showTutorial();
            }
        }
        mTutorialShown = true;
    }

    public void onTutorialComplete() {
        showLogin();
    }

    public void onLoginComplete() {
        onRegistrationComplete();
    }

    /**
     * finish() removes the setup screen, so back from the main screen does not return to it.
     */
    public void onRegistrationComplete() {
        Intent intent = new Intent(this, ODPMainScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * A receiver registered through EventIntents between onResume and onPause. It pushes the
     * registration or password-repair form onto the back stack in response to navigation actions.
     */
    private class SetpActivityNavigationController extends BroadcastReceiver {

        SetupActivity mSetupActivity;

        public SetpActivityNavigationController(SetupActivity setupActivity) {
            mSetupActivity = setupActivity;
        }

        public IntentFilter getIntentFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evsario.odp.ACTION_SHOW_REGISTRATION_FORM");
            filter.addAction("com.evsario.odp.ACTION_REPAIR_PASSWORD");
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions are matched case-insensitively. Any other action is ignored.
            if ("com.evsario.odp.ACTION_SHOW_REGISTRATION_FORM".equalsIgnoreCase(action)) {
                // show register menu
                showRegistrationForm();
            } else if ("com.evsario.odp.ACTION_REPAIR_PASSWORD".equalsIgnoreCase(action)) {
                showRepairPasswordForm();
            }
        }

        private void showRegistrationForm() {
            RegistrationFragment fragment = new RegistrationFragment();
            mSetupActivity.setBackEnabled(true);
            // Back is re-enabled so the pushed form can be left with the back button.
            // commitAllowingStateLoss lets the commit go through even if the activity state has
            // already been saved when the broadcast arrives, at the cost of possibly losing this
            // transaction on restore.
            mSetupActivity.getSupportFragmentManager().beginTransaction()//
                    .addToBackStack(null) //
                    .replace(R.id.main, fragment) //
                    .commitAllowingStateLoss();
        }

        private void showRepairPasswordForm() {
            RepairPasswordFragment fragment = new RepairPasswordFragment();
            mSetupActivity.setBackEnabled(true);
            // Same pattern as the registration form: back re-enabled, form added to the back
            // stack, and commit allowed after state save.
            mSetupActivity.getSupportFragmentManager().beginTransaction() //
                    .addToBackStack(null) //
                    .replace(R.id.main, fragment) //
                    .commitAllowingStateLoss();
        }

    }

}
