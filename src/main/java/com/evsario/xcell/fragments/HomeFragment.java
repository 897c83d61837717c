/*
 * Builds the home screen inside a scroll view from the operator's feed list held by Storage, and
 * animates it while the user is idle. onResume registers for load and sync broadcasts and calls
 * update, which clears the content and, when an operator is loaded, rebuilds it feed by feed:
 * group feeds become horizontal pagers or vertical menus by their state code, news feeds are added
 * through UIUtils, and a social-network row is appended last. Two handlers share one idle timer:
 * mHandler slowly scrolls the list up and down, and SwitchHandler flips a random registered pager
 * every few seconds. Any touch restarts both timers, and menu taps are sent as local broadcasts
 * carrying the item id.
 */
package com.evsario.xcell.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.FeedItem;
import com.evsario.ussdmenu.data.GroupFeed;
import com.evsario.ussdmenu.data.GroupItem;
import com.evsario.ussdmenu.data.MediaFeed;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.NewsFeed;
import com.evsario.ussdmenu.data.RBTFeed;
import com.evsario.utils.EventIntents;
import com.evsario.xcell.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tj.tcell.odp.R;

public class HomeFragment extends Fragment {
    public static final String TAG = HomeFragment.class.getName();

    private Activity activity = null;

    /**
     * Each of the three registered actions triggers the same full rebuild; any other action is
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evsario.odp.intents.OPERATOR_LOADED".equals(intent.getAction())) {
                update();
            } else if ("com.evsario.odp.intents.NEWS_LOADED".equals(intent.getAction())) {
                update();
            } else if ("com.evsario.odp.SYNC_COMPLETE".equals(intent.getAction())) {
                update();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        private int dy = 1;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SCROLL) {
                mListScroller.scrollBy(0, dy);
                // Reverses direction at the bottom (scrollY plus viewport height reaching the
                // content height) or at the top (scrollY 0); e.g. a 300 px viewport over 500 px
                // content turns back at scrollY 200.
                if ((mListScroller.getScrollY() + mListScroller.getHeight() >= mContent.getHeight()) || (mListScroller.getScrollY() == 0)) {
                    dy *= -1;
                }
                // Removing first keeps at most one scroll message queued, so the loop never runs
                // twice as fast.
                removeMessages(MESSAGE_SCROLL);
                sendEmptyMessageDelayed(MESSAGE_SCROLL, 80);
            }
        }
    };

    private SwitchHandler mSwitchHandler;
    /**
     * Filled in onCreateView; a finger travelling farther than this counts as a drag, not a tap.
     */
    private float mTouchSlop = 0;
    private static final int MESSAGE_SCROLL = 1001;
    private static final int MESSAGE_SWITCH = 1002;
    /**
     * Idle time before auto-scrolling and page switching start; SWITCH_DELAY is the base gap
     * between switches, to which up to 5 s of random time is added.
     */
    private static final int SCROLL_DELAY = 15000;
    private static final long SWITCH_DELAY = 5000;
    protected View mRoot;
    protected ScrollView mListScroller;
    protected LinearLayout mContent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for HorizontalHomeGroup and released in onDetach.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogDB.lentaView("");
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        mRoot = inflater.inflate(R.layout.fragment_home, container, false);
        mListScroller = (ScrollView) mRoot.findViewById(R.id.scroll_content);
        // Every touch restarts the idle timer, and short taps are dispatched to views whose tag is
        // a click listener.
        mListScroller.setOnTouchListener(mFragmentTouchListener);
        mContent = (LinearLayout) mListScroller.findViewById(R.id.content);
        // update, scheduleScroll and endScroll all use this handler, so none of them may run
        // before onCreateView.
        mSwitchHandler = new SwitchHandler();
        return mRoot;
    }

    /**
     * Stops both animations and forgets the old pagers before the content is rebuilt; it does not
     * restart the timers, so after a broadcast-driven update they resume only on the next touch or
     * onResume.
     */
    protected void update() {
        endScroll();
        mSwitchHandler.clear();
        if (Storage.getInstance().getOperator() == null) {
            showEmptyData();
        } else {
            showRoot();
        }
    }

    private void showEmptyData() {
        mContent.removeAllViews();
    }

    private void showRoot() {
        mContent.removeAllViews();
        prepareView();
        List<MenuItem> items = Storage.getInstance().getOperator().getFeeds();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = items.get(i);
            if (item instanceof GroupFeed) {
                GroupFeed fi = (GroupFeed) item;
                // States 0, 3, 5 and 7 give a horizontal pager, 1 gives vertical cards, 4 and 6
                // give a vertical menu (6 with its own item layout and delimiter); any other state
                // adds nothing.
                switch (fi.getState()) {
                    case 0:
                    case 3:
                    case 5:
                    case 7:
                        showHorizontalGroup(fi);
                        break;
                    case 1:
                        showVerticalCards(fi);
                        break;
                    case 4:
                        showVerticalMenu(fi);
                        break;
                    case 6:
                        showVerticalMenu(fi);
                        break;
                }
            } else if (item instanceof NewsFeed) {
                NewsFeed news = (NewsFeed) item;
                // A news feed is shown only if it has feed items, its state is not 2 and Storage
                // holds at least one loaded news entry.
                if (news.getFeedItemsCount() > 0 && news.getState() != 2) {
                    if (Storage.getInstance().getNews() != null && Storage.getInstance().getNews().size() > 0) {
                        UIUtils.addNewsFeed(getActivity().getLayoutInflater(),
                                mContent,
                                news,
                                new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        return false;
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The tag is cast to String, so a news view tagged with
                                        // anything else would throw ClassCastException here.
                                        String id = (String) view.getTag();
                                        Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_NEWS_ITEM");
                                        intent.putExtra("extra_menu_id", id);
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    }
                                }
                        );
                    }
                }
            } else if (item instanceof MediaFeed) {

            } else if (item instanceof RBTFeed) {

            }
        }
        addSocialNetworks();
    }

    private void addSocialNetworks() {
        View group = getActivity().getLayoutInflater().inflate(R.layout.social_network, mContent, false);
        ((TextView) group.findViewById(android.R.id.title)).setTypeface(Storage.getInstance().getNormalTypeface());
        // Ids missing from the layout give null and are skipped, so the layout may omit any of the
        // five links.
        int[] ids = {R.id.fb, R.id.tw, R.id.vk, R.id.ok, R.id.yt};
        for (int id : ids) {
            final TextView tv = (TextView) group.findViewById(id);
            if (tv != null) {
                tv.setTypeface(Storage.getInstance().getNormalTypeface());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The link comes from the view's tag; a null tag or a URI no app can
                            // open throws and is only logged.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) tv.getTag()));
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });
            }
        }
        mContent.addView(group);
    }

    private void showVerticalCards(GroupFeed fi) {
        List<MenuItem> items = rotateGroupItems(fi);
    }

    private void showHorizontalGroup(GroupFeed fi) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // When the group has no card items getPager returns null; SwitchHandler then finds null in
        // the weak reference and skips it.
        HorizontalHomeGroup hhg = new HorizontalHomeGroup(activity, fi);
        mSwitchHandler.addPager(hhg.getPager());
        mContent.addView(hhg.getView(), ll);
    }

    protected void showVerticalMenu(GroupFeed fi) {
        // State 6 uses the second item layout and delimiter and keeps the layout's own icons;
        // other states replace the left icon at 254.
        int itemResourceId = fi.getState() == 6 ? R.layout.home_menu2_item : R.layout.home_menu_item;
        int delimiter = fi.getState() == 6 ? R.drawable.home_menu2_delimiter : R.drawable.list_delimiter;
        LinearLayout menu = new LinearLayout(getActivity());
        menu.setOrientation(LinearLayout.VERTICAL);
        // Dividers need API 11, so older devices show the menu without delimiters.
        if (Build.VERSION.SDK_INT >= 11) {
            Drawable drw = getResources().getDrawable(delimiter);
            drw.setBounds(0, 0, drw.getIntrinsicWidth(), drw.getIntrinsicHeight());
            menu.setDividerDrawable(drw);
            menu.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        }
        List<MenuItem> items = Storage.getInstance().getOperator().getFeedCardItems(Storage.getInstance().getSelectedTypeOfService(), fi);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            // Items with no title are skipped, as are group items with no cards for the selected
            // service type.
            if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                if (item instanceof GroupItem) {
                    List<CardItem> cards = ((GroupItem) item).getCards(Storage.getInstance().getSelectedTypeOfService());
                    if (cards == null || cards.size() == 0) {
                        continue;
                    }
                }
                View view = getActivity().getLayoutInflater().inflate(itemResourceId, menu, false);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(item.getTitle());
                tv.setTypeface(Storage.getInstance().getNormalTypeface());
                if (fi.getState() != 6) {
                    Drawable[] drawables = tv.getCompoundDrawables();
                    // getCompoundDrawables is ordered left, top, right, bottom, so index 2 keeps
                    // the layout's right-hand drawable.
                    tv.setCompoundDrawables(getMenuItemDrawable(item), null, drawables[2], null);
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                        intent.putExtra("extra_menu_id", item.getId());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                });
                // Only the text view is added, so the click listener and MATCH_PARENT width apply
                // to it directly.
                menu.addView(tv, ll);
            }
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mContent.addView(menu, ll);
    }

    /**
     * Builds a pressed/normal selector from two icons read from the permanent file cache; an icon
     * id of zero or less, a missing cache entry or a failed decode leaves that state without a
     * drawable.
     */
    protected Drawable getMenuItemDrawable(MenuItem mi) {
        Drawable normal = null;
        Drawable selected = null;
        if (mi.getIcon() > 0) {
            byte[] raw = FileCache.getPermanentFile(FileCache.getIconKey(mi.getIcon()));
            if (raw != null) {
                try {
                    normal = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(raw, 0, raw.length));
                    normal.setBounds(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
                } catch (Throwable e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        if (mi.getIcon2() > 0) {
            byte[] raw = FileCache.getPermanentFile(FileCache.getIconKey(mi.getIcon2()));
            if (raw != null) {
                try {
                    selected = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(raw, 0, raw.length));
                    selected.setBounds(0, 0, selected.getIntrinsicWidth(), selected.getIntrinsicHeight());
                } catch (Throwable e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed state must come before
        // the wildcard, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(StateSet.WILD_CARD, normal);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public void onPause() {
        // Timers are stopped before unregistering so nothing scrolls or switches while the
        // fragment is paused.
        endScroll();
        super.onPause();
        EventIntents.unregister(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventIntents.filter()
                .add("com.evsario.odp.SYNC_COMPLETE")
                .add("com.evsario.odp.intents.OPERATOR_LOADED")
                .add("com.evsario.odp.intents.NEWS_LOADED")
                .register(mReceiver);

        // Content is rebuilt from current data first, then both animations are armed to start
        // after 15 s without a touch.
        update();
        scheduleScroll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            activity.unregisterReceiver(mReceiver);
        } catch (Exception ignore) {
        } finally {
            activity = null;
        }
    }

    /**
     * Copies the group's items in order; when the feed count is positive and no larger than the
     * item count, returns that many items drawn by weight without repeats, otherwise the full list
     * unchanged. E.g. 4 items with feed count 2 give 2 drawn items, while feed count 5 returns all
     * 4 in order. The generator is seeded with the current time.
     */
    public static List<MenuItem> rotateGroupItems(GroupFeed fi) {
        List<MenuItem> source = new ArrayList<MenuItem>();
        int sCount = fi.getItemsCount();
        for (int i = 0; i < sCount; i++) {
            source.add(fi.getItemByPosition(i));
        }
        if (fi.getFeedItemsCount() > 0 && fi.getItemsCount() >= fi.getFeedItemsCount()) {
            // В этом случае выбираем с учетом weight
            List<MenuItem> target = new ArrayList<MenuItem>();
            int targetCount = fi.getFeedItemsCount();
            Random idx = new Random(System.currentTimeMillis());
            for (int i = 0; i < targetCount; i++) {
                int nextItem = getNextItemIndex(fi, source, idx);
                target.add(source.get(nextItem));
                // Removing the drawn item keeps it from being picked twice and drops its weight
                // from the next draw's total.
                source.remove(nextItem);
            }
            return target;
        }
        return source;
    }

    /**
     * Every group item must be a FeedItem (weight 1 or more). Both the total and the walk sum the
     * weights of the remaining items only. Example: remaining weights 2 and 3 give total 5, index
     * 0 for draws 0–1 and index 1 for 2–4.
     */
    private static int getNextItemIndex(GroupFeed fi, List<MenuItem> source, Random random) {
        int count = source.size();
        int sW = 0;
        for (int i = 0; i < count; i++) {
            sW += ((FeedItem) source.get(i)).getWeight();
        }
        int randomWeight = random.nextInt(sW);
        int currentWeight = 0;
        count = source.size();
        for (int i = 0; i < count; i++) {
            currentWeight += ((FeedItem) source.get(i)).getWeight();
            if (randomWeight < currentWeight) {
                return i;
            }
        }
        // With all weights positive the last running sum equals the total, so the loop always
        // returns before this line.
        return source.size() - 1;
    }

    /**
     * Clearing first means repeated calls, one per touch, push the start back to 15 s after the
     * latest call instead of queuing extra messages.
     */
    private void scheduleScroll() {
        endScroll();
        mHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL, SCROLL_DELAY);
        mSwitchHandler.sendEmptyMessageDelayed(MESSAGE_SWITCH, SCROLL_DELAY);
    }

    private void endScroll() {
        mHandler.removeMessages(MESSAGE_SCROLL);
        mSwitchHandler.removeMessages(MESSAGE_SWITCH);
    }

    /**
     * Returns true only when it performed a tap itself; otherwise false, so the ScrollView still
     * scrolls.
     */
    private View.OnTouchListener mFragmentTouchListener = new View.OnTouchListener() {
        float downX = -10;
        float downY = -10;

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            scheduleScroll();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Once the finger passes the slop, the down point is moved to minus the slop, so
                // the later ACTION_UP is also treated as a drag. E.g. slop 16, down at (100,200),
                // move to (100,230): 30 exceeds 16, and on release |−16 − 100| = 116 exceeds 16
                // too, so no click fires.
                if ((Math.abs(downX - ev.getX()) > mTouchSlop)
                        || (Math.abs(downY - ev.getY()) > mTouchSlop)) {
                    downX = -mTouchSlop;
                    downY = -mTouchSlop;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if ((Math.abs(downX - ev.getX()) > mTouchSlop)
                        || (Math.abs(downY - ev.getY()) > mTouchSlop)) {
                    downX = -mTouchSlop;
                    downY = -mTouchSlop;
                } else {
                    // Raw screen coordinates are used because findTargetView compares them with
                    // each child's global visible rectangle.
                    View target = findTargetView(view, ev.getRawX(), ev.getRawY());
                    if ((target != null) && (target.getTag() != null) && (target.getTag() instanceof View.OnClickListener)) {
                        ((View.OnClickListener) target.getTag()).onClick(target);
                        return true;
                    }
                }
            }
            return false;
        }

        // Scans children in index order and stops at the first one whose visible area contains the
        // point: a child tagged with a listener is returned, a child group is searched and its
        // result returned even if null, and any other hit child is passed over.
        protected View findTargetView(View target, float rawX, float rawY) {
            if (target instanceof ViewGroup) {
                Rect rect = new Rect();
                ViewGroup vg = (ViewGroup) target;
                int cCount = vg.getChildCount();
                for (int i = 0; i < cCount; i++) {
                    target = vg.getChildAt(i);
                    if (target.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY)) {
                        if ((target.getTag() != null) && (target.getTag() instanceof View.OnClickListener)) {
                            return target;
                        } else if (target instanceof ViewGroup) {
                            return findTargetView(target, rawX, rawY);
                        }
                    }
                }
            }
            return null;
        }
    };

    /**
     * Добавьте здесь обработчики перед отображением всех элементов главной страницы.
     */
    protected void prepareView() {
    }

    /**
     * Holds pagers through weak references so pagers dropped from the layout can be collected; the
     * list is cleared on every update.
     */
    private class SwitchHandler extends Handler {
        private Random random = new Random();
        private ArrayList<WeakReference<ViewPager>> pagers = new ArrayList<WeakReference<ViewPager>>();

        public void addPager(ViewPager pager) {
            pagers.add(new WeakReference<ViewPager>(pager));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SWITCH && pagers.size() > 0) {
                // Chooses a random pager and a random direction, forcing backward on the last page
                // and forward on the first; e.g. with 3 pages at page 2 it moves to page 1.
                ViewPager pager = pagers.get(random.nextInt(pagers.size())).get();
                if (pager != null) {
                    int direction = getRandomDirection() ? 1 : -1;
                    if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
                        direction = -1;
                    } else if (pager.getCurrentItem() == 0) {
                        direction = 1;
                    }
                    pager.setCurrentItem(pager.getCurrentItem() + direction);
                }
                // Reposts even when the chosen pager was collected, so the loop stops only when
                // endScroll runs or no pagers are registered.
                removeMessages(MESSAGE_SWITCH);
                sendEmptyMessageDelayed(MESSAGE_SWITCH, getRandomDelay() + SWITCH_DELAY);
            }
        }

        private long getRandomDelay() {
            // A random extra delay from 0 up to but not including 5000 ms, so switches come every
            // 5 to 10 s.
            return (long) (random.nextFloat() * 5000.0F);
        }

        private boolean getRandomDirection() {
            return random.nextBoolean();
        }

        private void clear() {
            pagers.clear();
        }
    }
}
