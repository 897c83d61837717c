/*
 * Loads a single card by id, first looking it up in the category most recently parsed by another
 * loader. It falls back to the cached or network request only when that lookup finds nothing.
 */
package com.evsario.odp.data;

import android.content.Context;

import com.evsario.ussdmenu.entertainment.BaseItem;

public class ContentItemLoader extends ContentLoader
{
	private int id;
	private int iconSize;
	private int bgsize;

	public ContentItemLoader(Context context, int id, int iconSize, int bgsize, boolean testData)
	{
		super(context);
		this.id = id;
		this.iconSize = iconSize;
		this.bgsize = bgsize;
		// Overrides the test flag that ContentLoader read from Storage, so the caller decides both
		// the "!!test=1" parameter and whether the file cache is bypassed.
		this.testData = testData;
	}

	@Override
	protected String getRequestUrl()
	{
		StringBuilder builder = new StringBuilder(Storage.getInstance().getBaseEntertainmentUrl());

		builder.append("card%3C%3Eid").append("=").append(id);
		builder.append("!!platform").append("=").append(Storage.getInstance().getPlatform());
		builder.append("!!lang").append("=").append(Storage.getInstance().getSelectedLanguage());

		if (iconSize > 0)
			builder.append("!!iconsize").append("=").append(iconSize);
		if (bgsize > 0)
			builder.append("!!bgsize").append("=").append(bgsize);

		if (testData) builder.append("!!test=1");

		return builder.toString();
	}

	@Override
	public BaseItem loadInBackground()
	{
		if (currentCategory != null)
		{
			BaseItem temp = currentCategory.getItemById(id);
			if (temp != null) return temp;
		}

		return super.loadInBackground();
	}
}
