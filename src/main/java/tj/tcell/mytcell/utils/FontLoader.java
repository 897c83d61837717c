package tj.tcell.mytcell.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the app's Rubik faces from assets/fonts. The screens ask for them under many names:
 * the light, regular and medium faces are the only three there are.
 */
public class FontLoader {
    private final Context context;
    private Typeface light;
    private Typeface regular;
    private Typeface medium;

    public FontLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Typeface face(String file) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
    }

    public Typeface getLightTypeface() {
        if (light == null) light = face("Rubik-Light.ttf");
        return light;
    }

    public Typeface getTypeface() {
        if (regular == null) regular = face("Rubik-Regular.ttf");
        return regular;
    }

    public Typeface getMediumTypeface() {
        if (medium == null) medium = face("Rubik-Medium.ttf");
        return medium;
    }

    public Typeface getPrimaryTypeface() { return getTypeface(); }
    public Typeface primaryTypeface() { return getTypeface(); }
    public Typeface getRegularFont() { return getTypeface(); }
    public Typeface getMainTypeface() { return getTypeface(); }
    public Typeface getTextTypeface() { return getTypeface(); }
    public Typeface getBodyFont() { return getTypeface(); }
    public Typeface loadTypeface() { return getTypeface(); }
    public Typeface load() { return getTypeface(); }
    public Typeface getSecondaryTypeface() { return getMediumTypeface(); }
    public Typeface secondaryTypeface() { return getMediumTypeface(); }
    public Typeface getBoldFont() { return getMediumTypeface(); }
    public Typeface getBoldTypeface() { return getMediumTypeface(); }
    public Typeface getTitleFont() { return getMediumTypeface(); }
    public Typeface getStatusTypeface() { return getMediumTypeface(); }

    /** Loads all three faces at once. */
    public void loadFonts() {
        getLightTypeface();
        getTypeface();
        getMediumTypeface();
    }

    /** Drops the loaded faces. */
    public void release() {
        light = regular = medium = null;
    }
}
