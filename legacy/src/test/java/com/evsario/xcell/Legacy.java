package com.evsario.xcell;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import com.evsario.odp.MainUpdater;
import com.evsario.odp.data.Storage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tj.tcell.stub.StubServer;

/** Drives the program as a phone user would, for the tests: start, tap by text, wait. */
public final class Legacy {
    private Legacy() {}

    /** Starts the stand-in server and the program's launcher, as the phone does. */
    public static ODPMainScreen launch() throws Exception {
        StubServer.start();
        XCellApplication.subscriberData = null;
        XCellApplication.subscriberShortData = null;
        // the platform's sticky connectivity broadcast, which a receiver gets as it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return Robolectric.buildActivity(ODPMainScreen.class).setup().get();
    }

    /**
     * A user who went through the setup wizard (English, private client, content downloaded), and
     * logged in with the password the server holds when login is given: the program's launcher
     * opens on its main screen.
     */
    public static ODPMainScreen ready(String login) throws Exception {
        StubServer.start();
        XCellApplication.subscriberData = null;
        XCellApplication.subscriberShortData = null;
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Storage storage = Storage.getInstance();
        storage.setSelectedLanguage("en");
        storage.setSelectedRegionCode("1");
        storage.setSelectedTypeOfService(1);
        new MainUpdater().forceUpdate();
        if (login != null) {
            storage.setLogin(login);
            storage.savePassword(true, 24 * 3600 * 1000L);
            storage.setPassword(tj.tcell.stub.LegacyApi.subscriber(login).get("password").getAsString());
        }
        ODPMainScreen main = Robolectric.buildActivity(ODPMainScreen.class).setup().get();
        if (login != null) waitFor(() -> XCellApplication.subscriberShortData != null);
        return main;
    }

    /** Opens the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread and the services the program started run until done() holds (or 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // the main thread's clock moves as the real one does, so frames and delayed work run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            runStartedServices();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown view whose text is exactly this, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static String dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent + v.getClass().getSimpleName() + (v.getVisibility() == View.VISIBLE ? "" : "(hidden)")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + "\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        return sb.toString();
    }

    public static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits for the text to show under the view of this id, then taps it. */
    public static void tap(Activity a, int root, String text) throws InterruptedException {
        waitFor(() -> find(a.findViewById(root), text) != null);
        View v = find(a.findViewById(root), text);
        if (v == null) System.out.println(dump(a.getWindow().getDecorView(), ""));
        assertNotNull("no \"" + text + "\" on screen", v);
        click(v);
    }

    /** Waits for the text to show, then taps it. */
    public static void tap(Activity a, String text) throws InterruptedException {
        waitFor(() -> shows(a, text));
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) System.out.println(dump(a.getWindow().getDecorView(), ""));
        assertNotNull("no \"" + text + "\" on screen", v);
        click(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text in the dialog shown last. */
    public static void tapDialog(String text) throws InterruptedException {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        click(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean dialogShows(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view, or the nearest of its parents that takes clicks, as a finger would. */
    public static void click(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text field under the view. */
    public static android.widget.EditText field(View root) {
        if (root instanceof android.widget.EditText) return (android.widget.EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText e = field(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
