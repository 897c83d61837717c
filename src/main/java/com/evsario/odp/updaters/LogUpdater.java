/*
 * Sends the stored visit log to the server and records when a full send last succeeded. needUpdate
 * compares that time with a configured interval. load first posts every entry at once through
 * syncLogByZip as gzipped, Base64-encoded form data, and only if that fails sends one GET request
 * per entry through sendLogEntry. Both paths build the entry parameters with getLongEntryLine and
 * delete an entry from LogDB only after the server accepts it.
 */
package com.evsario.odp.updaters;

import android.util.Log;

import com.evsario.odp.core.DataUpdater;
import com.evsario.odp.data.Storage;
import com.evsario.odp.data.net.HttpHolder;
import com.evsario.odp.log.LogDB;
import com.evsario.odp.log.LogEntry;
import com.evsario.odp.sync.R;
import com.evsario.utils.Base64;
import com.evsario.utils.L;
import com.evsario.utils.ResUtil;
import com.evsario.utils.SharedPrefs;
import com.evsario.utils.Util;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Обновление статистики посещений (лог).
 */
public class LogUpdater extends DataUpdater
{
	/**
	 * SharedPrefs key holding the epoch milliseconds of the last fully successful send; an absent
	 * value reads as 0, which needUpdate treats as never sent.
	 */
	public static final String LAST_LOG_SEND_TIME = "LogUpdater.LAST_LOG_SEND_TIME";

	@Override
	public boolean needUpdate()
	{
		// The resource value is in seconds and is turned into milliseconds: with 3600 and a last
		// send at 1,000,000 ms, the next send is due once the clock reaches 4,600,000 ms.
		int interval = ResUtil.getInt(R.integer.sync_log_interval) * 1000;
		long lastTime = SharedPrefs.getInstance().getLong(LAST_LOG_SEND_TIME, 0);
		long currentTime = System.currentTimeMillis();
		L.logtag("xcell.sync", "LogUpdater.LastUpdate: " + Util.getStringByLongDate(lastTime, "yyyy-MM-dd'T'HH:mm:ssZ"));
		L.logtag("xcell.sync", "LogUpdater.currentTime: " + Util.getStringByLongDate(currentTime, "yyyy-MM-dd'T'HH:mm:ssZ"));
		L.logtag("xcell.sync", "LogUpdater.updateInterval(seconds): " + Util.getStringByLongDate(interval, "ss"));
		return lastTime == 0 || (lastTime + interval) <= currentTime;
	}

	@Override
	public boolean load()
	{
		Log.i("xcell.sync", "Start sending logs...");
		boolean allSent = syncLogByZip();
		if( !allSent )
		{
			int errors;
			// Fallback that sends entries one at a time and deletes each confirmed one. It gives
			// up after the tenth failed send, and a single failure is enough to leave allSent
			// false.
			for( errors = 0; true; )
			{
				LogEntry entry = LogDB.getNextEntry();
				if( entry == null || errors >= 10 )
					break;
				if( !sendLogEntry(entry) )
					errors++;
				else
					LogDB.deleteEntry(entry.id);
			}

			allSent = errors == 0;
		}

		if( allSent )
		{
			Calendar c = Calendar.getInstance();
			SharedPrefs.getInstance().putLong(LAST_LOG_SEND_TIME, c.getTime().getTime());
			// Entries are removed only once they are confirmed as sent; all other entries stay for
			// the next attempt.
		}

		Log.i("xcell.sync", "Logs sending done.");
		return allSent;
	}

	public boolean syncLogByZip()
	{

		StringBuilder sb = new StringBuilder();

		List<LogEntry> entries = LogDB.getEntries();

		if( entries == null )
			return false;

		Log.i("xcell.sync", String.format("%d entries to send", entries.size()));

		for( LogEntry entry : entries )
		{
			// The separator is added by getLongEntryLine once the builder is non-empty, so the
			// text reads "path=a&action=b&time=1&reg=r\n&path=...".
			getLongEntryLine(sb, entry);
			sb.append('\n');
		}

		// No entries means nothing to send, which counts as success, so load records the send
		// time.
		if( sb.length() == 0 )
			return true;

		sb.setLength(sb.length() - 1);

		ByteArrayOutputStream zippedLogBytes = new ByteArrayOutputStream();

		try
		{
			// Compresses the joined text in memory; closing the gzip stream finishes the
			// compressed data before it is read from zippedLogBytes.
			GZIPOutputStream gzip = new GZIPOutputStream(new BufferedOutputStream(zippedLogBytes));
			gzip.write(sb.toString().getBytes());
			gzip.close();
		} catch( Exception e )
		{
			Log.e("xcell.sync", Log.getStackTraceString(e));
			return false;
		}

		HttpURLConnection connection = null;
		try
		{
			sb.setLength(0);
			sb.append(Storage.getInstance().getBaseUrl()).append("LogVisit.aspx?");
			sb.append("app=").append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"));
			sb.append("&pl=").append(Storage.getInstance().getPlatform());

			connection = HttpHolder.getHttpUrlConnection(sb.toString(), 15000);
			connection.setRequestMethod("POST");

			OutputStream os = connection.getOutputStream();
			try
			{
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				try
				{
					// The body is a single form field whose value is the Base64 text of the gzip
					// bytes.
					writer.write("data=" + Base64.encodeBytes(zippedLogBytes.toByteArray()));
					writer.flush();
				} finally
				{
					writer.close();
				}
			} finally
			{
				os.close();
			}

			connection.connect();
			// Only status 200 deletes the entries read above; any other status or an exception
			// returns false, so load falls back to per-entry sends.
			if( connection.getResponseCode() == 200 )
			{
				connection.getInputStream().close();
				for( LogEntry entry : entries )
					LogDB.deleteEntry(entry.id);
				Log.i("xcell.sync", "Logs sent using zip");
				return true;
			}
			return false;

		} catch( Exception e )
		{
			Log.e("xcell.sync", Log.getStackTraceString(e));
		} finally
		{
			if( connection != null )
				connection.disconnect();
		}
		return false;
	}

	/**
	 * Builds a GET URL for one entry, such as
	 * "base/LogVisit.aspx?app=x&pl=y&path=...&action=...&time=...&reg=...".
	 */
	private String getSendLogEntryURL(LogEntry entry)
	{
		StringBuilder sb = new StringBuilder(Storage.getInstance().getBaseUrl());
		sb.append("LogVisit.aspx?");

		try
		{
			sb.append("app=");
			sb.append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"));
			sb.append("&pl=");
			sb.append(Storage.getInstance().getPlatform());
		} catch( UnsupportedEncodingException e )
		{
		}

		getLongEntryLine(sb, entry);

		return sb.toString();
	}

	public boolean sendLogEntry(LogEntry entry)
	{
		boolean success = false;

		try
		{
			// Any non-null result from downloadData counts as accepted; an exception is logged and
			// reported as failure.
			if( HttpHolder.downloadData(getSendLogEntryURL(entry), 5000) != null )
				success = true;
		} catch( Exception e )
		{
			Log.e("xcell.sync", Log.getStackTraceString(e));
		}

		return success;
	}

	/*
	 * Добавляет параметры записи лога (путь, действие, время, регион) к строке запроса.
	 */
	private StringBuilder getLongEntryLine(StringBuilder sb, LogEntry entry)
	{
		try
		{
			// The '&' is added only to a non-empty builder, so the same method serves both a fresh
			// batch line and an existing query string.
			if( sb.length() > 0 )
				sb.append('&');
			sb.append("path=");
			sb.append(URLEncoder.encode(entry.path, "utf-8"));
			sb.append("&action=");
			sb.append(URLEncoder.encode(entry.action, "utf-8"));
			sb.append("&time=");
			// Time goes as a plain number with no encoding, while path, action and region are
			// URL-encoded as UTF-8, a charset every Java platform must support.
			sb.append(entry.getSecondsSince1stJan1970());
			sb.append("&reg=");
			sb.append(URLEncoder.encode(entry.region, "utf-8"));
		} catch( UnsupportedEncodingException e )
		{
		}

		return sb;
	}
}
