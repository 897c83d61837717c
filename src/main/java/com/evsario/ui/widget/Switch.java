package com.evsario.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The program's on/off switch, in the layouts of the settings and the cabinet's services.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
