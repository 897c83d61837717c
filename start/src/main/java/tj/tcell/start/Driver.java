/*
 * Runs a program under Robolectric through its own stack of activity controllers: launch pushes
 * onto it, and back navigation, route, close and followActivities pop from it. Each acting command
 * ends in settle, which steps the main looper in 50 ms slices. After each slice it calls
 * followActivities to run started services, grant permission requests, open started screens and
 * hand results back when a screen finishes. screen walks the top window, the dialogs shown over it
 * and any popup windows, and numbers each tappable or editable View or Compose semantics node in
 * targets. find re-renders the screen and matches an argument against those labels, and tap, type
 * and scroll act on the match.
 */
package tj.tcell.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import tj.tcell.stub.StubServer;

/**
 * Drives a program under Robolectric as a phone user does: starts activities, prints the screen as
 * text (views and Compose semantics), taps, types, goes back, waits, and saves a picture.
 * Used by the start command ({@link Session}) and by the start tests.
 */
public final class Driver {
    public static final String HELP = String.join("\n",
            "commands:",
            "  tap <#n | @id | text>            tap a view or Compose node",
            "  type <#n | @id | label> = <text>  type into a field",
            "  back                             the back key",
            "  open <Activity> [key=value ...]  start an activity by class name (key:int= key:long= key:bool= for typed extras)",
            "  route <route>                    open an app route as a push's \"deeplink\" extra does",
            "  scroll [up]                      scroll the first scrollable list",
            "  wait [ms]                        let work in progress finish (default 3000)",
            "  png <file>                       save a picture of the screen",
            "  screen | help | quit");

    /**
     * The action of the intent the platform starts when a program requests runtime permissions;
     * followActivities answers it in place and opens no screen.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The newest screen is at the head, so push, pop and peek all act on the top one, which
     * current() returns.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Cleared and refilled by every screen() call, so #n always means the numbering of the most
     * recent rendering.
     */
    private final List<Target> targets = new ArrayList<>();
    /**
     * How many toasts have already been reported, so each toast is printed only by the first
     * rendering after it appears.
     */
    private int toasts;
    /**
     * The class opened by start; route reopens it so a deep link always lands on the first screen.
     */
    private String launcher;

    /**
     * One open screen. requestCode is -1 when nobody waits for a result, and followActivities
     * hands a result back only when it is 0 or more.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Something on screen that can be tapped or typed into: a View or a Compose semantics node. */
    private static final class Target {
        final String label;
        final View view;
        /**
         * Exactly one of view and node is set; node is a Compose semantics node reached only by
         * reflection.
         */
        final Object node;
        /**
         * Whether type may use this target.
         */
        final boolean editable;

        Target(String label, View view, Object node, boolean editable) {
            this.label = label;
            this.view = view;
            this.node = node;
            this.editable = editable;
        }
    }

    /** Starts the stand-in server and the given activity (else the manifest's launcher); returns the screen. */
    public String start(String activity) throws Exception {
        StubServer.start();
        // Frames wait for the clock, as on a phone: a Compose popup asks for a frame every frame.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Without a name, the package's launch intent is used. A short name is expanded by
        // resolveClass, so "MainActivity" becomes the full name of a declared activity ending in
        // ".MainActivity".
        Intent intent = activity == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, resolveClass(activity));
        // Kept for route, which reopens this class.
        launcher = intent.getComponent().getClassName();
        // A phone announces its network to the programs that listen for it; Robolectric doesn't.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A phone reads each sound's length from its file; Robolectric needs it given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A phone declares telephony (calls, SMS); Robolectric's package manager declares none.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // A phone's contacts come from its system provider; Robolectric registers none.
        ProviderInfo contacts = new ProviderInfo();
        // Registered under the contacts authority, so ContentResolver queries on ContactsContract
        // URIs reach ContactsProvider.
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(ContactsProvider.class).create(contacts);
        // -1: the first screen returns a result to no one.
        launch(intent, -1);
        // Lets the first screen load and answer its first requests before it is printed.
        settle(800);
        return screen();
    }

    /** Closes every screen, as leaving the program does. */
    public void close() {
        // Only the top screen runs; those under it were stopped when the next one opened.
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> controller = stack.pop().controller;
            (top ? controller.pause().stop() : controller).destroy();
        }
        // Runs what the destroyed screens posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity current() {
        // Null when no screen is open; screen() prints that as "(no screen)".
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs one typed command and returns the screen after it. */
    public String command(String line) throws Exception {
        // Splits off the first word only, so "type @name = A B" keeps "@name = A B", spaces
        // included.
        String[] parts = line.split("\\s+", 2);
        String verb = parts[0];
        String arg = parts.length > 1 ? parts[1].trim() : "";
        String note = "";
        switch (verb) {
            case "tap":
                note = tap(find(arg, false));
                break;
            case "type": {
                // The first '=' divides target from text, so the text may itself contain '='.
                int eq = arg.indexOf('=');
                if (eq < 0) {
                    return "usage: type <#n | @id | label> = <text>";
                }
                type(find(arg.substring(0, eq).trim(), true), arg.substring(eq + 1).trim());
                break;
            }
            case "back":
                back();
                break;
            case "open":
                open(arg);
                break;
            case "route":
                route(arg);
                break;
            case "scroll":
                // Any argument other than "up" scrolls down.
                note = scroll(arg.equals("up") ? -1 : 1);
                break;
            case "wait":
                // wait settles for the given time only; it skips the extra 800 ms that acting
                // commands get.
                settle(arg.isEmpty() ? 3000 : Long.parseLong(arg));
                return screen();
            case "png":
                // Returns at once, without settling and without printing the screen.
                return png(arg);
            case "screen":
                break;
            case "help":
                return HELP;
            default:
                return "unknown command: " + verb + "\n" + HELP;
        }
        // After every acting command, started screens open and replies arrive before the screen is
        // printed.
        settle(800);
        // A note such as "nothing to scroll" is printed above the screen.
        return (note.isEmpty() ? "" : note + "\n") + screen();
    }

    // ---- activities ----

    private String resolveClass(String name) throws Exception {
        // Matches a declared activity by full name or by a dot-bounded suffix, so
        // "pay.PayActivity" matches "x.pay.PayActivity" but not "x.prepay.PayActivity". The first
        // match in manifest order wins; an unmatched name is returned unchanged for Class.forName.
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        if (activities != null) {
            for (ActivityInfo info : activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    return info.name;
                }
            }
        }
        return name;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws Exception {
        // The class comes from the intent's component, so only explicit intents can be launched.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // CLEAR_TOP closes the screens above an earlier one of the class, and that one, which opens anew.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(e -> e.controller.get().getClass() == cls)) {
            // Pops until the earlier screen of the class is closed. With A, B, C on the stack and
            // C starting A with CLEAR_TOP, C is paused, stopped and destroyed, B and A are only
            // destroyed, and a new A is pushed.
            Entry closed;
            boolean top = true;
            do {
                closed = stack.pop();
                (top ? closed.controller.pause().stop() : closed.controller).destroy();
                top = false;
            } while (closed.controller.get().getClass() != cls);
        } else if (!stack.isEmpty()) {
            // The covered screen is stopped before the new one opens. Because of this, close and
            // CLEAR_TOP pause and stop only the top screen.
            stack.peek().controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(new Entry(controller, intent, requestCode));
        // setup runs create, start, post-create, resume and visible, so the new screen is the
        // running one when launch returns.
        controller.setup();
    }

    private void open(String arg) throws Exception {
        // Each word after the class is key=value. "count:int=3" puts the int 3 under "count"; an
        // untyped key puts a String. A word without '=' makes substring throw.
        String[] words = arg.split("\\s+");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, resolveClass(words[0]));
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            String key = words[i].substring(0, eq);
            String value = words[i].substring(eq + 1);
            if (key.endsWith(":int")) {
                // 4 is the length of ":int", and 5 is the length of ":long" and ":bool".
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        launch(intent, -1);
    }

    /** Opens the launcher activity afresh with the route as its "deeplink" extra, as a push's tap does. */
    private void route(String route) throws Exception {
        // Empties the stack first, so the launcher opened below becomes the only screen.
        while (!stack.isEmpty()) {
            Entry top = stack.pop();
            top.controller.pause().stop().destroy();
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), launcher);
        intent.putExtra("deeplink", route);
        // launch itself tests only CLEAR_TOP; these flags just reach the activity in its intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launch(intent, -1);
    }

    private void back() {
        // Dialogs take the back key first. The newest dialog shown over the top screen gets it,
        // and only when there is none does the activity's onBackPressed run.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) { // the newest is on top
            Dialog dialog = dialogs.get(i);
            if (shownOver(dialog, current())) {
                dialog.onBackPressed();
                return;
            }
        }
        Activity top = current();
        if (top != null) {
            top.onBackPressed();
        }
    }

    /** A dialog shows over the activity that made it; those of the activities below stay hidden. */
    private static boolean shownOver(Dialog dialog, Activity top) {
        // Unwraps context wrappers until an Activity or a plain base context is reached. A dialog
        // built on a non-activity context counts as shown over any screen.
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog.isShowing() && (owner == top || !(owner instanceof Activity));
    }

    /** Runs the services the program started, as the system would. */
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every service start the application recorded. An implicit intent is resolved by
        // the package manager and dropped when nothing answers it. Each service is created and
        // given one start command (flags 0, start id 1) and is left running.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Intent resolved = intent;
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null || info.serviceInfo == null) {
                    continue;
                }
                resolved = new Intent(intent).setClassName(app, info.serviceInfo.name);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(resolved.getComponent().getClassName());
            Robolectric.buildService(cls, resolved).create().startCommand(0, 1);
        }
    }

    /** Starts what the program asked for, closes what finished, and hands results back. */
    private void followActivities() throws Exception {
        runServices();
        // At most 10 steps per call, each handling one start or one finish. A longer chain
        // continues on the next settle slice.
        for (int guard = 0; guard < 10 && !stack.isEmpty(); guard++) {
            Activity top = current();
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            // Each start is recorded twice, for the activity and for the application: take both.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A start for a result wins because only it carries the request code. The
            // application's record is read anyway, so the same start isn't seen again on the next
            // step.
            if (next != null) {
                started = next.intent;
            }
            if (started != null) {
                Intent resolved = resolve(started);
                if (PERMISSIONS.equals(started.getAction())) {
                    // The user allows what the program asks for.
                    String[] names = started.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    // Every permission is answered as granted: a new int array is all zeros, and 0
                    // is PackageManager.PERMISSION_GRANTED.
                    top.onRequestPermissionsResult(next != null ? next.requestCode : 0, names, new int[names.length]);
                    System.out.println("-> permissions allowed: " + String.join(", ", names));
                } else if (resolved == null) {
                    // An intent that leaves the program, such as a browser or dialer, is only
                    // printed, and the top screen stays.
                    System.out.println("-> outside the program: " + describe(started));
                } else {
                    launch(resolved, next != null ? next.requestCode : -1);
                }
                continue;
            }
            // A finish is handled only on a step with no pending start. A screen that starts
            // another and finishes in one go is handled over two steps.
            if (top.isFinishing() || top.isDestroyed()) {
                Entry done = stack.pop();
                // Read from the finished activity before it is destroyed, so the code and data it
                // set are kept.
                int resultCode = shadow.getResultCode();
                Intent resultData = shadow.getResultIntent();
                done.controller.pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("(the program closed its last screen)");
                    return;
                }
                Activity previous = current();
                // Screens opened by open, route or a plain startActivity carry -1 and send nothing
                // back.
                if (done.requestCode >= 0) {
                    shadowOf(previous).receiveResult(done.intent, resultCode, resultData);
                }
                // Restarts and resumes the uncovered screen, undoing the stop it got in launch.
                stack.peek().controller.restart().resume();
                continue;
            }
            return;
        }
    }

    /**
     * An explicit intent is kept when it names this package or any class loadable here. An
     * implicit one is kept only when an activity of this package answers it, and is then made
     * explicit with that class. Null means the intent leaves the program.
     */
    private Intent resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getPackageName().equals(app.getPackageName()) || classExists(component.getClassName())
                    ? intent : null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            return null;
        }
        return new Intent(intent).setClassName(app, info.activityInfo.name);
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String describe(Intent intent) {
        // The action first ("null" when absent), then data, class and each extra as key=value,
        // separated by spaces.
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            s.append(' ').append(intent.getData());
        }
        if (intent.getComponent() != null) {
            s.append(' ').append(intent.getComponent().getClassName());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }

    /** Runs the main looper for about the given time, with pauses for background work to answer. */
    public void settle(long millis) throws Exception {
        // Ends only when both clocks have passed. For 3000, the wall clock needs up to about 150
        // slices of 20 ms sleep, by which time the looper's clock has run about 7.5 s, so delayed
        // posts and slow background replies both get their time.
        long end = System.currentTimeMillis() + millis;
        long clockEnd = SystemClock.uptimeMillis() + millis;
        do {
            // With the choreographer and looper paused, only this moves animations and delayed
            // posts, 50 ms per slice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after each slice, so a screen started by a tap opens within the same wait.
            followActivities();
            // Real sleep gives worker threads, such as network calls, time to answer between
            // slices.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd);
    }

    // ---- the screen as text ----

    /** The screen as text: the top activity, open dialogs, new toasts; each tappable or typeable thing numbered. */
    public String screen() throws Exception {
        // Numbering starts over: #1 is the first tappable or editable thing met, with the activity
        // first, then dialogs, then popups, each in tree order.
        targets.clear();
        StringBuilder out = new StringBuilder();
        Activity top = current();
        if (top == null) {
            return "(no screen)";
        }
        out.append("== ").append(top.getClass().getName()).append(" ==\n");
        walk(top.getWindow().getDecorView(), 0, out);
        // A dialog shown again (a DialogFragment when its activity restarts) is listed once.
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            // Skips dialogs of covered activities and dialogs with no window.
            if (shownOver(dialog, top) && dialog.getWindow() != null) {
                out.append("== dialog ==\n");
                walk(dialog.getWindow().getDecorView(), 0, out);
            }
        }
        // Popups (a Compose DropdownMenu, a PopupWindow) are windows of their own.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top.getWindowManager())).getViews()) {
            // Any view the window manager holds that isn't a decor view is printed as a popup;
            // decor views are the windows already printed above.
            if (!view.getClass().getName().equals("com.android.internal.policy.DecorView")) {
                out.append("== popup ==\n");
                walk(view, 0, out);
            }
        }
        int shown = ShadowToast.shownToastCount();
        // Only a toast newer than the last rendering is printed, and when several came in between
        // only the latest text appears.
        if (shown > toasts) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            toasts = shown;
        }
        return out.toString();
    }

    private void walk(View view, int depth, StringBuilder out) throws Exception {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Compose host is read through its semantics tree instead of its child views.
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            Object owner = view.getClass().getMethod("getSemanticsOwner").invoke(view);
            Object root = owner.getClass().getMethod("getRootSemanticsNode").invoke(owner);
            node(root, depth, out);
            return;
        }
        String line = describe(view);
        if (line != null) {
            out.append("  ".repeat(depth)).append(line).append('\n');
        }
        // A Spinner's children are its rows; describe prints only its selected item.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A view that prints nothing doesn't indent its children, so bare layouts don't
                // deepen the text.
                walk(group.getChildAt(i), depth + (line != null ? 1 : 0), out);
            }
        }
    }

    private String describe(View view) {
        String id = idName(view);
        // Rows of an AdapterView count as tappable even without a click listener, since tap sends
        // them to the list's item click.
        boolean tappable = view.isClickable() && view.isEnabled() || view.getParent() instanceof AdapterView;
        String text = null;
        boolean editable = false;
        // An EditText is always printed and numbered. A TextView or ImageView with no text, tap or
        // id returns null, as does any other untappable view; its children are still walked.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            editable = true;
            text = "field" + (edit.getHint() != null ? " \"" + edit.getHint() + "\"" : "") + ": \"" + edit.getText() + "\"";
        } else if (view instanceof CompoundButton) {
            text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) view).getText();
        } else if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                text = "\"" + t + "\"";
            } else if (!tappable && id.isEmpty()) {
                return null;
            }
        } else if (view instanceof Spinner) {
            Object item = ((Spinner) view).getSelectedItem();
            text = "choice: \"" + item + "\"";
        } else if (view instanceof WebView) {
            text = "web page " + ((WebView) view).getUrl();
        } else if (view instanceof ImageView) {
            if (!tappable && id.isEmpty()) {
                return null;
            }
            text = "image";
        } else if (!tappable) {
            return null;
        } else {
            text = "(" + view.getClass().getSimpleName() + ")";
        }
        if (text == null) {
            text = "";
        }
        StringBuilder line = new StringBuilder();
        if (tappable || editable) {
            // The label joins text and id, for example "\"Pay\" @pay"; find matches it by quoted
            // text, whole label or @id suffix.
            targets.add(new Target(text + " " + id, view, null, editable));
            // The printed number is the target's 1-based place in targets, which find reads back.
            line.append('#').append(targets.size()).append(' ');
        }
        line.append(text);
        if (!id.isEmpty()) {
            line.append(' ').append(id);
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        return line.toString();
    }

    private static String idName(View view) {
        // Views with no id, or with an id of 0 or below, print none.
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return "";
        }
        try {
            return "@" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    // ---- Compose semantics, read by reflection so that one driver serves both programs ----

    @SuppressWarnings("unchecked")
    private void node(Object node, int depth, StringBuilder out) throws Exception {
        // Each key's getName gives names such as "Text" and "OnClick"; entries under any other
        // name are ignored.
        Object config = node.getClass().getMethod("getConfig").invoke(node);
        String text = "";
        String edit = null;
        String desc = "";
        String state = "";
        boolean click = false;
        boolean setText = false;
        boolean disabled = false;
        for (Object o : (Iterable<Object>) config) {
            Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) o;
            String key = (String) e.getKey().getClass().getMethod("getName").invoke(e.getKey());
            Object value = e.getValue();
            switch (key) {
                case "Text":
                    text = join((List<Object>) value);
                    break;
                case "EditableText":
                    edit = String.valueOf(value);
                    break;
                case "ContentDescription":
                    desc = join((List<Object>) value);
                    break;
                case "ToggleableState":
                    state = "On".equals(String.valueOf(value)) ? "[x] " : "[ ] ";
                    break;
                case "Selected":
                    // "Selected" replaces the toggle mark only when true, so the result depends on
                    // the order of entries.
                    state = Boolean.TRUE.equals(value) ? "(selected) " : state;
                    break;
                case "OnClick":
                    click = true;
                    break;
                case "SetText":
                    setText = true;
                    break;
                case "Disabled":
                    disabled = true;
                    break;
                default:
                    break;
            }
        }
        StringBuilder line = new StringBuilder();
        // A node that can set text, or that holds editable text, prints as a field labelled by its
        // Text, for example field "Phone": "92".
        if (edit != null || setText) {
            line.append("field").append(text.isEmpty() ? "" : " \"" + text + "\"").append(": \"")
                    .append(edit == null ? "" : edit).append('"');
        } else {
            line.append(state);
            if (!text.isEmpty()) {
                line.append('"').append(text).append('"');
            }
            if (!desc.isEmpty()) {
                line.append(line.length() > state.length() ? " " : "").append("(").append(desc).append(")");
            }
        }
        // A node with no text, description or state is still printed when it takes clicks, as
        // (button).
        boolean shown = line.length() > 0 || click;
        if (click && line.length() == 0) {
            line.append("(button)");
        }
        // Disabled nodes are printed but not numbered, so find can't reach them. A disabled
        // EditText, by contrast, is still numbered.
        if ((click || setText) && !disabled) {
            // The label joins text, description and edit text, so find can match any of them.
            targets.add(new Target(text + " " + desc + " " + (edit == null ? "" : edit), null, node, setText));
            line.insert(0, "#" + targets.size() + " ");
        }
        if (disabled) {
            line.append(" (disabled)");
        }
        if (shown) {
            out.append("  ".repeat(depth)).append(line).append('\n');
        }
        for (Object child : (List<Object>) node.getClass().getMethod("getChildren").invoke(node)) {
            // A node that printed nothing passes its depth on unchanged, as walk does for views.
            node(child, depth + (shown ? 1 : 0), out);
        }
    }

    /**
     * Text and ContentDescription hold lists; their parts are joined with single spaces.
     */
    private static String join(List<Object> values) {
        StringBuilder s = new StringBuilder();
        for (Object v : values) {
            s.append(s.length() > 0 ? " " : "").append(v);
        }
        return s.toString();
    }

    /**
     * Returns the lambda held by the action stored under the named key, or null when the node has
     * no such action.
     */
    private static Object action(Object node, String name) throws Exception {
        Object config = node.getClass().getMethod("getConfig").invoke(node);
        for (Object o : (Iterable<?>) config) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            if (name.equals(e.getKey().getClass().getMethod("getName").invoke(e.getKey()))) {
                Object action = e.getValue();
                return action.getClass().getMethod("getAction").invoke(action);
            }
        }
        return null;
    }

    private static Object invoke(Object function, Object... args) throws Exception {
        // A Kotlin lambda implements FunctionN, where N is its argument count. Loading that
        // interface from the lambda's own class loader and calling invoke with Object parameters
        // works for any arity, for example ScrollBy's two floats through Function2.
        Class<?> type = Class.forName("kotlin.jvm.functions.Function" + args.length, true, function.getClass().getClassLoader());
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, Object.class);
        Method m = type.getMethod("invoke", types);
        return m.invoke(function, args);
    }

    // ---- actions ----

    private Target find(String what, boolean editable) throws Exception {
        // Renders the screen again, so #n means the numbering as of now. That matches the last
        // printout only if nothing changed in between.
        screen();
        if (what.startsWith("#")) {
            int n = Integer.parseInt(what.substring(1));
            if (n < 1 || n > targets.size()) {
                throw new IllegalArgumentException("no #" + n + " on this screen");
            }
            if (editable && !targets.get(n - 1).editable) {
                throw new IllegalArgumentException("#" + n + " can't be typed into");
            }
            return targets.get(n - 1);
        }
        // Surrounding quotes are stripped, so "\"Pay\"" and Pay match alike.
        String needle = what.startsWith("\"") && what.endsWith("\"") && what.length() > 1
                ? what.substring(1, what.length() - 1) : what;
        Target partial = null;
        for (Target t : targets) {
            if (editable && !t.editable) {
                continue;
            }
            // An @id matches only the id at the label's end. Otherwise a quoted text, the whole
            // label, or a label starting with the word wins at once. Failing all of these, the
            // first label containing the needle in any case is used, so "pay" matches "\"Payment\"
            // @x".
            if (needle.startsWith("@") ? t.label.endsWith(" " + needle) : t.label.contains("\"" + needle + "\"")
                    || t.label.trim().equals(needle) || t.label.startsWith(needle + " ")) {
                return t;
            }
            if (partial == null && t.label.toLowerCase().contains(needle.toLowerCase())) {
                partial = t;
            }
        }
        if (partial != null) {
            return partial;
        }
        throw new IllegalArgumentException("nothing " + (editable ? "to type into" : "to tap") + " matches " + what);
    }

    private String tap(Target target) throws Exception {
        if (target.node != null) {
            // A Compose target is tapped by calling its OnClick lambda directly, with no touch
            // events.
            Object onClick = action(target.node, "OnClick");
            if (onClick == null) {
                return "that can't be tapped";
            }
            invoke(onClick);
            return "";
        }
        View view = target.view;
        // A row with its own click listener takes the tap itself, as on a phone.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position comes from the list, so a scrolled list still gives the row's adapter
            // position.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (!touched(view)) {
            view.performClick();
        }
        return "";
    }

    /** A view's own touch listener takes the finger first, as on a phone; true when it kept the touch. */
    private static boolean touched(View view) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        // Sends a DOWN and then an UP at (0,0). The non-short-circuit & makes the UP go out even
        // when DOWN was refused, and the result is true only when both were kept.
        return listener != null
                && listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0))
                & listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void type(Target target, String text) throws Exception {
        if (target.node != null) {
            // A Compose field is set by one SetText call with a plain AnnotatedString (no spans or
            // paragraph styles), replacing its whole text.
            Object setText = action(target.node, "SetText");
            Class<?> annotated = Class.forName("androidx.compose.ui.text.AnnotatedString", true,
                    target.node.getClass().getClassLoader());
            Object value = annotated.getConstructor(String.class, List.class, List.class)
                    .newInstance(text, new ArrayList<>(), new ArrayList<>());
            invoke(setText, value);
            return;
        }
        EditText edit = (EditText) target.view;
        // Focus comes first, so focus listeners see the field focused before its text is replaced
        // (not appended to).
        edit.requestFocus();
        edit.setText(text);
    }

    private String scroll(int direction) throws Exception {
        Activity top = current();
        // Android views are tried before Compose. The step is half the list's height, for example
        // 400 px for an 800 px list.
        View list = findScrollable(top.getWindow().getDecorView());
        if (list != null) {
            // A list moves its rows; moving the list view itself would draw them off its edge.
            if (list instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) list).smoothScrollBy(direction * list.getHeight() / 2, 0);
            } else {
                // Any other scrolling view moves its content by half its height, down for 1 and up
                // for -1.
                list.scrollBy(0, direction * list.getHeight() / 2);
            }
            return "";
        }
        Object node = findComposeScrollable(top.getWindow().getDecorView());
        if (node == null) {
            return "nothing to scroll";
        }
        // Compose lists move 600 px a step; the ScrollBy lambda takes x, then y.
        invoke(action(node, "ScrollBy"), 0f, direction * 600f);
        return "";
    }

    private View findScrollable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compose subtrees are left to findComposeScrollable.
        if (view.getClass().getName().startsWith("androidx.compose")) {
            return null;
        }
        // The first view, depth first, that can move either way wins, so an outer scrolling
        // container is chosen over lists inside it.
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object findComposeScrollable(View view) throws Exception {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            Object owner = view.getClass().getMethod("getSemanticsOwner").invoke(view);
            Deque<Object> queue = new ArrayDeque<>();
            queue.add(owner.getClass().getMethod("getRootSemanticsNode").invoke(owner));
            // Breadth first, so the scrollable nearest the semantics root is found, such as a
            // page's outer list before a row's carousel.
            while (!queue.isEmpty()) {
                Object node = queue.poll();
                if (action(node, "ScrollBy") != null) {
                    return node;
                }
                queue.addAll((List<Object>) node.getClass().getMethod("getChildren").invoke(node));
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = findComposeScrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String png(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero size, as a window not yet laid out
        // would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Only the top activity's window is drawn; dialogs and popups live in windows of their own
        // and are left out of the picture.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }
}
