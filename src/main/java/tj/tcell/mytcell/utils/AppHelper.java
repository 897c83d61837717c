package tj.tcell.mytcell.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small helpers of the Java screens: the values they keep between screens (catch-luck price and
 * currency, the special-offer switch and its settings id) and view chores.
 */
public class AppHelper {

    public static final String INITIAL_VALUE = "initial_value";
    public static final String SELECTED_PRICE = "selected_price";
    public static final String REGION = "region";
    public static final String SERVICE_STATE = "service_state";
    public static final String SWITCH_ON = "switch_on";
    public static final String SETTINGS_ID = "settings_id";

    public final Context context;
    public final SharedPreferences prefs;

    public AppHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("app_helper", Context.MODE_PRIVATE);
    }

    public void setInitialValue(String value) {
        prefs.edit().putString(INITIAL_VALUE, value).apply();
    }

    public void saveSelectedPrice(String price) {
        prefs.edit().putString(SELECTED_PRICE, price).apply();
    }

    public String getSelectedPrice() {
        return prefs.getString(SELECTED_PRICE, null);
    }

    /** The currency shown beside prices, e.g. "TJS". */
    public void setRegion(String region) {
        prefs.edit().putString(REGION, region).apply();
    }

    public void setServiceState(String state) {
        prefs.edit().putString(SERVICE_STATE, state).apply();
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean(SWITCH_ON, false);
    }

    public void setSwitchOn(boolean on) {
        prefs.edit().putBoolean(SWITCH_ON, on).apply();
    }

    public void setSettingsId(Integer settingsId) {
        prefs.edit().putInt(SETTINGS_ID, settingsId == null ? 0 : settingsId).apply();
    }

    /** Rows of a vertical list get one divider between them, however often this is called. */
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether the app of the package is installed (tezmarket.topup.Tez_sum). */
    public boolean isInstalled(String packageName, android.content.pm.PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app of the package, if it can be started. */
    public static void openApp(Context context, String packageName) {
        android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        }
    }

    /** The TezSum top-up page, shown when the TezSum app is not installed. */
    public String getUrl() {
        return context.getString(tj.tcell.odp.R.string.tezsum_url);
    }
}
