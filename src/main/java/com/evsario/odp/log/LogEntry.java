package com.evsario.odp.log;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mirrors one row of the log table. The fields are public and mutable.
 */
public class LogEntry {
	public long id;
	public String path;
	public String action;
	public long timestamp;
	public String region;
	
	public LogEntry(long id, String path, String action, long timestamp, String region) {
		this.id = id;
		this.path = path;
		this.action = action;
		this.timestamp = timestamp;
		this.region = region;
	}

	@SuppressLint("SimpleDateFormat")
	public String getDateString() {
		// "HH" gives hours 0 to 23, so midnight prints as 00. The result uses the device time zone
		// and is always 14 digits.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(new Date(timestamp));
	}

	//Returns seconds since date
	public long getSecondsSince1stJan1970(){
		// Integer division drops the milliseconds, for example 1500 becomes 1.
		return timestamp/1000;
	}

	@Override
	public String toString() {
		return "LogEntry: id=" + id + ", path=" + path + ", action=" + action +
				", timestamp=" + getDateString() + ", region=" + region;
	}
}
