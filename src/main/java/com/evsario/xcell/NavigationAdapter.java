/*
 * Builds the entries of a navigation list from the operator menu held in Storage and shows them in
 * a RecyclerView. Header rows, then first-level menu entries that have cards, then fixed footer
 * entries are rebuilt together by loadNavigationItems. Clicks on a row or on the balance refresh
 * button go through one shared listener, which reports the integer stored in the clicked view's
 * tag. While binding, the adapter keeps weak references to the holders of the -7 row and the -101
 * row, so setRefreshing and setRefreshingBalance can start or stop their animations in place. A
 * nested ItemAnimator offers a staggered slide-and-fade entry for held holders.
 */
package com.evsario.xcell;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.ParentItem;
import com.evsario.ussdmenu.data.StaticMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tj.tcell.odp.R;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    private static final String TAG = "NavigationAdapter";

    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Returned only for the row whose id is -101. It selects the balance layout, which has a
     * second icon, a second text and a refresh button.
     */
    public static final int CABINET_BALANCE_VIEW_TYPE = 1;

    /**
     * Receives a row id from a row's tag, or -102 when the balance refresh button is pressed.
     */
    public interface onItemClickListener {
        void onItemClick(int id);
    }

    private List<NavigationItem>mItems = new ArrayList<NavigationItem>();
    private Context mContext;
    private boolean mRefreshing;
    private boolean mRefreshingBalance;
    private RotateAnimation mRefreshAnimation;
    /**
     * Holders most recently bound for the -7 and -101 rows. Weak references do not keep a holder
     * from being garbage collected, so each use checks get() for null.
     */
    private WeakReference<ViewHolder> mRefreshItem;
    private WeakReference<ViewHolder> mRefreshBalanceItem;

    private onItemClickListener mItemClickListener;

    /**
     * Shared by every row and by the refresh button. The clicked view's tag must already hold an
     * Integer, because a missing tag cannot be unboxed.
     */
    private final View.OnClickListener mViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }
    };

    /**
     * Builds the list at once. If Storage has no operator yet, the header and footer return early,
     * no first-level items are added, and the list stays empty until loadNavigationItems is called
     * again.
     */
    public NavigationAdapter(Context context) {
        mContext = context;
        loadNavigationItems();
    }

    /**
     * Updates the held holder right away, then asks RecyclerView to rebind the -7 row, whose
     * binding calls updateRefreshItem again.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mRefreshItem != null && mRefreshItem.get() != null) {
            updateRefreshItem();
        }
        notifyItemChanged(findNavigationItem());
    }

    /**
     * Index of the first item with id -7. Without one it falls back to the last index, which is -1
     * for an empty list.
     */
    private int findNavigationItem() {
        for (int index = 0; index < mItems.size(); index++) {
            if (mItems.get(index).id == -7) {
                return index;
            }
        }

        return mItems.size() - 1;
    }

    /**
     * Needs a live holder in mRefreshItem. One animation is created lazily and reused: a full turn
     * around the icon's centre every 500 ms, repeating without end. Turning it off cancels the
     * animation and detaches it from the icon.
     */
    private void updateRefreshItem() {
        ViewHolder holder = mRefreshItem.get();

        if (mRefreshing) {
            if (mRefreshAnimation == null) {
                mRefreshAnimation = new RotateAnimation(
                        0, 360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f
                );
                mRefreshAnimation.setInterpolator(new LinearInterpolator());
                mRefreshAnimation.setRepeatCount(RotateAnimation.INFINITE);
                mRefreshAnimation.setDuration(500);
            }

            holder.icon.setAnimation(mRefreshAnimation);
            holder.icon.startAnimation(mRefreshAnimation);
        } else {
            if (mRefreshAnimation != null) {
                mRefreshAnimation.cancel();
            }
            holder.icon.setAnimation(null);
        }
    }

    /**
     * Unlike setRefreshing, this rebinds every row, and binding the -101 row calls
     * updateBalanceItem again.
     */
    public void setRefreshingBalance(boolean show) {
        mRefreshingBalance = show;
        if (mRefreshBalanceItem != null && mRefreshBalanceItem.get() != null) {
            updateBalanceItem();
        }
        notifyDataSetChanged();
    }

    /**
     * When refreshing, the refresh drawable is cast to AnimationDrawable and started. The
     * Lollipop-and-later overload passes a null theme. When idle, the button drops the animated
     * drawable and shows the static spinner_01 frame.
     */
    private void updateBalanceItem() {
        ImageButton btnRefresh =
                (ImageButton) mRefreshBalanceItem.get().itemView.findViewById(R.id.refresh);
        if (mRefreshingBalance) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnRefresh.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.refresh, null)
                );
            } else {
                btnRefresh.setImageDrawable(mContext.getResources().getDrawable(R.drawable.refresh));
            }
            ((AnimationDrawable)btnRefresh.getDrawable()).start();
        } else {
            btnRefresh.setImageDrawable(null);
            btnRefresh.setImageResource(R.drawable.spinner_01);
        }
    }

    /**
     * The call order sets the order of rows: header items, then first-level items, then footer
     * items. Each new build starts from an empty list.
     */
    public void loadNavigationItems() {
        mItems.clear();
        notifyDataSetChanged();

        addHeaderItems();
        addFirstLevelItems();
        addFooterItems();

        notifyDataSetChanged();
    }

    /**
     * Adds nothing without an operator or its menu. The -100 menu item always gets its title
     * replaced by the cabinet string.
     */
    private void addHeaderItems() {
        OperatorItem operatorItem = Storage.getInstance().getOperator();
        if (operatorItem == null) {
            return;
        }
        StaticMenu operatorMenu = operatorItem.getMenu();
        if (operatorMenu == null) {
            return;
        }
        MenuItem item;

        // cabinet
        item = operatorMenu.findById(-100);
        item.setTitle(mContext.getText(R.string.navigation_cabinet));
        // Without subscriber data the row keeps id -100. With it, the row becomes a balance row
        // with id -101, which getItemViewType maps to the balance layout. Its second text and icon
        // start as the cabinet title and the balance icon, and binding later replaces that text.
        if (XCellApplication.subscriberShortData == null) {
            mItems.add(new NavigationItem(
                    item.getId(),
                    item.getTitle(),
                    getMenuItemDrawable(item)
            ));
        } else {
            mItems.add(new BalanceNavigationItem(
                    -101,
                    item.getTitle(),
                    getMenuItemDrawable(item),
                    item.getTitle(),
                    getBalanceMenuItemDrawable()
            ));
        }

        // The -2 menu item always follows the cabinet or balance row.
        item = operatorMenu.findById(-2);
        mItems.add(new NavigationItem(
                item.getId(),
                item.getTitle(),
                getMenuItemDrawable(item)
        ));
    }

    /**
     * Every top-level operator item is cast to ParentItem. It is shown only when it has at least
     * one card for the service type currently selected in Storage; a null or empty card list skips
     * it.
     */
    private void addFirstLevelItems() {
        ParentItem operatorItem = Storage.getInstance().getOperator();

        if (operatorItem != null) {
            MenuItem item;
            for (int index = 0; index < operatorItem.getItemsCount(); index++) {
                item = operatorItem.getItemByPosition(index);

                List<CardItem> cards = ((ParentItem)item).getCards(
                        Storage.getInstance().getSelectedTypeOfService()
                );
                if (cards != null && cards.size() > 0) {
                    mItems.add(new NavigationItem(
                            item.getId(),
                            item.getTitle(),
                            getMenuItemDrawable(item)
                    ));
                }
            }
        }
    }

    private void addFooterItems() {
        OperatorItem operatorItem = Storage.getInstance().getOperator();
        if (operatorItem == null) {
            return;
        }
        StaticMenu operatorMenu = operatorItem.getMenu();
        if (operatorMenu == null) {
            return;
        }
        // Fixed footer entries, added in this order. Ids missing from the menu are skipped.
        int[] staticIds = new int[] {
            -18, -4, -5, -6, -7
        };
        MenuItem item;

        for (int staticId : staticIds) {
            item = operatorMenu.findById(staticId);
            if (item != null) {
                // Among these ids only -18 is conditional: it is added only when its title is
                // non-empty. The others are added whenever they are found.
                if ((staticId != -15 && staticId != -17 && staticId != -18) ||
                        !TextUtils.isEmpty(item.getTitle())) {
                    mItems.add(new NavigationItem(
                            item.getId(),
                            item.getTitle(),
                            getMenuItemDrawable(item)
                    ));
                }
            }
        }
    }

    /**
     * Returns a StateListDrawable that shows the icon2 image while pressed and the icon image
     * otherwise. Positive icon numbers are looked up as cached bytes; missing bytes or a decode
     * failure (logged) leave that state null. For the -100 item, the pressed image is always
     * replaced by the ic_menu_personal resource.
     */
    private Drawable getMenuItemDrawable(MenuItem item) {
        Drawable icon = null;
        if (item.getIcon() > 0) {
            byte[] iconBuffer = FileCache.getPermanentFile(FileCache.getIconKey(item.getIcon()));
            if (iconBuffer != null) {
                try {
                    icon = new BitmapDrawable(
                            mContext.getResources(),
                            BitmapFactory.decodeByteArray(iconBuffer, 0, iconBuffer.length)
                    );
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                } catch (Throwable t) {
                    Log.e(TAG, Log.getStackTraceString(t));
                }
            }
        }
        Drawable iconSelected = null;
        if (item.getIcon2() > 0) {
            byte[] iconBuffers = FileCache.getPermanentFile(FileCache.getIconKey(item.getIcon2()));
            if (iconBuffers != null) {
                try {
                    iconSelected = new BitmapDrawable(
                            mContext.getResources(),
                            BitmapFactory.decodeByteArray(iconBuffers, 0, iconBuffers.length)
                    );
                    iconSelected.setBounds(0, 0, iconSelected.getIntrinsicWidth(), iconSelected.getIntrinsicHeight());
                } catch (Throwable t) {
                    Log.e(TAG, Log.getStackTraceString(t));
                }
            }
        }

        if (item.getId() == -100) {
            iconSelected = mContext.getResources().getDrawable(R.drawable.ic_menu_personal);
            iconSelected.setBounds(0, 0,
                    iconSelected.getIntrinsicWidth(), iconSelected.getIntrinsicHeight());
        }

        // StateListDrawable uses the first state that matches, so the pressed entry must be added
        // before the wildcard, or the wildcard would always win.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, iconSelected);
        states.addState(StateSet.WILD_CARD, icon);
        states.setBounds(0, 0, states.getIntrinsicWidth(), states.getIntrinsicHeight());

        return states;
    }

    /**
     * Same image for pressed and normal states, giving balance rows a drawable with the same
     * structure as the other icons.
     */
    private Drawable getBalanceMenuItemDrawable() {
        Drawable iconSelected = mContext.getResources().getDrawable(R.drawable.ic_menu_balance);
        iconSelected.setBounds(0, 0,
                iconSelected.getIntrinsicWidth(), iconSelected.getIntrinsicHeight());

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, iconSelected);
        states.addState(StateSet.WILD_CARD, iconSelected);
        states.setBounds(0, 0, states.getIntrinsicWidth(), states.getIntrinsicHeight());

        return states;
    }

    public void setItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Both layouts get the shared click listener here. The tag it reads is set later, in
     * onBindViewHolder.
     */
    @Override
    public NavigationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        switch (viewType) {
            case CABINET_BALANCE_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.navigation_item_balance, viewGroup, false
                );
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.navigation_item, viewGroup, false
                );
                break;
        }
        view.setOnClickListener(mViewClickListener);

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position).id == -101) {
            return CABINET_BALANCE_VIEW_TYPE;
        }

        return DEFAULT_VIEW_TYPE;
    }

    /**
     * Text and tags are reapplied on every bind, because holders are recycled between rows.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NavigationItem navigationItem = mItems.get(position);
        // The -100 row's text is reset from the string resource on every bind.
        if (navigationItem.id == -100) {
            navigationItem.text = mContext.getText(R.string.navigation_cabinet);
        } else if (navigationItem.id == -101) {
            final BalanceNavigationItem item = (BalanceNavigationItem)navigationItem;
            // The balance row shows ctn as its main text. Its second text is balance and date on
            // two lines, for example balance 5.00 and date d give "5.00\n(d)". Without subscriber
            // data, the values set at build time stay.
            if (XCellApplication.subscriberShortData != null) {
                item.text = XCellApplication.subscriberShortData.ctn;
                item.text2 = String.format(
                        "%1s\n(%2s)",
                        XCellApplication.subscriberShortData.balance,
                        XCellApplication.subscriberShortData.date
                );
            }
            final ImageButton btnRefresh = (ImageButton) holder.itemView.findViewById(R.id.refresh);
            // The -102 tag lets the shared listener tell the refresh button from the row, whose
            // tag is -101.
            btnRefresh.setTag(-102);
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewClickListener.onClick(btnRefresh);
                }
            });
            holder.text2.setText(item.text2);
            holder.icon2.setImageDrawable(item.icon2);
        }

        holder.icon.setImageDrawable(navigationItem.icon);
        holder.text.setText(navigationItem.text);
        // Read by mViewClickListener to report which row was clicked.
        holder.itemView.setTag(navigationItem.id);

        // Stores the holder and applies the current refresh state to it. Any other row clears a
        // rotation left over from recycling and drops mRefreshItem, so setRefreshing skips the
        // direct update until the -7 row is bound again.
        if (navigationItem.id == -7) {
            mRefreshItem = new WeakReference<ViewHolder>(holder);
            updateRefreshItem();
        } else if (navigationItem.id == -101) {
            mRefreshBalanceItem = new WeakReference<ViewHolder>(holder);
            updateBalanceItem();
        } else {
            holder.icon.setAnimation(null);
            mRefreshItem = null;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Binds to the platform ids in both layouts. icon2 and text2 exist only in the balance layout,
     * so text2 is null-checked here and icon2 is used only for -101 rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView icon;
        TextView text;

        ImageView icon2;
        TextView text2;

        public ViewHolder(View item) {
            super(item);

            icon = (ImageView)item.findViewById(android.R.id.icon);
            text = (TextView)item.findViewById(android.R.id.text1);
            text.setTypeface(Storage.getInstance().getNormalTypeface());

            icon2 = (ImageView)item.findViewById(android.R.id.icon2);
            text2 = (TextView)item.findViewById(android.R.id.text2);
            if (text2 != null) {
                text2.setTypeface(Storage.getInstance().getNormalTypeface());
            }
        }

    }

    /**
     * Mutable holder of a row's id, text and icon. onBindViewHolder overwrites text for the -100
     * and -101 rows.
     */
    private static class NavigationItem {
        int id;
        CharSequence text;
        Drawable icon;

        public NavigationItem(int id, CharSequence text, Drawable icon) {
            this.id = id;
            this.text = text;
            this.icon = icon;
        }
    }

    /**
     * Adds a second text and icon, shown only in the balance layout.
     */
    private static class BalanceNavigationItem extends NavigationItem {
        CharSequence text2;
        Drawable icon2;

        public BalanceNavigationItem(int id, CharSequence text, Drawable icon,
                                     CharSequence text2, Drawable icon2) {
            super(id, text, icon);
            this.text2 = text2;
            this.icon2 = icon2;
        }
    }

    /**
     * Animates the holders held in mViewHolders. isRunning stays true until each holder's
     * animation ends and removes it from the list.
     */
    public static class ItemAnimator extends RecyclerView.ItemAnimator {
        private static final String TAG = "ItemAnimator";

        private int mDuration;
        private int mItemsCount;

        private List<RecyclerView.ViewHolder> mViewHolders = new ArrayList<RecyclerView.ViewHolder>();

        public ItemAnimator(int duration, int itemsCount) {
            super();
            mDuration = duration;
            mItemsCount = itemsCount;
        }

        /**
         * Each view slides in from 5% of its width to the right and from 5% of its height times
         * its position above, while fading to full opacity. Start times are staggered: with a
         * duration of 300, itemsCount of 10 and position 4, the delay is 120 ms and the start
         * offset is -0.2 of the view's height.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void runPendingAnimations() {
            if (!mViewHolders.isEmpty()) {

                for (final RecyclerView.ViewHolder holder : mViewHolders) {
                    final View view = holder.itemView;
                    AnimatorSet animator = new AnimatorSet();
                    animator.playTogether(
                            ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth() * 0.05f, 0),
                            ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight() * 0.05f * holder.getPosition(), 0),
                            ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1)
                    );
                    animator.setTarget(view);
                    animator.setDuration(mDuration);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setStartDelay(mDuration * holder.getPosition() / mItemsCount);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Removing the holder here is what eventually makes isRunning return
                            // false.
                            mViewHolders.remove(holder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator.start();
                }
            }
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void endAnimations() {

        }

        @Override
        public boolean isRunning() {
            return !mViewHolders.isEmpty();
        }

        /**
         * Returning false from each animate* method tells RecyclerView that no pending animation
         * was queued, so these calls never add to mViewHolders.
         */
        @Override
        public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder,
                                            @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                            @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder,
                                         @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                         @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder,
                                          @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                          @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
            return false;
        }

        @Override
        public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder,
                                     @NonNull RecyclerView.ViewHolder newHolder,
                                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
            return false;
        }
    }
}
