/*
 * Declares the fixed ids of built-in menu entries; every such entry returns true from isLeap and
 * has no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class StaticMenuItem extends MenuItem {
	/**
	 * All ids are negative, and the cabinet group uses -100 and below. StaticMenu looks up
	 * MENU_CABINET by id.
	 */
	public final static int MENU_LENTA = -1;
	public final static int MENU_NEWS = -2;
	public final static int MENU_MEDIA = -3;
	public final static int MENU_SETTINGS = -4;
	public final static int MENU_SHARE = -5;
	public final static int MENU_ABOUT = -6;
	public final static int MENU_LAST_UPDATE = -7;
	public final static int MENU_HELP = -8;
	public final static int MENU_SEARCH = -9;
	public final static int MENU_HELP_CALLBACK = -17;
	public final static int MENU_HELP_EMAIL_FEEDBACK = -15;
	public final static int MENU_FEEDBACK = -18;
	public final static int MENU_CABINET = -100;
	public final static int MENU_CABINET_BALANCE = -101;
	public final static int MENU_CABINET_BALANCE_REFRESH = -102;
	public final static String XML_TAG = "menuItem";

	@Override
	public Intent getIntent(Context context) {
		return null;
	}

	@Override
	public boolean isLeap() {
		return true;
	}
}
