// Stand-in for Yandex AppMetrica (mobmetricalib 2.x): the real library refuses the placeholder API
// key the program passes and throws at start. Analytics is not rebuilt: activation only records
// that it happened, and nothing is sent anywhere.
package com.yandex.metrica;

import android.content.Context;

public final class YandexMetrica {
    private static String sApiKey;
    private static boolean sReportCrashes;

    private YandexMetrica() {}

    public static void activate(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static void setReportCrashesEnabled(boolean enabled) {
        sReportCrashes = enabled;
    }
}
