/*
 * Sets up process-wide state once at start: screen size, crash and metrics reporting, the image
 * loader, utility singletons, the connectivity receiver, and the Storage singleton, which loads
 * the operator, news and RBT items. Static getters then expose that state. sInstance is set first
 * in onCreate so that static calls such as isRequiredRegistration can reach resources. The locale
 * is applied when the base context is attached, at the end of onCreate, and on every configuration
 * change.
 */
package com.evsario.xcell;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.evsario.odp.MainUpdateManager;
import com.evsario.odp.cabinet.List;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.core.UpdateManager;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.odp.log.NewItemsDB;
import com.evsario.repo.BaseRepository;
import com.evsario.util.LocaleManager;
import com.evsario.utils.Android;
import com.evsario.utils.EventIntents;
import com.evsario.utils.L;
import com.evsario.utils.NotificationUtils;
import com.evsario.utils.ResUtil;
import com.evsario.utils.SharedPrefs;
import com.evsario.utils.Util;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

import tj.tcell.odp.R;

public class XCellApplication extends Application {
    private static final String TAG = XCellApplication.class.getName();

    /**
     * Assigned in onCreate and null before that, so static methods that read it must not run
     * earlier.
     */
    private static XCellApplication sInstance;

	private static int screenWidth;
	private static int screenHeight;

	/**
	 * Public mutable holders for subscriber data; nothing in this class assigns them.
	 */
	public static SubscriberData subscriberData = null;
	public static List subscriberShortData = null;

	/**
	 * Only read in this class, so within it IsAuthorized stays false.
	 */
	private static boolean mIsAuthorized = false;

	private UpdateManager updateManager;
	private Storage mStorage;

	public static XCellApplication getInstance() {
		return sInstance;
	}

    @Override
	public void onCreate() {
		super.onCreate();

		sInstance = this;

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

		YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
		YandexMetrica.setReportCrashesEnabled(true);
		initUIL();

        // API 13 and later use getSize; older releases fall back to the width and height getters.
        // The values are captured once here and aren't updated in onConfigurationChanged.
        if (Build.VERSION.SDK_INT > 12) {
            Point p = new Point();
            wm.getDefaultDisplay().getSize(p);
            screenWidth = p.x;
            screenHeight = p.y;
        } else {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        L.isLoggingEnabled = false;
        Android.initialize(this);
		// Stays registered for the life of the process and is unregistered in onTerminate.
		registerReceiver(Android.connectivityReceiver, Android.getConnectivityFilter());

		SharedPrefs.init(this);
		ResUtil.init(this);
		Util.init(this);
		EventIntents.init(this);
		FileCache.initCache(this);
		NotificationUtils.createChannel(Storage.DEFAULT_CHANNEL);

		updateManager = new MainUpdateManager(getApplicationContext());


		// Storage is created with the base URL resource and configured with the test-data flag and
		// locale before the operator, news and RBT items are loaded. LogDB then reads the selected
		// region code from it, so that call must come after this block.
		mStorage = Storage.newInstance(this, this.getString(R.string.base_url));
        mStorage.setTestData(getResources().getBoolean(R.bool.test_data));
        mStorage.setLocale();
        mStorage.loadOperator();
        mStorage.loadNews();
        mStorage.loadRBTItems();

        LogDB.initLogDB(this, Storage.getInstance().getSelectedRegionCode());
        NewItemsDB.initNewItemsDB(this);

		LocaleManager.setLocale(getBaseContext());
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the incoming context with the chosen locale, so resources resolve in that language
		// from the start.
		super.attachBaseContext(LocaleManager.setLocale(base));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Re-applies the chosen locale after each configuration change.
		LocaleManager.setLocale(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		unregisterReceiver(Android.connectivityReceiver);
	}

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

	/**
	 * Reads a boolean resource through sInstance, so it throws if called before onCreate.
	 */
	public static boolean isRequiredRegistration(){
		return sInstance.getResources().getBoolean(R.bool.require_registration);
	}

	public static boolean IsAuthorized(){
		return mIsAuthorized;
	}

	/**
	 * Maps the icon_ command titles used by UIUtils.addSimpleService to drawables using an exact,
	 * case-sensitive match, and returns 0 for any other title.
	 */
	public static int getIconByCmdTitle(String cmdTitle) {
		if ("icon_SetOn".equals(cmdTitle)) {
			return R.drawable.ic_set_on;
		} else if ("icon_SetOff".equals(cmdTitle)) {
			return R.drawable.ic_set_off;
		} else if ("icon_DeleteContact".equals(cmdTitle)) {
			return R.drawable.ic_delete_contact;
		} else if ("icon_HelpTS".equals(cmdTitle)) {
			return R.drawable.ic_help_ts;
		} else if ("icon_NewContactTS".equals(cmdTitle)) {
			return R.drawable.ic_new_contact_ts;
		} else if ("icon_ParentalGuideTS".equals(cmdTitle)) {
			return R.drawable.ic_parental_guide_ts;
		} else if ("icon_PauseTS".equals(cmdTitle)) {
			return R.drawable.ic_pause_ts;
		} else if ("icon_AddTS".equals(cmdTitle)) {
			return R.drawable.ic_add_ts;
		}
		return 0;
	}

	/**
	 * Configures the global ImageLoader with six threads, one cached size per image in memory, and
	 * an LRU memory cache of a third of the maximum heap.
	 */
	private void initUIL() {
		File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		if (cacheDir != null) {
			// Disk cache entries expire after 4 * 7 * 24 * 60 * 60 = 2,419,200 seconds, which is
			// four weeks; without a cache directory, the branch below skips the disk cache.
			LimitedAgeDiskCache diskCache = new LimitedAgeDiskCache(cacheDir, 4 * 7 * 24 * 60 * 60L);

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.denyCacheImageMultipleSizesInMemory()
					.threadPoolSize(6)
					.memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 3)))
					.diskCache(diskCache)
					.build();

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}
		else {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.denyCacheImageMultipleSizesInMemory()
					.threadPoolSize(6)
					.memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 3)))
					.build();

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}
	}

	/**
	 * Logs and returns a new repository on every call, so callers don't share an instance.
	 */
	public BaseRepository getRepository() {
		L.e("xcell: <---------------[ init XCell Base Repository from XCellApplication ]-------------->");
		return new BaseRepository();
	}

	public UpdateManager getUpdateManager(){
		return updateManager;
	}

}
