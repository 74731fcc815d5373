/*
 * Shows traffic statistics for one day's logged up and down protocol lines. onCreate binds the
 * views, sets the date label to today and builds a non-cancellable progress dialog, then starts
 * loading. loadStatistics runs StatsLoader on a daemon thread. The loader reads the stored lines
 * for the date shown, sums counts and byte sizes, and groups lines by their JSON "type" field. It
 * posts one detail line per type, then a summary, back to the UI thread through runOnUiThread. The
 * per-type maps are fields of the activity that the loader refills on each run.
 */
package com.fennovel.sdk.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.json.JSONObjectProxy;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ActivityDebugMonitor extends Activity {

	/**
	 * True when assertions are disabled for this class.
	 */
	static final boolean	assertionsOff	= !ActivityDebugMonitor.class.desiredAssertionStatus();

	TextView							selectedDate, countFlow, countPacket, countUpFlow, countDownFlow, countUpPacket,
			countDownPacket, countDetail;

	ProgressDialog						progressDialog;
	HashMap<String, ArrayList<String>>	upPacketsByType		= new HashMap<String, ArrayList<String>>();
	HashMap<String, ArrayList<String>>	downPacketsByType	= new HashMap<String, ArrayList<String>>();

	public ActivityDebugMonitor() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(View.inflate(this, R.layout.activity_debug_monitor, null));

		ActivityDebugMonitorClickListener onClickListener = new ActivityDebugMonitorClickListener(this);

		selectedDate = (TextView) findViewById(R.id.selected_date);
		selectedDate.setOnClickListener(onClickListener);
		countFlow = (TextView) findViewById(R.id.count_flow);
		countPacket = (TextView) findViewById(R.id.count_packet);
		countUpFlow = (TextView) findViewById(R.id.count_up_flow);
		countDownFlow = (TextView) findViewById(R.id.count_down_flow);
		countUpPacket = (TextView) findViewById(R.id.count_up_packet);
		countDownPacket = (TextView) findViewById(R.id.count_down_packet);
		countDetail = (TextView) findViewById(R.id.count_detail);
		countDetail.setMovementMethod(new ScrollingMovementMethod());

		findViewById(R.id.last_date).setOnClickListener(onClickListener);
		findViewById(R.id.next_date).setOnClickListener(onClickListener);
		findViewById(R.id.go_http).setOnClickListener(onClickListener);
		findViewById(R.id.go_get_dbfile).setOnClickListener(onClickListener);

		selectedDate.setText(today());

		// The dialog must exist before loadStatistics, which shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait while computing...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		loadStatistics();
	}

	/**
	 * The home button finishes the activity, and the event still goes to the superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home :
				finish();
				break;

			default :
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Clears the old detail text, then shows the blocking dialog. A daemon thread does the reading
	 * so it cannot keep the process alive.
	 */
	final void loadStatistics() {
		countDetail.setText(null);
		progressDialog.show();
		Thread thread = new Thread(new StatsLoader(this));
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 大小转换
	 * 
	 * @param size
	 *            需要转换的数值，以byte为单位
	 * @return String 带单位的文件大小
	 * */
	public static String formatSize(long size) {
		String retSize = null;

		double k = size / 1024.0;
		if (k < 1) {
			retSize = String.valueOf(size) + " B";
		} else {
			DecimalFormat dcmFmt = new DecimalFormat("#.##");
			double m = k / 1024.0;
			if (m < 1) {
				retSize = dcmFmt.format(k) + " K";
			} else {
				retSize = dcmFmt.format(m) + " M";
			}
		}
		return retSize;
	}

	/**
	 * An empty string or an unparsable one both yield the current time rather than null.
	 */
	public static Date parseDate(String date, String dateFormat) {
		Date retDate;
		if (TextUtils.isEmpty(date)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			retDate = calendar.getTime();
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			try {
				retDate = formatter.parse(date);
			} catch (Exception e) {
				retDate = Calendar.getInstance().getTime();
			}
		}
		return retDate;
	}

	/**
	 * Expects yyyy-MM-dd. Calendar.add carries across month and year boundaries. Empty or
	 * unparsable input falls back to today.
	 */
	public static String previousDay(String current) {
		String retDate;
		if (TextUtils.isEmpty(current)) {
			retDate = today();
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = simpleDateFormat.parse(current);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				calendar.add(Calendar.DATE, -1);// 把日期往前减少一天
				retDate = DateFormat.format("yyyy-MM-dd", calendar).toString();
			} catch (Exception e) {
				retDate = today();
			}
		}
		return retDate;
	}

	public static String nextDay(String current) {
		String retDate;
		if (TextUtils.isEmpty(current)) {
			retDate = today();
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = simpleDateFormat.parse(current);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				calendar.add(Calendar.DATE, 1);// 把日期往后增加一天

				retDate = DateFormat.format("yyyy-MM-dd", calendar).toString();
			} catch (Exception e) {
				retDate = today();
			}
		}
		return retDate;
	}

	/**
	 * Formats in the device's default time zone, so "today" follows the local clock.
	 */
	private static String today() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		return dateStr;
	}

	final class StatsLoader implements Runnable {
		/**
		 * Passed to reportProtocol to tell the UI which direction a detail line belongs to.
		 */
		public final int	DOWN_TYPE		= 0x1;

		public final int	UP_TYPE			= 0x2;

		Activity			activity;
		final ActivityDebugMonitor	monitor	= ActivityDebugMonitor.this;

		/**
		 * Running totals for the current run. They are reset at the start of run so that reloading
		 * does not add to the previous day's numbers.
		 */
		long				upBytes		= 0;
		int					upCount		= 0;
		long				downBytes	= 0;
		int					downCount	= 0;

		public StatsLoader(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Views may only be touched on the UI thread, so each detail line is posted there.
		 */
		private void reportProtocol(int requestType, String detailLogText) {
			activity.runOnUiThread(new LogAppendRunnable(this, requestType, detailLogText));
		}

		@Override
		public final void run() {
			upBytes = 0;
			upCount = 0;
			downBytes = 0;
			downCount = 0;

			// Both store keys come from the date label, so switching days and reloading reads
			// another day's lines.
			final String date = selectedDate.getText().toString();
			final String upPath = ProtocolStore.upProtocolKey(date);
			final ArrayList<String> upList = ProtocolStore.readLines(activity, upPath);
			// A null list skips this direction entirely, leaving its count and bytes at zero.
			if (upList != null) {
				upPacketsByType.clear();

				upCount = upList.size();
				for (String s : upList) {
					// Each line counts as its default-charset byte length plus 2. For example, a
					// 10-byte line adds 12.
					upBytes += s.getBytes().length + 2;

					JSONObjectProxy json = new JSONObjectProxy(s);
					String type = json.getStringOrNull("type");
					// Lines without a "type" still count toward the totals but join no group, so
					// group sizes can sum to less than the total.
					if (type != null) {
						ArrayList<String> subList = upPacketsByType.get(type);
						if (subList == null) {
							subList = new ArrayList<String>();
						}
						subList.add(s);
						// The put is needed for a newly created list. Re-putting an existing list
						// is harmless.
						upPacketsByType.put(type, subList);
					}
				}

				if (!upPacketsByType.isEmpty()) {
					// HashMap order is unspecified, so the detail lines appear in no fixed order.
					for (Map.Entry<String, ArrayList<String>> e : upPacketsByType.entrySet()) {
						long size = 0;
						ArrayList<String> subList = e.getValue();
						for (String s : subList) {
							// Uses the same plus-2 rule as the totals, so a group's size matches
							// its share of upBytes.
							size += s.getBytes().length + 2;
						}
						reportProtocol(UP_TYPE, String.format("协议:%s * 数量:%d * 大小:%s", e.getKey(), subList.size(), formatSize(size)));
					}
				}
			}

			final String downPath = ProtocolStore.downProtocolKey(date);
			final ArrayList<String> downList = ProtocolStore.readLines(activity, downPath);
			if (downList != null) {
				// Mirrors the upload pass above, accumulating into the download totals and map.
				downPacketsByType.clear();
				downCount = downList.size();
				for (String s : downList) {
					downBytes += s.getBytes().length + 2;

					JSONObjectProxy json = new JSONObjectProxy(s);
					String type = json.getStringOrNull("type");
					if (type != null) {
						ArrayList<String> subList = downPacketsByType.get(type);
						if (subList == null) {
							subList = new ArrayList<String>();
						}
						subList.add(s);
						downPacketsByType.put(type, subList);
					}
				}

				if (!downPacketsByType.isEmpty()) {
					for (Map.Entry<String, ArrayList<String>> e : downPacketsByType.entrySet()) {
						long size = 0;
						ArrayList<String> subList = e.getValue();
						for (String s : subList) {
							size += s.getBytes().length + 2;
						}
						reportProtocol(DOWN_TYPE, String.format("协议:%s * 数量:%d * 大小:%s", e.getKey(), subList.size(), formatSize(size)));
					}
				}
			}

			// Posted after every detail line from this thread, so the UI queue runs the summary
			// last.
			activity.runOnUiThread(new SummaryUpdateRunnable(this));
		}
	}
}
