/*
 * Builds per-device and per-date file names and appends or reads text lines in the app's private
 * file storage. The key helpers produce the names that writeFile and readLines take: writeFile
 * appends one line per call, and readLines returns the stored lines in order. A static switch
 * stops writing but does not affect reading. Write errors are swallowed, and read errors are
 * reported only as a null result.
 */
package com.fennovel.sdk.monitor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ProtocolStore {

	/**
	 * Only writeFile checks this, so readLines still returns lines written while it was true.
	 */
	public static boolean enabled = true;

	public static String upProtocolKey(String deviceId) {
		return String.format("up_protocol_%s", deviceId);
	}
	public static String downProtocolKey(String deviceId) {
		return String.format("down_protocol_%s", deviceId);
	}
	public static String todayHttpProtocolKey() {
		// A new formatter is built on each call, using the device's default time zone, so the key
		// changes at local midnight and each day's entries go to their own file.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
		Date date=new Date(System.currentTimeMillis());
		return httpProtocolKey(sdf.format(date));
	}
	public static String httpProtocolKey(String date) {
		return String.format("http_protocol_%s",date);
	}
	
	public static void writeFile(Context context, String key, String text) {
		if (!enabled) { // 不启用monitor.
			return;
		}
		
		OutputStream outStream = null;
		try {
			// Append mode keeps earlier lines, and the file is created on the first write.
			// getBytes uses the default charset, which is UTF-8 on Android and so matches the
			// UTF-8 reader in readLines.
			outStream = context.openFileOutput(key, Context.MODE_APPEND); // MODE_APPEND (追加模式)
			outStream.write(text.getBytes());
			outStream.write("\n".getBytes());
			outStream.flush();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			// Failures to open, write or close are dropped, so a caller cannot tell whether the
			// line was stored.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static ArrayList<String> readLines(Context context, String key) {
		InputStream inputStream = null;
		try {
			inputStream = context.openFileInput(key);
			ArrayList<String> lines = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			String str = reader.readLine();
			while (str != null) {
				lines.add(str);
				str = reader.readLine();
			}
			return lines;
		} catch (FileNotFoundException e) {
			// Null, not an empty list, means the file is missing or unreadable; an existing empty
			// file gives an empty list.
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
