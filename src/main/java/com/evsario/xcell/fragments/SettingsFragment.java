/*
 * Builds a settings screen with three collapsible blocks: content updating, interface language and
 * client type. The update block shows the auto-update switch, a manual update button, the last
 * update time and the operator file date. Language buttons are built from the ODP result of a
 * loader that is restarted on every resume. Picking a language or a client type saves it to
 * Storage and starts a forced update. The progress indicator follows sticky SyncStatus events and
 * the SYNC_COMPLETE broadcast, both received only between onResume and onPause. On detach, if the
 * type or locale differs from the values captured earlier, ACTION_HOME is broadcast locally.
 */
package com.evsario.xcell.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evsario.odp.cabinet.PlatformNewVerLoader;
import com.evsario.odp.core.SyncStatus;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.updaters.ContentUpdater;
import com.evsario.ui.widget.Switch;
import com.evsario.ussdmenu.data.Language;
import com.evsario.ussdmenu.data.ODP;
import com.evsario.util.LocaleManager;
import com.evsario.util.UiUtils;
import com.evsario.utils.EventIntents;
import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;
import com.evsario.xcell.service.MainUpdateService;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tj.tcell.odp.R;

public class SettingsFragment extends Fragment implements LoaderManager.LoaderCallbacks<ODP>{
    private static final String TAG = SettingsFragment.class.getName();

    /**
     * Latest loader result; null before the first load and after a reset, and loadLanguages does
     * nothing while it is null.
     */
    private ODP mODP;
    /**
     * Both locales are set to the operator's locale each time the language buttons are built; a
     * click changes only mNewLocale, and onDetach compares the two.
     */
    private String mCurrentLocale;
    private String mNewLocale;
    /**
     * Type of service as stored when the view was created; onDetach compares it with the stored
     * value to detect a change.
     */
    private int mCurrentTypeOfService;

    private LinearLayout mLanguages;
    private TextView mLastUpdate, mFileVersion;
    private ImageButton mUpdate;
    private ProgressBar mProgress;

    /**
     * Maps each block header's view id to the state value that CardFragment.closeCommandGroup
     * returned for it; each header starts at 0.
     */
    private final SparseIntArray collapsibleBlockStates = new SparseIntArray();

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        TextView button = (TextView) view.findViewById(R.id.update_block_button);
        collapsibleBlockStates.put(button.getId(), 0);
        button.setTypeface(Storage.getInstance().getNormalTypeface());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned state is stored back, so the next click on the same header passes
                // the updated value.
                int state = collapsibleBlockStates.get(v.getId());
                collapsibleBlockStates.put(v.getId(), CardFragment.closeCommandGroup(v, state));
            }
        });

        Switch checkbox = (Switch) view.findViewById(R.id.chk_update_auto);
        checkbox.setTypeface(Storage.getInstance().getNormalTypeface());
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the setting back.
        checkbox.setChecked(ContentUpdater.isAutoUpdateByPeriodEnabled());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ContentUpdater.setAutoUpdateByPeriod(isChecked);
            }
        });

        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        mUpdate = (ImageButton) view.findViewById(R.id.btn_update_now);
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdateForce();
            }
        });

        TextView itemLabel = (TextView) view.findViewById(R.id.update_text);
        itemLabel.setTypeface(Storage.getInstance().getNormalTypeface());

        itemLabel = (TextView) view.findViewById(R.id.txt_update_last);
        itemLabel.setTypeface(Storage.getInstance().getNormalTypeface());
        mLastUpdate = (TextView) view.findViewById(R.id.txt_update_last_value);
        mLastUpdate.setTypeface(Storage.getInstance().getNormalTypeface());

        itemLabel = (TextView) view.findViewById(R.id.txt_file);
        itemLabel.setTypeface(Storage.getInstance().getNormalTypeface());
        mFileVersion = (TextView) view.findViewById(R.id.txt_file_value);
        mFileVersion.setTypeface(Storage.getInstance().getNormalTypeface());

        // Must run after mLastUpdate and mFileVersion are assigned above, since updateTimes writes
        // into both.
        updateTimes();

        button = (TextView) view.findViewById(R.id.language_block_button);
        button.setTypeface(Storage.getInstance().getNormalTypeface());
        collapsibleBlockStates.put(button.getId(), 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = collapsibleBlockStates.get(v.getId());
                collapsibleBlockStates.put(v.getId(), CardFragment.closeCommandGroup(v, state));
            }
        });
        mLanguages = (LinearLayout) view.findViewById(R.id.language_block_list);

        button = (TextView) view.findViewById(R.id.type_of_service_block_button);
        collapsibleBlockStates.put(button.getId(), 0);
        button.setTypeface(Storage.getInstance().getNormalTypeface());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = collapsibleBlockStates.get(v.getId());
                collapsibleBlockStates.put(v.getId(), CardFragment.closeCommandGroup(v, state));
            }
        });

        // Snapshot taken before any radio click, so onDetach can tell whether the user changed the
        // type.
        mCurrentTypeOfService = Storage.getInstance().getSelectedTypeOfService();

        RadioButton radioButton = (RadioButton) view.findViewById(R.id.b2b);
        radioButton.setTypeface(Storage.getInstance().getNormalTypeface());
        // Value 2 belongs to the b2b button and 1 to the b2c button; the same values are written
        // by their click handlers.
        radioButton.setChecked(Storage.getInstance().getSelectedTypeOfService() == 2);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click saves and forces an update, even when this type was already
                // selected.
                Storage.getInstance().setSelectedTypeOfService(2);
                startUpdateForce();
            }
        });

        radioButton = (RadioButton) view.findViewById(R.id.b2c);
        radioButton.setTypeface(Storage.getInstance().getNormalTypeface());
        radioButton.setChecked(Storage.getInstance().getSelectedTypeOfService() == 1);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Storage.getInstance().setSelectedTypeOfService(1);
                startUpdateForce();
            }
        });

        // When this resource flag is false, the client type header and both radio buttons are
        // hidden.
        boolean doSetupCompanyCategory = getResources().getBoolean(R.bool.show_select_client_type_step);

        if (!doSetupCompanyCategory){
            // At this point button still refers to the type_of_service header, which was the last
            // one assigned to it.
            button.setVisibility(View.GONE);
            view.findViewById(R.id.b2b).setVisibility(View.GONE);
            view.findViewById(R.id.b2c).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Cancels any running update through the update manager, starts MainUpdateService and shows
     * progress at once; the progress is hidden again by a SyncStatus event or the SYNC_COMPLETE
     * receiver.
     */
    private void startUpdateForce(){
        XCellApplication.getInstance().getUpdateManager().cancelUpdate();
        MainUpdateService.start();
        updateRefresh(true);
    }

    private void updateTimes(){
        // Day.month.year, hour:minute, in the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        long lu = ContentUpdater.getLastUpdate();
        // A value of 0 or below means no update has been recorded, so the field is left blank.
        mLastUpdate.setText(lu > 0 ? df.format(lu): "");
        if (Storage.getInstance().getOperator() != null){
            // The file version row shows the operator's date in the same format, or is blank when
            // no operator is stored.
            mFileVersion.setText(df.format(Storage.getInstance().getOperator().getDate()));
        } else {
            mFileVersion.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registrations in onResume, so events and broadcasts reach the fragment only
        // while it is resumed and its views exist.
        EventBus.getDefault().unregister(this);
        EventIntents.unregister(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because syncStatus is a sticky subscriber, the last posted SyncStatus is delivered right
        // after registering, which brings the progress indicator up to date on resume.
        EventBus.getDefault().register(this);
        EventIntents.filter().add("com.evsario.odp.SYNC_COMPLETE").register(mReceiver);

        // Restarting instead of initializing throws away the previous result and loads again on
        // every resume, so the language list is rebuilt each time.
        getLoaderManager().restartLoader(0, new Bundle(), this);
    }

    @Override
    public Loader<ODP> onCreateLoader(int id, Bundle args) {
        return new PlatformNewVerLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ODP> loader, ODP data) {
        mODP = data;

        // A null result leaves any existing language buttons in place.
        if (mODP != null){
            loadLanguages();
        }
    }

    @Override
    public void onLoaderReset(Loader<ODP> loader) {
        mODP = null;
    }

    /**
     * Needs both a loaded ODP and a stored operator; otherwise the list is left as it is. The
     * operator locale string is matched case-insensitively against each language's locale, so the
     * current language's button comes out disabled.
     */
    private void loadLanguages(){
        if (mODP == null) return;

        if (Storage.getInstance().getOperator() == null) return;

        mCurrentLocale = Storage.getInstance().getOperator().getLocale().toString();
        mNewLocale = mCurrentLocale;

        int margin = getResources().getDimensionPixelSize(R.dimen.margin_double);

        // Clearing first keeps repeated loads from stacking duplicate buttons.
        mLanguages.removeAllViews();

        for (int i = 0, size = mODP.languages.size(); i < size; i++){
            Language lang = mODP.languages.get(i);

            Button btn = new Button(getActivity());
            btn.setTypeface(Storage.getInstance().getNormalTypeface());
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setBackgroundResource(R.drawable.btn_lang);
            // The locale string in the tag is what the click handler reads back as the new locale.
            btn.setTag(lang.getLocale());
            btn.setText(getLanguageName(lang.getLocale()));

            if (lang.getLocale().equalsIgnoreCase(mCurrentLocale)){
                btn.setEnabled(false);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {
                    // All buttons are enabled again and only the clicked one disabled, so exactly
                    // one button marks the selection.
                    for (int i = 0; i < mLanguages.getChildCount(); i++){
                        mLanguages.getChildAt(i).setEnabled(true);
                    }
                    btn.setEnabled(false);
                    mNewLocale = (String) btn.getTag();

                    // Applies the locale to the UI and refreshes the texts of this fragment's
                    // view, then saves the choice and sets it on the application.
                    UiUtils.setUiLocale(getContext(), mNewLocale);
                    UiUtils.updateText((ViewGroup) SettingsFragment.this.getView());

                    Storage.getInstance().setSelectedLanguage(mNewLocale);
                    LocaleManager.setNewLocale(XCellApplication.getInstance(), mNewLocale);

                    // убираем данные лицевого счета
                    XCellApplication.subscriberData = null;
                    XCellApplication.subscriberShortData = null;
                    FileCache.removeContent("userinfo.key");

                    // The forced update runs on the UI thread 400 ms after the click.
                    mLanguages.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startUpdateForce();
                        }
                    }, 400);
                }
            });

            // Zero width with weight 1 makes the buttons share the row equally; with four
            // languages each gets a quarter of the width, less its side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(margin, 0, margin, 0);

            mLanguages.addView(btn, lp);
        }
    }

    /**
     * Walks the view tree recursively. Each TextView whose tag is not empty has that tag looked up
     * as a string resource name, so a tag "skip" resolves to R.string.skip; an unknown name yields
     * 0 and is skipped, and a failing setText is ignored.
     */
    private void updateText(ViewGroup viewGroup){
        for (int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);

            if (child instanceof TextView){
                String androidId = child.getTag() == null ? "" : child.getTag().toString();
                if (androidId == null || androidId.isEmpty()) continue;

                int resId = getResources().getIdentifier(androidId, "string", getActivity().getPackageName());
                if (resId > 0){
                    try {
                        ((TextView)child).setText(resId);
                    } catch (Exception e){

                    }
                }
            } else if (child instanceof ViewGroup){
                updateText((ViewGroup)child);
            }
        }
    }

    /**
     * Maps a locale code to a short label, ignoring case: "RU" and "ru" both give "РУ". Any other
     * code, such as "kk", is returned unchanged.
     */
    private String getLanguageName(String locale){
        if ("ru".equalsIgnoreCase(locale)){
            return "РУ";
        }

        if ("en".equalsIgnoreCase(locale)){
            return "EN";
        }

        if ("tg".equalsIgnoreCase(locale)){
            return "ТҶ";
        }

        if ("uz".equalsIgnoreCase(locale)){
            return "UZ";
        }

        return locale;
    }

    @Override
    public void onDetach() {
        //проверить были изменения или нет
        boolean b = mCurrentTypeOfService == Storage.getInstance().getSelectedTypeOfService()
                && (mCurrentLocale == null || mCurrentLocale.equalsIgnoreCase(mNewLocale));

        if (!b) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_HOME"));
        }
        super.onDetach();
    }

    /**
     * Sends ACTION_HOME through EventIntents rather than the LocalBroadcastManager used in
     * onDetach.
     */
    private void reopenScreen() {
        EventIntents.send("com.evsario.odp.ACTION_HOME");
    }

    /**
     * Delivered on the main thread, so it may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void syncStatus(SyncStatus status) {
        L.logtag(TAG, "syncStatus: " + status.isSync);
        updateTimes();
        updateRefresh(status.isSync);
    }

    /**
     * While syncing, the button image is cleared and the progress bar shown over it; otherwise the
     * spinner_01 drawable is restored and the bar hidden.
     */
    private void updateRefresh(boolean showProgress){
        if (showProgress){
            mUpdate.setImageDrawable(null);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mUpdate.setImageResource(R.drawable.spinner_01);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onResume for SYNC_COMPLETE only; on that action it refreshes the times, hides
     * the progress and sends ACTION_HOME through reopenScreen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evsario.odp.SYNC_COMPLETE".equalsIgnoreCase(intent.getAction())) {
                updateTimes();
                updateRefresh(false);
                reopenScreen();
            }
        }
    };

}
