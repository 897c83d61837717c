/*
 * Holds app-wide state for the ODP client as a process singleton. It covers screen size and app
 * version read at construction, operator, news and ringtone catalogs parsed from permanently
 * cached files, and many settings kept in the default SharedPreferences. Each load method reads
 * bytes from FileCache, parses them into a model object and broadcasts an event intent so
 * listeners can re-read the getters. Changing language, region or service type saves the
 * preference and then wipes cached operator and news data, so the next isEmptyOperator call
 * reloads it. newInstance must run before getInstance returns anything but null. Password access
 * combines a stored value, a last-use timestamp and an expiration period.
 */
package com.evsario.odp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.evsario.odp.R;
import com.evsario.ussdmenu.data.NewsItems;
import com.evsario.ussdmenu.data.ODP;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.StaticMenu;
import com.evsario.ussdmenu.entertainment.BaseItem;
import com.evsario.ussdmenu.entertainment.Category;
import com.evsario.utils.EventIntents;
import com.evsario.utils.NotificationUtils;
import com.evsario.utils.ResUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Storage {
	
	public static final String DEFAULT_CHANNEL_ID = "com.evsario.xcell.DEFAULT_CHANNEL_ID";
	private final static String ACTION_PREFIX = "com.evsario.odp.intents.";
	public static final String ACTION_OPERATOR_LOADED = ACTION_PREFIX + "OPERATOR_LOADED";
	public static final String ACTION_NEWS_LOADED = ACTION_PREFIX + "NEWS_LOADED";
	public static final String ACTION_FUNTONE_LOADED = ACTION_PREFIX + "FUNTONE_LOADED";
	public static final String ACTION_BALANCE_LOADED = ACTION_PREFIX + "BALANCE_LOADED";
	/**
	 * Resolved once during static class initialization, so the channel name keeps whatever
	 * language was active at that moment.
	 */
	public static final String DEFAULT_CHANNEL_NAME = ResUtil.getString(R.string.information);
	
	private Context mContext;
	
	/**
	 * Single shared channel description built once from the id and name above.
	 */
	public static NotificationUtils.Channel DEFAULT_CHANNEL =
			new NotificationUtils.Channel(
					DEFAULT_CHANNEL_ID,
					DEFAULT_CHANNEL_NAME,
					true,
					NotificationUtils.DEFAULT_SOUND_URI,
					-1);
	
	private int mScreenWidth;
	private int mScreenHeight;
	private Locale mCurrentLocale = null;
	
	/**
	 * The three catalogs below are null until their load method succeeds, and clearLoadedData
	 * resets only operator and news.
	 */
	private OperatorItem mOperator;
	private NewsItems mNews;
	private Category mRBTItems;
	private Typeface mNormalTypeface;
	private Typeface mBoldTypeface;
	private String mBaseUrl;
	/**
	 * Null until the first newInstance call and replaced by each later one.
	 */
	private static Storage sInstance;
	private String buildVersion = "";
	private boolean mTestData;
	private String mOneTimePassword;
	
	public static Storage getInstance() {
		return sInstance;
	}
	
	/**
	 * Replaces any earlier singleton, and callers still holding the old object keep its loaded
	 * data and context.
	 */
	public static Storage newInstance(Context context, String baseUrl) {
		sInstance = new Storage(context, baseUrl);
		return sInstance;
	}
	
	/**
	 * Screen size and version name are read once here, so the stored width and height do not
	 * follow later rotation or configuration changes.
	 */
	public Storage(Context context, String baseUrl) {
		mContext = context;
		mBaseUrl = baseUrl;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Above API 12 the size comes from Display.getSize; older releases use the separate width
		// and height getters.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			mScreenWidth = point.x;
			mScreenHeight = point.y;
		} else {
			mScreenWidth = wm.getDefaultDisplay().getWidth();
			mScreenHeight = wm.getDefaultDisplay().getHeight();
		}
		// versionName feeds getUserAgent, and if the package lookup fails buildVersion stays the
		// empty string.
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			buildVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the cached operator file through ODP. A missing file or a parse exception leaves
	 * mOperator with its previous value, possibly null.
	 */
	public void loadOperator() {
		byte[] b = FileCache.getPermanentFile("operator.key");
		
		if (b != null) {
			try {
				XmlPullParser xPP = XmlPullParserFactory.newInstance()
						.newPullParser();
				xPP.setInput(new ByteArrayInputStream(b), null);
				mOperator = new ODP(xPP).operator;
				Log.d(TAG, "Main List Date: " + mOperator.getDate().toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		// The operator's locale becomes the process default and resource locale, and it is saved
		// as the selected language so getSelectedLanguage returns it afterwards.
		if(mOperator != null && mOperator.getLocale() != null) {
			Configuration config = mContext.getResources().getConfiguration();
			Locale myLocale = new Locale(mOperator.getLocale().toString());
			Locale.setDefault(myLocale);
			config.locale = myLocale;
			mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
			
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			editor.putString(mContext.getString(R.string.preferences_selected_language_key), mOperator.getLocale().toString());
			editor.apply();
		}
		// Sent on every call, even when no file existed and nothing was loaded.
		notifyOperatorLoaded();
	}
	
	public OperatorItem getOperator() {
		return mOperator;
	}
	
	/**
	 * Loads lazily, so each call made while no operator is available rereads the file and
	 * broadcasts another operator-loaded event.
	 */
	public boolean isEmptyOperator() {
		if (mOperator == null) {
			loadOperator();
		}
		
		return (mOperator == null);
	}
	
	/**
	 * Whether operator data is loaded and it has cached icons.
	 */
	public boolean validMainContent() {
		return !isEmptyOperator() && hasCachedIcons();
	}
	
	/**
	 * The news event fires only when the cached file exists, even if parsing then failed and mNews
	 * kept its old value.
	 */
	public void loadNews() {
		byte[] b = FileCache.getPermanentFile("news.key");
		
		if (b != null) {
			try {
				XmlPullParser xPP = XmlPullParserFactory.newInstance()
						.newPullParser();
				xPP.setInput(new ByteArrayInputStream(b), null);
				mNews = new ODP(xPP).news;
			} catch (Exception e) {
				e.printStackTrace();
			}
			notifyNewsLoaded();
		}
	}

	/**
	 * Returns 0 when no operator is loaded, which matches the value used for an unset timestamp
	 * elsewhere in this class.
	 */
	public long getOperatorUpdateTime() {
		return (getOperator() != null) ? getOperator().getDate().getTime() : 0;
	}

	public NewsItems getNews() {
		return mNews;
	}
	
	/**
	 * Only a parsed root that is a Category is kept, and any other item type leaves mRBTItems
	 * unchanged.
	 */
	public void loadRBTItems() {
		byte[] b = FileCache.getPermanentFile("funtone.key");
		
		if (b != null) {
			try {
				BaseItem item = BaseItem.parseContent(new ByteArrayInputStream(b));
				if (item instanceof Category) {
					mRBTItems = (Category)item;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			notifyFuntoneLoaded();
		}
	}

	private static final String TAG = "Storage";

	public Category getRTBHotList() {
		return mRBTItems;
	}
	
	/**
	 * Tries a language-specific asset first, for example "normal.de.ttf" for language "de". On any
	 * Throwable it falls back to the plain "normal.ttf" or "bold.ttf". Both typefaces stay null
	 * until setLocale has run once.
	 */
	private void reloadTypefaces()
	{
		String selectedLanguageCode = getSelectedLanguage();
		try {
			mNormalTypeface = Typeface.createFromAsset(mContext.getAssets(), String.format("normal.%s.ttf",selectedLanguageCode));
		}
		catch(Throwable t){
			mNormalTypeface = Typeface.createFromAsset(mContext.getAssets(), "normal.ttf");
		}
		try {
			mBoldTypeface = Typeface.createFromAsset(mContext.getAssets(), String.format("bold.%s.ttf",selectedLanguageCode));
		}
		catch(Throwable t) {
			mBoldTypeface = Typeface.createFromAsset(mContext.getAssets(), "bold.ttf");
		}
	}

	/**
	 * Configuration is updated only when a non-empty preferred language differs from the current
	 * one, for example current "en" and selected "fr". The typefaces are reloaded in every case.
	 */
	public void setLocale() {
		String selectedLanguageCode = getSelectedLanguage();
		Configuration config = mContext.getResources().getConfiguration();
		if (!TextUtils.isEmpty(selectedLanguageCode)
				&& !config.locale.getLanguage().equals(selectedLanguageCode)) {
			mCurrentLocale = new Locale(selectedLanguageCode);
			Locale.setDefault(mCurrentLocale);
			config.locale = mCurrentLocale;
			mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
		}

		reloadTypefaces();
	}

	/**
	 * Without a saved choice it falls back to the language of the current default Locale, which
	 * loadOperator and setLocale themselves may have changed.
	 */
	public String getSelectedLanguage() {
	    return PreferenceManager.getDefaultSharedPreferences(mContext)
	    		.getString(mContext.getString(R.string.preferences_selected_language_key), Locale.getDefault().getLanguage());
	}
	
	/**
	 * The order matters: the preference must be saved before setLocale reads it back, and clearing
	 * afterwards forces operator and news data to be fetched for the new language.
	 */
	public void setSelectedLanguage(String locale) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(mContext.getString(R.string.preferences_selected_language_key),locale);
		editor.apply();
		setLocale();
		clearLoadedData();
	}
	
	public String getSelectedRegionCode() {
	    return PreferenceManager.getDefaultSharedPreferences(mContext)
	    		.getString(mContext.getString(R.string.preferences_selected_region_key), "");
	}
	
	public void setSelectedRegionCode(String regionCode) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(mContext.getString(R.string.preferences_selected_region_key),regionCode);
		editor.apply();
		clearLoadedData();
	}
	
	/**
	 * Resets the news timestamp and checksum to 0 together with the cached files so a fresh
	 * download is not skipped. Only the operator event is broadcast, and ringtone items remain
	 * untouched.
	 */
	public void clearLoadedData() {
		FileCache.removeContent("operator.key");
		FileCache.removeContent("news.key");
		setLastUpdateNews(0);
		setNewsCS(0);
		mOperator = null;
		mNews = null;
		notifyOperatorLoaded();
	}
	
	private void notifyOperatorLoaded() {
		EventIntents.send(ACTION_OPERATOR_LOADED);
	}
	
	private void notifyNewsLoaded() {
		EventIntents.send(ACTION_NEWS_LOADED);
	}
	
	private void notifyFuntoneLoaded() {
		EventIntents.send(ACTION_FUNTONE_LOADED);
	}
	
	public void notifyBalanceLoaded() {
		EventIntents.send(ACTION_BALANCE_LOADED);
	}
	
	/**
	 * Produces a new random value on every call, and nothing is stored.
	 */
	public String getUID() {
		return UUID.randomUUID().toString();
	}
	
	public String getOSVersion() {
		return Integer.toString(android.os.Build.VERSION.SDK_INT);
	}
	
	public String getDevice() {
		return android.os.Build.MODEL;
	}
	
	public String getBaseUrl() {
		return mBaseUrl;
	}
	
	public void setBaseUrl(String url) {
		mBaseUrl = url;
	}
	
	/**
	 * The parameter value is appended by the caller directly after "param=", and mBaseUrl is
	 * concatenated without any separator handling.
	 */
	public String getBaseEntertainmentUrl() {
		return mBaseUrl + "/ContentProvider.aspx?param=";
	}
	
	public void setLastUpdateNews(long time) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putLong(mContext.getResources().getString(R.string.preferences_last_update_news_key), time);
		editor.apply();
	}
	
	/**
	 * Stores wall-clock milliseconds since the epoch, the same unit getLastUpdateNews returns.
	 */
	public void setLastUpdateNewsNow() {
		setLastUpdateNews(Calendar.getInstance().getTimeInMillis());
	}
	
	public long getLastUpdateNews() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getLong(
				mContext.getString(R.string.preferences_last_update_news_key),
				0);
	}
	/**
	 * Defaults to 0 when unset, the same value clearLoadedData writes.
	 */
	public int getNewsCS() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getInt(
				mContext.getString(R.string.preferences_last_news_cs_key),
				0);
	}
	
	public void setNewsCS(int cs) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putInt(mContext.getString(R.string.preferences_last_news_cs_key), cs);
		editor.apply();
	}
	
	/**
	 * Returns null when the image is not cached or BitmapFactory cannot decode the bytes.
	 */
	public Bitmap getNewsImage(String key) {
		Bitmap result = null;
		byte[] b = FileCache.getPermanentFile(FileCache.getNewsImageKey(key));
		if (b != null) {
			result = BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		return result;
	}
	
	public String getAppId() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return prefs.getString(
				mContext.getString(R.string.preferences_app_id_key),
				"");
	}
	
	public void setAppId(String id) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(mContext.getString(R.string.preferences_app_id_key),id);
		editor.apply();
	}
	
	/**
	 * Defaults to 1 when the service type has never been chosen.
	 */
	public int getSelectedTypeOfService() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		int t = prefs.getInt(
				mContext.getString(R.string.preferences_selected_type_key),
				1);
		return t;
	}
	
	/**
	 * Saving a different service type also discards the cached operator and news data.
	 */
	public void setSelectedTypeOfService(int t) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putInt(mContext.getString(R.string.preferences_selected_type_key),t);
		editor.apply();
		clearLoadedData();
	}
	
	/**
	 * Matches densityDpi exactly, for example 240 gives "hdpi". Higher buckets are also gated by
	 * SDK level, and any other value, such as an in-between density, falls through to "xdpi".
	 */
	public String getDensityString() {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if(metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if(metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else if(metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (Build.VERSION.SDK_INT > 8 &&
				metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		} else if (Build.VERSION.SDK_INT >= 16 &&
				metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			return "xxhdpi";
		} else if (Build.VERSION.SDK_INT >= 18 &&
				metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			return "xxxhdpi";
		}
		return "xdpi";
	}
	
	/**
	 * If the version lookup failed, the result ends with a trailing space and no version.
	 */
	public String getUserAgent() {
		return "ODP Android " + buildVersion;
	}
	
	public int getScreenWidth() {
		return mScreenWidth;
	}
	
	public int getScreenHeight() {
		return mScreenHeight;
	}
	
	/**
	 * Scales by the display density and truncates, so 10 dip at density 1.5 gives 15 px and 3 dip
	 * at 1.5 gives 4 px.
	 */
	public int convertDipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
	}
	
	public Typeface getNormalTypeface() {
		return mNormalTypeface;
	}
	
	public Typeface getBoldTypeface() {
		return mBoldTypeface;
	}
	
	public boolean isPhone() {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
	
	public void setLogin(String login) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(mContext.getResources().getString(R.string.preferences_login_key),login);
		editor.apply();
	}
	
	/**
	 * The default argument is evaluated eagerly, so getPhoneNumber runs on every call even when a
	 * login is stored.
	 */
	public String getLogin() {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString(mContext.getResources().getString(R.string.preferences_login_key),getPhoneNumber());
	}
	
	/**
	 * Stamping the use time here starts the expiration window at the moment the password is saved.
	 */
	public void setPassword(String password) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putLong(mContext.getString(R.string.preferences_password_key_used), System.currentTimeMillis());
		editor.putString(mContext.getResources().getString(R.string.preferences_password_key),password);
		editor.apply();
	}
	
	/**
	 * Expiration is sliding: each successful read rewrites the last-use time with a synchronous
	 * commit, so the period counts from the latest use. An expired password yields "" but stays
	 * stored.
	 */
	public String getPassword() {
		if (!isPasswordExpired()) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			editor.putLong(mContext.getString(R.string.preferences_password_key_used), System.currentTimeMillis());// mark used
			editor.commit();
			return PreferenceManager
					.getDefaultSharedPreferences(mContext)
					.getString(mContext.getResources().getString(
							R.string.preferences_password_key), "");
		}
		return "";
	}
	
	public void setPasswordSessionLimit(long limit) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putLong(mContext.getResources().getString(R.string.preferences_password_session_limit),limit);
		editor.apply();
	}
	
	/**
	 * The default is one day, 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	public long getPasswordSessionLimit() {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getLong(mContext.getResources().getString(R.string.preferences_password_session_limit),
						24 * 60 * 60 * 1000);
	}
	
	public void setPriceLimit(float limit) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putFloat(mContext.getResources().getString(R.string.preferences_price_limit), limit);
		editor.apply();
	}
	
	public float getPriceLimit() {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getFloat(mContext.getResources().getString(R.string.preferences_price_limit),
						0);
	}
	
	/**
	 * Saves only the expiration period and not the password itself. Without a custom period it
	 * copies the session limit, which defaults to 86,400,000 ms.
	 */
	public void savePassword(boolean useCustomPeriod, long period) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		if (useCustomPeriod) {
			editor.putLong(
					mContext.getResources().getString(
							R.string.preferences_password_expiration_period),
					period);
		} else {
			editor.putLong(
					mContext.getResources().getString(
							R.string.preferences_password_expiration_period),
					getPasswordSessionLimit());
		}
		editor.apply();
	}
	
	/**
	 * The default 0 makes isPasswordExpired report expired until savePassword has run.
	 */
	public long getPasswordExpirationPeriod() {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getLong(
						mContext.getResources().getString(
								R.string.preferences_password_expiration_period),
						0);
	}
	
	/**
	 * With a period of 86,400,000 and a last use 3,600,000 ms ago, the password is still valid. An
	 * elapsed time exactly equal to the period still counts as valid, and a period of 0 is always
	 * expired.
	 */
	private boolean isPasswordExpired() {
		boolean hasPass;
		long keyUsed = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getLong(mContext.getString(R.string.preferences_password_key_used),0);
		long period = getPasswordExpirationPeriod();
		hasPass = (period != 0) && ((System.currentTimeMillis() - keyUsed) <= period);
		return !hasPass;
	}
	
	/**
	 * A missing phone-state permission raises SecurityException, which is mapped to "". The
	 * TelephonyManager result may itself be null or empty.
	 */
	public String getPhoneNumber() {
		try {
			return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}
	
	public void setTestData(boolean test) {
		mTestData = test;
	}
	
	public boolean isTestData() {
		return mTestData;
	}
	
	/**
	 * Kept only in memory, so it is lost when newInstance replaces this object.
	 */
	public String getOneTimePassword() {
		return mOneTimePassword;
	}
	
	public void setOneTimePassword(String password) {
		mOneTimePassword = password;;
	}
	
	public void setMsisdn(String msisdn) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(mContext.getResources().getString(R.string.preferences_msisdn), msisdn);
		editor.apply();
	}
	
	public String getMsisdn() {
		return PreferenceManager
				.getDefaultSharedPreferences(mContext)
				.getString(
						mContext.getResources().getString(R.string.preferences_msisdn),
						"");
	}
	
	/**
	 * Reads through the singleton rather than this instance, so it reflects whichever Storage
	 * newInstance created last.
	 */
	public StaticMenu getStaticMenu() {
		StaticMenu result = null;
		OperatorItem oItem = getInstance().getOperator();
		if(oItem == null) {
			return null;
		}
		result = oItem.getMenu();
		return result;
	}
	
	/**
	 * getIcons fills the list, and the result is true when at least one id was added. Unlike
	 * isEmptyOperator, this does not trigger a load.
	 */
	public boolean hasCachedIcons() {
		List<Integer> iconIds = new ArrayList<>();
		if (mOperator != null) {
			mOperator.getIcons(iconIds);
		}
		return !iconIds.isEmpty();
	}
	
	public String getPlatform() {
		return "A";
	}
	
}
