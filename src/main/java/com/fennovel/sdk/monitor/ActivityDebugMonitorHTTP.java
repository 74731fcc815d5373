/*
 * Shows the HTTP protocol records stored for one day: a date label with previous and next buttons
 * and a picker, a scrolling summary text, and a list with one row per record. reload clears the
 * list and the summary, shows a blocking progress dialog and starts a daemon thread running
 * HttpDataLoader. The loader reads that day's lines from ProtocolStore and groups the parsed
 * records by their "type" field in itemsByType. It hands each row, each summary line and the final
 * dialog dismissal to the UI thread through small Runnable classes. Static helpers format byte
 * counts and step yyyy-MM-dd strings by one day.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.message.BaseListAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Activity--HTTP监控 *<br/>
 */
public class ActivityDebugMonitorHTTP extends Activity
{
    TextView countDetailView;
    TextView dateView;
    ListView listView;
    HttpItemAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Records grouped by their "type" value; it is rebuilt by each load that finds stored lines,
     * and the loader reads it back for the per-type summary.
     */
    HashMap<String, ArrayList<JSONObjectProxy>> itemsByType = new HashMap<String, ArrayList<JSONObjectProxy>>();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this,
                R.layout.activity_debug_monitor_http, null);
        this.setContentView(contentView);
        HttpClickListener l = new HttpClickListener(this);
        countDetailView = (TextView) this.findViewById(R.id.count_detail);
        countDetailView.setMovementMethod(new ScrollingMovementMethod());
        this.dateView = (TextView) this.findViewById(R.id.selected_date);
        this.dateView.setOnClickListener(l);
        this.findViewById(R.id.last_date).setOnClickListener(l);
        this.findViewById(R.id.next_date).setOnClickListener(l);
        // The first load targets the current day, in the yyyy-MM-dd form that previousDate and
        // nextDate expect.
        this.dateView.setText(today());
        this.listView = (ListView) this.findViewById(R.id.vListView);
        this.listView.setOnItemClickListener(new HttpItemClickListener(this));
        this.adapter = new HttpItemAdapter(this);
        this.listView.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait while computing...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user waits until HttpDismissRunnable closes it at the end of the
        // loader's run.
        progressDialog.setCancelable(false);
        // reload comes last because it needs adapter, countDetailView and progressDialog to be
        // set.
        this.reload();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId())
        {
        // The home (up) item closes this screen; every item still goes on to the superclass
        // handler.
        case android.R.id.home:
            this.finish();
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    final void reload()
    {
        // The list and summary are cleared before the thread starts because the loader only adds,
        // so rows from an earlier day would otherwise mix with the new ones.
        adapter.clear();
        this.countDetailView.setText(null);
        progressDialog.show();
        HttpDataLoader loader = new HttpDataLoader(this);
        Thread t = new Thread(loader);
        // A daemon thread, so a load that is still running does not keep the process alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Background job for one reload. It changes no views itself: each update is posted with
     * runOnUiThread, and the dismissal is posted after all rows and summary lines so that it runs
     * after them.
     */
    final class HttpDataLoader implements Runnable
    {
        Activity activity;
        // enclosing activity, reached by the UI-thread runnables
        final ActivityDebugMonitorHTTP monitor;

        public HttpDataLoader(Activity activity)
        {
            this.activity = activity;
            this.monitor = ActivityDebugMonitorHTTP.this;
        }

        /**
         * Posts one summary line to countDetailView through HttpLogAppendRunnable, which also adds
         * the newline.
         */
        private void showLine(String content)
        {
            Runnable r = new HttpLogAppendRunnable(this, content);
            activity.runOnUiThread(r);
        }

        @Override
        public final void run()
        {
            String date = monitor.dateView.getText().toString();
            // The storage key is derived from the label text, so the label must hold the
            // yyyy-MM-dd day to load.
            String key = ProtocolStore.httpProtocolKey(date);
            ArrayList<String> records = ProtocolStore.readLines(this.activity, key);
            // When nothing is stored for the day, no rows or summary are produced; only the
            // progress dialog is dismissed below.
            if (records != null)
            {
                monitor.itemsByType.clear();
                // len counts every stored line, including lines with no "type" that are left out
                // of the list and the groups; length sums the default-charset byte size of each
                // "http" field.
                final int len = records.size();
                long length = 0;
                for (String s : records)
                {
                    JSONObjectProxy r = new JSONObjectProxy(s);
                    String type = r.getStringOrNull("type");
                    // A record without a "type" is skipped entirely: it gets no row and no group,
                    // and its bytes are not counted.
                    if (type != null)
                    {
                        String http = r.getStringOrNull("http");
                        if (http != null)
                        {
                            length += http.getBytes().length;
                        }
                        // Fetch-or-create the group list; when the list already exists, the put
                        // stores the same reference again.
                        ArrayList<JSONObjectProxy> items = monitor.itemsByType.get(type);
                        if (items == null)
                        {
                            items = new ArrayList<JSONObjectProxy>();
                        }
                        items.add(r);
                        monitor.itemsByType.put(type, items);
                        // Each row is posted on its own, so rows appear in file order as the UI
                        // thread runs them.
                        Runnable adder = new HttpAddItemRunnable(this, r);
                        activity.runOnUiThread(adder);
                    }
                }
                // Example: 3 stored lines whose "http" fields are 512, 512 and 1024 bytes give a
                // total of 2048, so the line shows 3 and "2 K".
                this.showLine(String.format("协议总条数:%d * 总大小：%s", len,
                        formatSize(length)));
                // Second pass: one line per type, with its record count and the summed "http"
                // size; HashMap iteration gives the types in no fixed order.
                if (!monitor.itemsByType.isEmpty())
                {
                    Set<Map.Entry<String, ArrayList<JSONObjectProxy>>> entrys = monitor.itemsByType.entrySet();
                    for (Map.Entry<String, ArrayList<JSONObjectProxy>> e : entrys)
                    {
                        String type = e.getKey();
                        ArrayList<JSONObjectProxy> items = e.getValue();
                        // Reset so that each type's size counts only its own records.
                        length = 0;
                        for (JSONObjectProxy proxy : items)
                        {
                            String http = proxy.getStringOrNull("http");
                            if (http != null)
                            {
                                length += http.getBytes().length;
                            }
                        }
                        this.showLine(String.format("协议:%s * 数量:%d * 大小:%s",
                                type, items.size(), formatSize(length)));
                    }
                }
            }
            // Posted on both the found and the not-found paths, so the dialog closes after either.
            Runnable dismiss = new HttpDismissRunnable(this);
            activity.runOnUiThread(dismiss);
        }
    }

    /**
     * Supplies the row layout and a holder that shows each record's type and the size of its
     * "http" field.
     */
    public final class HttpItemAdapter extends BaseListAdapter
    {
        public HttpItemAdapter(Activity context)
        {
            super(context);
        }

        @Override
        protected final View createItemView(int i)
        {
            return this.inflater.inflate(
                    R.layout.activity_debug_monitor_http_item, null);
        }

        @Override
        protected final ViewHolder createViewHolder()
        {
            return new HttpItemHolder();
        }

        private final class HttpItemHolder extends ViewHolder
        {
            TextView typeView;
            TextView flowView;

            @Override
            public final void bindView(View convertView, int position)
            {
                // bindView caches the two row TextViews, and bindItem then fills them from a
                // record.
                typeView = (TextView) convertView.findViewById(R.id.type);
                flowView = (TextView) convertView.findViewById(R.id.flow);
            }

            @Override
            public final void bindItem(Object item, int position)
            {
                JSONObjectProxy _item = (JSONObjectProxy) item;
                String type = _item.getStringOrNull("type");
                String http = _item.getStringOrNull("http");
                typeView.setText(type);
                // The size text is set only when the record has an "http" field.
                if (http != null)
                {
                    flowView.setText(ActivityDebugMonitorHTTP.formatSize(http.getBytes().length));
                }
            }
        }
    }

    /**
     * Uses 1024 as the step and picks B, K or M, showing up to two decimals. For example, 500
     * gives "500 B", 1536 gives "1.5 K" and 2621440 gives "2.5 M".
     */
    public static String formatSize(long l)
    {
        double kiloByte = l / 1024.0;
        if (kiloByte < 1)
        {
            return String.valueOf(l) + " B";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1)
        {
            String result = df.format(kiloByte);
            return result + " K";
        }
        String result = df.format(megaByte);
        return result + " M";
    }

    /**
     * Returns the current time when the text is empty or cannot be parsed with the pattern, so
     * callers get a Date in every case.
     */
    public static Date parseDate(String date, String pattern)
    {
        Date d = null;
        if (TextUtils.isEmpty(date))
        {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            d = c.getTime();
        }
        else
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern,
                    Locale.getDefault());
            try
            {
                d = dateFormat.parse(date);
            }
            catch (Exception e)
            {
                Calendar c = Calendar.getInstance();
                d = c.getTime();
            }
        }
        return d;
    }

    /**
     * Steps a yyyy-MM-dd string back by one day. Calendar.add rolls across month and year
     * boundaries, so the first of a month becomes the last day of the month before. Empty or
     * unparsable input falls back to today.
     */
    public static String previousDate(String date)
    {
        if (!TextUtils.isEmpty(date))
        {
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault());
                Date d = dateFormat.parse(date);
                Calendar c = new GregorianCalendar();
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, -1);
                CharSequence nd = DateFormat.format("yyyy-MM-dd", c);
                return nd.toString();
            }
            catch (Exception e)
            {
                // ignore.
            }
        }
        return today();
    }

    /**
     * Works like previousDate but moves one day forward, so the last day of a month becomes the
     * first of the next.
     */
    public static String nextDate(String date)
    {
        if (!TextUtils.isEmpty(date))
        {
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault());
                Date d = dateFormat.parse(date);
                Calendar c = new GregorianCalendar();
                c.setTime(d);
                c.add(Calendar.DAY_OF_MONTH, 1);
                CharSequence nd = DateFormat.format("yyyy-MM-dd", c);
                return nd.toString();
            }
            catch (Exception e)
            {
                // ignore.
            }
        }
        return today();
    }

    /**
     * The current day as yyyy-MM-dd in the default locale; it is the shared fallback for the date
     * helpers and the label's starting text.
     */
    private static String today()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
