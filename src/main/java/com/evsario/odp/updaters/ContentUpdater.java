/*
 * Runs a full content sync with the server and keeps the result in FileCache and the Storage
 * singleton. load() first registers the app if needed and fetches platform update info.
 * syncAppVersion then sets the needUpdateMainTree and needUpdateNews flags, which decide whether
 * the main menu tree and the news are downloaded again. Icons, funtone data and images are
 * refreshed on every run, downloading only files not yet cached. Progress goes out as broadcasts
 * at each stage. The image stages share two counters that are updated from download pool threads.
 * needUpdate and forceUpdate work through flags and a timestamp kept in SharedPrefs.
 */
package com.evsario.odp.updaters;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evsario.odp.core.DataUpdater;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.data.api.PlatformNewVerDataLoader;
import com.evsario.odp.data.api.RegisterAppDataLoader;
import com.evsario.odp.data.net.HttpHolder;
import com.evsario.odp.log.NewItemsDB;
import com.evsario.odp.sync.R;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.GroupItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.NewsItem;
import com.evsario.ussdmenu.data.NewsItems;
import com.evsario.ussdmenu.data.ODP;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.Platform;
import com.evsario.utils.Android;
import com.evsario.utils.EventIntents;
import com.evsario.utils.L;
import com.evsario.utils.NotificationUtils;
import com.evsario.utils.ResUtil;
import com.evsario.utils.SharedPrefs;
import com.evsario.utils.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Instance fields carry state from one stage of load() to the next, so the stages must run in the
 * order load() calls them.
 */
public class ContentUpdater extends DataUpdater {
    private static final String TAG = "xcell.sync.content";

    /**
     * Set by forceUpdate and cleared only at the very end of load, so a sync that returns early,
     * such as after a failed registration, leaves the request pending for the next check.
     */
    private static final String KEY_FORCE_UPDATE = "ContentUpdater.KEY_FORCE_UPDATE";

    /**
     * Epoch milliseconds of the last finished load; a stored 0 means no load has ever finished.
     */
    private static final String KEY_LAST_LOADED_UPDATES = "preferences_last_update_operator_key";
    private static final String KEY_AUTO_UPDATE_BY_PERIOD = "ContentUpdater.KEY_AUTO_UPDATE_BY_PERIOD";
    /**
     * Prefix for a staging copy of a download, so a new main tree is validated on disk before it
     * replaces "operator.key".
     */
    private static final String TEMP_KEY = "temp.";
    /**
     * Timeout passed to HttpHolder.downloadData for the XML documents; single images and icons use
     * the shorter IMAGE_TIMEOUT.
     */
    private static final int DATA_TIMEOUT = 15000;
    private static final int IMAGE_TIMEOUT = 5000;
    /**
     * Used as both the core and the maximum pool size, so each download stage runs at most four
     * downloads at a time.
     */
    private static final int MAX_CONCURRENT_IMAGE_DOWNLOADERS = 4;
    /**
     * Progress broadcasts carry a percentage (0, 15, 30, 45, 60, 75, 100 in load) and a stage
     * code; STAGE_IMAGES is sent twice, at 60 and at 75.
     */
    public static final String ACTION_SYNC_PROGRESS = "com.evsario.odp.SYNC_PROGRESS";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_PROGRESS_STAGE = "stage";
    public static final int STAGE_APP_VERSION = 1;
    public static final int STAGE_MAIN_TREE = 2;
    public static final int STAGE_ICONS = 3;
    public static final int STAGE_IMAGES = 4;
    public static final int STAGE_NEWS = 5;
    public static final int STAGE_DONE = 6;
    public static final String ACTION_SYNC_COMPLETE = "com.evsario.odp.SYNC_COMPLETE";
    public static final String EXTRA_RESULT = "result";

    /**
     * Sent once per finished image download, with the running done count and the total counted
     * before the downloads began.
     */
    public static final String ACTION_SYNC_PROGRESS_IMAGE = "com.evsario.odp.ACTION_SYNC_PROGRESS_IMAGE";
    public static final String EXTRA_IMAGE_DONE = "EXTRA_IMAGE_DONE";
    public static final String EXTRA_IMAGE_ALL = "EXTRA_IMAGE_ALL";

    public static final String ACTION_NEW_VERSION_AVAILABLE = "com.evsario.odp.intents.NEW_VERSION";

    /**
     * imageLinksAllCount is added to by prepareImageCountForLoad. imageLinksDoneCount is
     * incremented from pool threads, and only inside the synchronized sendProgressImageDone.
     */
    private int imageLinksAllCount;
    private int imageLinksDoneCount;
    /**
     * Reset and set by syncAppVersion on each load, then read by the main tree and news stages
     * that follow it.
     */
    private boolean needUpdateMainTree;
    private boolean needUpdateNews;

    @Override
    public boolean needUpdate() {
        // A sync is due for any of three reasons: a pending force request, main content that
        // Storage reports as invalid, or periodic updates enabled (the default is true) with the
        // interval elapsed.
        boolean needUpdate = SharedPrefs.getInstance().getBoolean(KEY_FORCE_UPDATE, false) ||
                !Storage.getInstance().validMainContent() ||
                (isAutoUpdateByPeriodEnabled() && isTimeToUpdate());

        L.logtag(TAG, "ContentUpdater.needUpdate: " + needUpdate);

        return needUpdate;
    }

    @Override
    public void forceUpdate() {
        SharedPrefs.getInstance().putBoolean(KEY_FORCE_UPDATE, true);
    }

    @Override
    public boolean load() {
        Log.i(TAG, "Start syncing...");

        // nanoTime is used only to measure how long the sync takes; it is not affected by changes
        // to the wall clock.
        long time = System.nanoTime();

        sendProgress(0, STAGE_APP_VERSION);

        L.logtag(TAG, "ContentUpdater.Storage.AppId: " + Storage.getInstance().getAppId());

        // The result of this first registration is ignored. If the app still has no valid id, an
        // invalid-id error from the platform request below leads to one more attempt.
        if(TextUtils.isEmpty(Storage.getInstance().getAppId())) {
            L.logtag(TAG, "ContentUpdater.load: appId is empty, call register");
            performRegistration();
        }

        L.logtag(TAG, "ContentUpdater.load: retrieve platformUpdates");
        ODP platformUpdates = getPlatformUpdates();

        // error code 2: invalid app id
        if(platformUpdates != null && platformUpdates.error != null && platformUpdates.error.getCode() == 2) {
            L.logtag(TAG, "ContentUpdater.load: Error.INVALID_APP_ID; re-call register");
            // A second registration failure aborts the whole sync. In that case no later progress
            // or completion broadcast is sent, the last update time is not set, and the force flag
            // stays set.
            boolean resultState = performRegistration();

            L.logtag(TAG, "ContentUpdater.load.register.resultState: " + resultState);

            if(!resultState) {
                return false;
            }

            L.logtag(TAG, "ContentUpdater.load: retrieve platformUpdates");
            platformUpdates = getPlatformUpdates();
        }

        L.logtag(TAG, "ContentUpdater.load: check syncAppVersion");

        // Must run before the main tree and news stages because it sets their flags. Its return
        // value, true only for a successful platform response, becomes the final result unless the
        // main tree is downloaded, in which case the tree's outcome replaces it.
        boolean result = syncAppVersion(platformUpdates);

        sendProgress(15, STAGE_MAIN_TREE);
        if (needUpdateMainTree) {
            result = syncMainDataTree();
        }

        sendProgress(30, STAGE_ICONS);
        // Runs whether or not the main tree was downloaded, using whatever operator Storage holds
        // at this point.
        syncIcons();

        sendProgress(45, STAGE_NEWS);
        if (needUpdateNews) {
            syncNews();
        }

        sendProgress(60, STAGE_IMAGES);
        syncFuntone();

        // Counting has to happen before any image download, so that each per-image broadcast
        // carries a total. The count covers operator images and news images, and includes only
        // files not yet cached.
        prepareImageCountForLoad();
        syncFeedImages();

        sendProgress(75, STAGE_IMAGES);
        syncImages();
        syncNewsImages();

        // Set even when result is false, so the periodic interval starts again from this run.
        setLastUpdate(System.currentTimeMillis());

        sendProgress(100, STAGE_DONE);

        EventIntents.with(ACTION_SYNC_COMPLETE).putExtra(EXTRA_RESULT, result).send();

        // Cleared only after every stage has run, so a force request raised during the sync is
        // also cleared.
        SharedPrefs.getInstance().putBoolean(KEY_FORCE_UPDATE, false);

        Log.i(TAG, String.format("Sync complete in %d seconds", ((System.nanoTime() - time) / 1000000000L)));

        return result;
    }

    private boolean isTimeToUpdate() {
        long lastUpdate = getLastUpdate();

        long currentTime = System.currentTimeMillis();

        // The resource value is in seconds and is converted to milliseconds. For example, 86400
        // gives 86,400,000, so a sync is due once more than a day has passed. With no recorded
        // update (0), any positive interval is already exceeded.
        long updateInterval = ResUtil.getInt(R.integer.sync_full_interval) * 1000L;

        L.logtag("xcell.sync", "ContentUpdater.LastUpdate: " + Util.getStringByLongDate(lastUpdate, "yyyy-MM-dd'T'HH:mm:ssZ"));
        L.logtag("xcell.sync", "ContentUpdater.currentTime: " + Util.getStringByLongDate(currentTime, "yyyy-MM-dd'T'HH:mm:ssZ"));
        L.logtag("xcell.sync", "ContentUpdater.updateInterval(seconds): " + Util.getStringByLongDate(updateInterval, "ss"));

        return currentTime - lastUpdate > updateInterval;
    }

    public static void setLastUpdate(long time) {
        SharedPrefs.getInstance().putLong(KEY_LAST_LOADED_UPDATES, time);
    }

    public static long getLastUpdate() {
        return SharedPrefs.getInstance().getLong(KEY_LAST_LOADED_UPDATES, 0);
    }

    public static boolean isAutoUpdateByPeriodEnabled() {
        return SharedPrefs.getInstance().getBoolean(KEY_AUTO_UPDATE_BY_PERIOD, true);
    }

    public static void setAutoUpdateByPeriod(boolean autoUpdateByPeriod) {
        SharedPrefs.getInstance().putBoolean(KEY_AUTO_UPDATE_BY_PERIOD, autoUpdateByPeriod);
    }

    private String getNewsUrl() {
        // Page names are added straight onto the base URL with no separator. Free-text values are
        // URL-encoded, but the platform is appended unencoded.
        StringBuilder result = new StringBuilder(Storage.getInstance().getBaseUrl()).append("News.aspx?");

        try {
            // UTF-8 is a charset every Java platform must support, so the ignored exception path
            // does not occur in practice.
            result.append("app=").append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"))
                    .append("&lang=").append(URLEncoder.encode(Storage.getInstance().getSelectedLanguage(), "utf-8"))
                    .append("&pl=").append(Storage.getInstance().getPlatform())
                    .append("&region=").append(URLEncoder.encode(Storage.getInstance().getSelectedRegionCode(), "utf-8"));

            // Test data adds a query flag here, while the main tree URL switches to a different
            // page instead.
            if (Storage.getInstance().isTestData()) {
                result.append("&test=1");
            }
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        return result.toString();
    }

    private static String getFuntoneUrl() {
        StringBuilder result = new StringBuilder(Storage.getInstance().getBaseUrl()).append("ContentProvider.aspx?");

        // Only the language is URL-encoded; "param" is a fixed value and the platform is appended
        // as it is.
        result.append("param=").append("funtone")
                .append("&pl=").append(Storage.getInstance().getPlatform());

        try {
            result.append("&lang=").append(URLEncoder.encode(Storage.getInstance().getSelectedLanguage(), "utf-8"));
        } catch(UnsupportedEncodingException ignored) {}

        return result.toString();
    }

    private String getMainTreeUrl() {
        StringBuilder result = new StringBuilder(Storage.getInstance().getBaseUrl());
        // Test data is selected by the page name rather than by a parameter. "ver" is always sent
        // as 0.
        if (Storage.getInstance().isTestData()) {
            result.append("MainListTest.aspx?");
        } else {
            result.append("MainList.aspx?");
        }

        try {
            result.append("app=").append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"))
                    .append("&ver=").append(0)
                    .append("&lang=").append(URLEncoder.encode(Storage.getInstance().getSelectedLanguage(), "utf-8"))
                    .append("&pl=").append(Storage.getInstance().getPlatform())
                    .append("&region=").append(URLEncoder.encode(Storage.getInstance().getSelectedRegionCode(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        return result.toString();
    }

    private static String getIconUrl(int iconId) {
        Storage storage = Storage.getInstance();
        // The density string is sent with an "a_" prefix. Icon ids are integers, so no encoding is
        // needed.
        return storage.getBaseUrl() + "GetIcon.aspx?id=" + iconId + "&pl=" + storage.getPlatform() + "&d=a_" + storage.getDensityString();
    }

    /**
     * A zero width or height leaves that parameter out. For example, guid "g" with 1080 and 0
     * gives base + "MainListImage.aspx?id=g&pl=<platform>&w=1080". The guid is not encoded.
     */
    public static String getImageUrl(String guid, int width, int height) {
        StringBuilder result = new StringBuilder(Storage.getInstance().getBaseUrl());
        result.append("MainListImage.aspx?");
        result.append("id=").append(guid);
        result.append("&pl=").append(Storage.getInstance().getPlatform());

        if (width != 0) {
            result.append("&w=").append(width);
        }

        if (height != 0) {
            result.append("&h=").append(height);
        }

        return result.toString();
    }

    /**
     * Builds the same kind of URL against the news image page; for example, width 0 and height 420
     * add only "&h=420".
     */
    public static String getNewsImageUrl(String guid, int width, int height) {
        StringBuilder result = new StringBuilder(Storage.getInstance().getBaseUrl());
        result.append("NewsImage.aspx?");
        result.append("id=").append(guid);
        result.append("&pl=").append(Storage.getInstance().getPlatform());

        if (width != 0) {
            result.append("&w=").append(width);
        }

        if (height != 0) {
            result.append("&h=").append(height);
        }

        return result.toString();
    }

    private boolean syncMainDataTree() {
        boolean result = false;
        try {
            // The tree is downloaded once. The getMainTreeUrl call used for logging builds a
            // fresh, equal string.
            byte[] response = HttpHolder.downloadData(getMainTreeUrl(), DATA_TIMEOUT);

            L.logtag(TAG, "ContentUpdater.syncMainDataTree: " + getMainTreeUrl());
            L.logtag(TAG, "ContentUpdater.syncMainDataTree: " + (response != null ? new String(response) : null));

            if (response != null) {
                // Staging under the temp key means a malformed response never overwrites the
                // working "operator.key". Validation parses the staged file, not the byte array.
                FileCache.storePermanentFile(TEMP_KEY + "operator.key", response);
                if (validateMainXML(TEMP_KEY + "operator.key")) {
                    // Compares against the operator Storage currently holds, so it must run before
                    // loadOperator replaces that operator with the new tree.
                    calculateNewItems(response);

                    // Order matters: the permanent file is written first, then the staging copy is
                    // removed, then Storage reloads from the permanent file. If validation fails,
                    // result stays false and the previous tree stays in use.
                    FileCache.storePermanentFile("operator.key", response);
                    FileCache.removeContent(TEMP_KEY + "operator.key");
                    Storage.getInstance().loadOperator();

                    result = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            L.logtag(TAG, "syncMainDataTree: ", e);
        }
        return result;
    }

    /**
     * For each top-level group in the new tree, counts the cards of the selected service type
     * whose id old.findById does not find, and stores the count under the group id. For example,
     * if group 7 has cards 1, 2 and 3 and only card 1 is known, "7" gets 2. Nothing is stored when
     * there is no previous operator. Any exception leaves the stored counts as they were.
     */
    private void calculateNewItems(byte[] data) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data), null);

            OperatorItem operator = new ODP(parser).operator;
            OperatorItem old = Storage.getInstance().getOperator();

            if (operator != null && old != null) {
                int count = operator.getItemsCount();
                for (int i = 0; i < count; i++) {
                    MenuItem item = operator.getItemByPosition(i);

                    if (item instanceof GroupItem) {
                        List<CardItem> cards = ((GroupItem) item).getCards(Storage.getInstance().getSelectedTypeOfService());

                        int newCounter = 0;
                        for (CardItem card : cards) {
                            final MenuItem itemById = old.findById(card.getId());
                            if (itemById == null) {
                                newCounter++;
                            }
                        }

                        NewItemsDB.store(Integer.toString(item.getId()), newCounter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calculateNewItemsForNews(byte[] data) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data), null);

            NewsItems news = new ODP(parser).news;
            NewsItems old = Storage.getInstance().getNews();

            int newCounter = 0;
            for (NewsItem newsItem : news) {
                // With no previous news every item counts as new; otherwise an item is new when
                // its guid is not found in the old list.
                if (old == null || old.findItem(newsItem.getGuid()) == null) {
                    newCounter++;
                }
            }

            NewItemsDB.store("news", newCounter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the staged file, validates it and always closes the stream in finally. Any failure,
     * including a missing file, counts as invalid.
     */
    private boolean validateMainXML(String key) {
        InputStream stream = null;
        try {
            stream = new BufferedInputStream(FileCache.getPermanentFileStream(key));
            return validateMainXML(stream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {}
            }
        }
    }

    private boolean validateMainXML(InputStream stream) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, null);
            ODP odp = new ODP(parser);
            // The only check is that parsing produced an operator; the tree's contents are not
            // checked further.
            return odp.operator != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void syncNews() {
        try {
            byte[] response = HttpHolder.downloadData(getNewsUrl(), DATA_TIMEOUT);

            L.logtag(TAG, "ContentUpdater.syncNews: " + getNewsUrl());
            L.logtag(TAG, "ContentUpdater.syncNews: " + (response != null ? new String(response) : null));

            if (response != null) {
                // Counts new items before the new file is written and before loadNews replaces the
                // news held in Storage.
                calculateNewItemsForNews(response);

                FileCache.storePermanentFile("news.key", response);
                // The news timestamp is updated only when a response arrived. loadNews runs even
                // when the download returned null, reloading whatever is cached.
                Storage.getInstance().setLastUpdateNewsNow();
            }
            Storage.getInstance().loadNews();
        } catch (IOException e) {
            L.logtag(TAG, "syncNews: ", e);
        }
    }

    private boolean syncAppVersion(ODP platformUpdates) {
        // Both flags are reset first, so a failed or missing platform response skips both
        // downloads on this run.
        needUpdateMainTree = false;
        needUpdateNews = false;
        if (platformUpdates != null && platformUpdates.isSuccess()) {
            Storage.getInstance().setMsisdn(platformUpdates.msisdn);
            // A base date later, in milliseconds, than the stored operator update time triggers a
            // main tree download.
            if (platformUpdates.base != null && platformUpdates.base.getDate().getTime() > Storage.getInstance().getOperatorUpdateTime()) {
                needUpdateMainTree = true;
            }
            // News updates when the server date is newer, or, if it is not, when the checksum
            // differs. Only the checksum path stores the new value: for the same date with server
            // CS 42 and stored 41, news updates and 42 is saved.
            if(platformUpdates.newsDate != null)
                if (platformUpdates.newsDate.getDate().getTime() > Storage.getInstance().getLastUpdateNews()) {
                    needUpdateNews = true;
                } else if (platformUpdates.newsDate.getCS() != Storage.getInstance().getNewsCS()) {
                    needUpdateNews = true;
                    Storage.getInstance().setNewsCS(platformUpdates.newsDate.getCS());
                }

            if (platformUpdates.platforms != null) {
                // Platform titles are matched case-insensitively against this app's platform. The
                // first match with a higher version broadcasts, posts a notification and ends the
                // loop.
                for (Platform platform : platformUpdates.platforms) {
                    if (Storage.getInstance().getPlatform().equalsIgnoreCase(platform.getTitle()) &&
                            needUpdateApplication(platform.getVersion())) {
                        EventIntents.send(ACTION_NEW_VERSION_AVAILABLE);
                        notifyUserAboutNewVersion();
                        break;
                    }
                }
            }
            if (platformUpdates.configuration != null) {
                try {
                    // The session limit arrives in seconds and is stored in milliseconds, so "300"
                    // becomes 300000. Text that does not parse skips only this setting, and the
                    // price limit is still tried.
                    long sessionLimit = Long.parseLong(platformUpdates.configuration.getSessionLimit());
                    Storage.getInstance().setPasswordSessionLimit(sessionLimit * 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    float priceLimit = Float.parseFloat(platformUpdates.configuration.getPriceLimit());
                    Storage.getInstance().setPriceLimit(priceLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // True means only that the platform response succeeded, whichever flags were set.
            return true;
        }
        return false;
    }

    private ODP getPlatformUpdates() {
        L.logtag(TAG, "ContentUpdater.getPlatformUpdates: call");

        return new PlatformNewVerDataLoader().load();
    }

    private boolean performRegistration() {
        L.logtag(TAG, "ContentUpdater.performRegistration: call");

        // Success is judged only by the loader returning a non-null result.
        return new RegisterAppDataLoader().load() != null;
    }

    private boolean needUpdateApplication(int version) {
        try {
            // Compares with the installed versionCode. If the package lookup fails, the code
            // reports that no update is needed.
            if (version > Android.getContext().getPackageManager().getPackageInfo(Android.getContext().getPackageName(), 0).versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    private void downloadIcon(final int iconId) {
        Log.d(TAG, String.format("Downloading icon: %s", getIconUrl(iconId)));
        try {
            // Runs on a pool thread. A null or empty response stores nothing, so the icon is still
            // missing and is requested again on the next sync.
            byte[] temp = HttpHolder.downloadData(getIconUrl(iconId), IMAGE_TIMEOUT);
            if (temp != null && temp.length > 0) {
                Log.d(TAG, String.format("Storing icon: %d", iconId));
                FileCache.storePermanentFile(FileCache.getIconKey(iconId), temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void syncIcons() {
        final List<Integer> icons = new ArrayList<Integer>();
        OperatorItem operator = Storage.getInstance().getOperator();
        if (operator != null) {
            operator.getIcons(icons);
        }
        if (icons.size() == 0) {
            return;
        }
        // The queue capacity equals the number of icons, so every execute call fits in the queue
        // even while all four threads are busy, and no task is rejected.
        ThreadPoolExecutor queue = new ThreadPoolExecutor(MAX_CONCURRENT_IMAGE_DOWNLOADERS, MAX_CONCURRENT_IMAGE_DOWNLOADERS, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(icons.size()));
        for (int i = 0, size = icons.size(); i < size; i++) {
            final int iconId = icons.get(i);
            // Icons already cached are never queued.
            if (!FileCache.isPermanentFileExists(FileCache.getIconKey(iconId))) {
                queue.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadIcon(iconId);
                    }
                });
            }
        }
        // Polls once a second until every queued task has finished.
        queue.shutdown();
        while (!queue.isTerminated()) {
            try {
                // An interruption is swallowed and the loop keeps waiting until the pool has
                // terminated.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    private void syncFeedImages() {
        ArrayList<String> images = new ArrayList<String>();
        OperatorItem operator = Storage.getInstance().getOperator();

        if (operator != null) {
            // Collects feed image guids from the current operator; syncImages collects the other
            // images the same way, and both download through downloadImagesFromList.
            operator.storeFeedImages(images);
        }

        downloadImagesFromList(images);
    }

    private void syncImages() {
        ArrayList<String> images = new ArrayList<String>();
        OperatorItem operator = Storage.getInstance().getOperator();

        if (operator != null) {
            operator.storeImages(images);
        }

        downloadImagesFromList(images);
    }

    private void prepareImageCountForLoad(){
        ArrayList<String> images = new ArrayList<String>();
        OperatorItem operator = Storage.getInstance().getOperator();

        if (operator != null) {
            operator.storeFeedImages(images);
            operator.storeImages(images);
        }

        // Main images and news images are checked under different cache keys, getImageKey and
        // getNewsImageKey. A guid that appears twice in a list is counted twice.
        for (String guid : images) {
            if(!FileCache.isPermanentFileExists(FileCache.getImageKey(guid))){
                imageLinksAllCount++;
            }
        }

        images.clear();

        NewsItems newsItems = Storage.getInstance().getNews();

        if(newsItems!=null){
            newsItems.storeImages(images);
        }

        for (String guid : images) {
            if(!FileCache.isPermanentFileExists(FileCache.getNewsImageKey(guid))){
                imageLinksAllCount++;
            }
        }

        // The done count starts from zero for this run, before any download task is queued.
        imageLinksDoneCount = 0;
    }
    
    private void downloadImagesFromList(List<String> images){
        if (images == null || images.size() == 0) {
            return;
        }
        // Unlike the icon and news stages, every guid gets a task and the cache check runs inside
        // the task. Cached images finish at once without sending a progress broadcast.
        ThreadPoolExecutor queue = new ThreadPoolExecutor(MAX_CONCURRENT_IMAGE_DOWNLOADERS, MAX_CONCURRENT_IMAGE_DOWNLOADERS, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(images.size()));
        for (final String guid : images) {
            queue.execute(new Runnable() {
                @Override
                public void run() {
                    if (!FileCache.isPermanentFileExists(FileCache.getImageKey(guid))) {
                        downloadImage(guid);
                    }
                }
            });
        }
        queue.shutdown();
        while (!queue.isTerminated()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    public void downloadImage(String guid) {
        try {
            // Each dimension is the screen size capped at 2048. For example, a 1440x3040 screen
            // requests w=1440 and h=2048.
            byte[] temp = HttpHolder.downloadData(getImageUrl(guid, Math.min(Storage.getInstance().getScreenWidth(), 2048), Math.min(Storage.getInstance().getScreenHeight(), 2048)), IMAGE_TIMEOUT);
            if (temp != null && temp.length > 0) {
                Log.d(TAG, String.format("storing %s size=%d bytes", guid, temp.length));
                FileCache.storePermanentFile(FileCache.getImageKey(guid), temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Progress is reported whether or not the download succeeded, so the done count keeps
        // moving after failures.
        sendProgressImageDone();
    }

    private void syncNewsImages() {
        ArrayList<String> images = new ArrayList<String>();
        NewsItems newsItems = Storage.getInstance().getNews();
        if (newsItems != null) {
            newsItems.storeImages(images);
        }

        if (images.size() == 0) {
            return;
        }
        ThreadPoolExecutor queue = new ThreadPoolExecutor(MAX_CONCURRENT_IMAGE_DOWNLOADERS, MAX_CONCURRENT_IMAGE_DOWNLOADERS, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(images.size()));
        for (final String guid : images) {
            // Only news images missing from the cache are queued, which matches how
            // prepareImageCountForLoad counted them.
            if (!FileCache.isPermanentFileExists(FileCache.getNewsImageKey(guid))) {
                queue.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadNewsImage(guid);
                    }
                });
            }
        }
        queue.shutdown();
        while (!queue.isTerminated()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    private void downloadNewsImage(String guid) {
        try {
            // Width 0 leaves the width parameter out, so only the height is sent: 140 dp converted
            // to pixels by Storage.
            byte[] temp = HttpHolder.downloadData(getNewsImageUrl(guid, 0, Storage.getInstance().convertDipToPixels(140)), IMAGE_TIMEOUT);
            if (temp != null && temp.length > 0) {
                FileCache.storePermanentFile(FileCache.getNewsImageKey(guid), temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendProgressImageDone();
    }

    private void sendProgress(int progress, int stageCode) {
        EventIntents.with(ACTION_SYNC_PROGRESS).putExtra(EXTRA_PROGRESS, progress).putExtra(EXTRA_PROGRESS_STAGE, stageCode).send();
    }
    
    /**
     * Synchronized because up to four pool threads call this at once. Incrementing and
     * broadcasting under the lock gives each broadcast its own done count.
     */
    synchronized private void sendProgressImageDone() {
        imageLinksDoneCount++;
        EventIntents.with(ACTION_SYNC_PROGRESS_IMAGE).putExtra(EXTRA_IMAGE_DONE,imageLinksDoneCount).putExtra(EXTRA_IMAGE_ALL,imageLinksAllCount).send();
    }

    private void syncFuntone(){
        try {
            byte[] response = HttpHolder.downloadData(getFuntoneUrl(), DATA_TIMEOUT);

            // loadRBTItems runs even when the download returned null, so Storage reloads from
            // whatever funtone file is cached.
            if (response != null) {
                Log.d(TAG, new String(response));
                FileCache.storePermanentFile("funtone.key", response);
            }
            Storage.getInstance().loadRBTItems();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void notifyUserAboutNewVersion() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Tapping the notification opens the download URL from resources with ACTION_VIEW. Any
            // failure while building the notification is logged and ignored, so the sync goes on.
            intent.setData(Uri.parse(ResUtil.getString(R.string.download_url)));
            NotificationUtils.newNotification(Android.getContext(), Storage.DEFAULT_CHANNEL)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notify)
                    .setLargeIcon(R.drawable.ic_notify)
                    .setShowWhen(true)
                    .setTitle(ResUtil.getString(R.string.new_version_available_title))
                    .setText(ResUtil.getString(R.string.new_version_available))
                    .setTicker(ResUtil.getString(R.string.new_version_available))
                    .setPendingIntent(PendingIntent.getActivity(Android.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .showNotification(R.string.new_version_available);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
