/*
 * Loads one category by id through ContentLoader, building the request URL from Storage settings
 * plus the constructor's sizes and paging. A parsed Category is stored in the shared
 * currentCategory so ContentItemLoader can answer item lookups from it without another request.
 */
package com.evsario.odp.data;

import android.content.Context;

import com.evsario.ussdmenu.entertainment.BaseItem;
import com.evsario.ussdmenu.entertainment.Category;

public class CategoryLoader extends ContentLoader
{
	private int id;
	private int iconSize;
	private int page;
	private int limit;
	private int bgsize;

	public CategoryLoader(Context context, int id, int iconSize, int page, int limit, int bgsize)
	{
		super(context);
		this.id = id;
		this.iconSize = iconSize;
		this.page = page;
		this.limit = limit;
		this.bgsize = bgsize;
	}

	@Override
	protected String getRequestUrl()
	{
		StringBuilder builder = new StringBuilder(Storage.getInstance().getBaseEntertainmentUrl());

		builder.append("category%3C%3Eid").append("=").append(id);
		builder.append("!!platform").append("=").append(Storage.getInstance().getPlatform());
		builder.append("!!lang").append("=").append(Storage.getInstance().getSelectedLanguage());

		// Optional parameters are added only when positive; e.g. id 5, page 2 and the other values
		// 0 give the base URL followed by "category%3C%3Eid=5!!platform=…!!lang=…!!page=2".
		if (iconSize > 0)
			builder.append("!!iconsize").append("=").append(iconSize);
		if (page > 0)
			builder.append("!!page").append("=").append(page);
		if (limit > 0)
			builder.append("!!limit").append("=").append(limit);
		if (bgsize > 0)
			builder.append("!!bgsize").append("=").append(bgsize);

		if (isTestData()) builder.append("!!test=1");

		return builder.toString();
	}

	@Override
	protected BaseItem parseData(byte[] data)
	{
		BaseItem result = super.parseData(data);
		// Only a Category result replaces the shared value; other item types leave it unchanged.
		if (result != null && result instanceof Category) currentCategory = (Category) result;

		return result;
	}
}
