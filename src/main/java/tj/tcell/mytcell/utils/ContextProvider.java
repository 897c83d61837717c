package tj.tcell.mytcell.utils;

import android.content.Context;

/** The application's context for code that has none at hand; the screens' base sets it. */
public final class ContextProvider {
    private static Context context;

    private ContextProvider() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
