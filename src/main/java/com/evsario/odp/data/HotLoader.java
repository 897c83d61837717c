/*
 * Loads the "hot" listing, which takes no id or paging, with optional icon and background sizes.
 * Like CategoryLoader, it keeps a parsed Category as the shared currentCategory for later item
 * lookups.
 */
package com.evsario.odp.data;

import android.content.Context;

import com.evsario.ussdmenu.entertainment.BaseItem;
import com.evsario.ussdmenu.entertainment.Category;

public class HotLoader extends ContentLoader
{
	private int iconSize;
	private int bgsize;

	public HotLoader(Context context, int iconSize, int bgsize)
	{
		super(context);
		this.iconSize = iconSize;
		this.bgsize = bgsize;
	}

	@Override
	protected String getRequestUrl()
	{
		StringBuilder builder = new StringBuilder(Storage.getInstance().getBaseEntertainmentUrl());

		// The path segment is followed directly by the "!!"-separated parameters, e.g. base +
		// "hot!!platform=…!!lang=…", with the size parameters added only when positive.
		builder.append("hot");
		builder.append("!!platform").append("=").append(Storage.getInstance().getPlatform());
		builder.append("!!lang").append("=").append(Storage.getInstance().getSelectedLanguage());

		if (iconSize > 0)
			builder.append("!!iconsize").append("=").append(iconSize);
		if (bgsize > 0)
			builder.append("!!bgsize").append("=").append(bgsize);

		if (isTestData()) builder.append("!!test=1");

		return builder.toString();
	}

	@Override
	protected BaseItem parseData(byte[] data)
	{
		BaseItem result = super.parseData(data);
		if (result != null && result instanceof Category) currentCategory = (Category)result;

		return result;
	}
}
