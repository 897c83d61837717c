/*
 * Fetches and parses a BaseItem on a background thread: a subclass supplies the request URL, the
 * response bytes come from FileCache or an HTTP request, and parseData turns them into an item. A
 * static currentCategory is shared by every loader instance so that category results can serve
 * later item lookups.
 */
package com.evsario.odp.data;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.evsario.ussdmenu.entertainment.BaseItem;
import com.evsario.ussdmenu.entertainment.Category;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ContentLoader extends AsyncTaskLoader<BaseItem>
{
	private final static String TAG = ContentLoader.class.getName();

	protected static Category currentCategory;

	protected boolean testData = false;

	public boolean isTestData()
	{
		return testData;
	}

	public ContentLoader(Context context)
	{
		super(context);
		testData = Storage.getInstance().isTestData();
	}

	@Override
	public BaseItem loadInBackground()
	{
		String requestUrl = getRequestUrl();
		// The cache key is the URL's hashCode in hex; e.g. a hash of -1 gives "ffffffff".
		String cacheKey = Integer.toHexString(requestUrl.hashCode());
		BaseItem result = null;
		HttpURLConnection connection = null;
		BufferedInputStream inputStream = null;
		try
		{
			byte[] data = null;
			// In test mode the cache is never read, yet a freshly fetched response is still
			// written to it below.
			if (!testData) data = FileCache.getContent(cacheKey);
			if (data == null)
			{
				URL url = new URL(requestUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				if (connection.getResponseCode() == 200)
				{
					inputStream = new BufferedInputStream(connection.getInputStream());
					data = FileCache.readFull(inputStream);

					if (data != null && data.length > 0)
					{
						// Cached bytes stay valid for one hour unless the server sends an Expires
						// time, which replaces that default; the stamp is saved as the cache
						// file's modification time.
						long expiration = System.currentTimeMillis() + FileCache.ONE_HOUR;
						if (connection.getExpiration() > 0) expiration = connection.getExpiration();

						if (data != null)
							FileCache.setContent(cacheKey, data, expiration);
					}
				}
			}

			result = parseData(data);
		}
		catch (Exception e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
		finally
		{
			if (inputStream != null) try
			{
				inputStream.close();
			} catch (IOException ignore)
			{
			}
			if (connection != null) connection.disconnect();
		}

		return result;
	}

	abstract protected String getRequestUrl();

	protected BaseItem parseData(byte[] data)
	{
		return BaseItem.parseContent(new ByteArrayInputStream(data));
	}

	@Override
	protected void onStartLoading()
	{
		super.onStartLoading();

		forceLoad();
	}
}
