// Stand-in for the intent-animation library (not served): names an activity transition.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

/** Activity transition by name. */
public final class CustomIntent {

    private CustomIntent() {
    }

    /** "left-to-right" and "right-to-left" slide; other names fade. */
    public static void customType(Context context, String animType) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if ("right-to-left".equals(animType) || "left-to-right".equals(animType)) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
