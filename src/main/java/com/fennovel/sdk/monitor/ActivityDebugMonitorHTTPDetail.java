/*
 * Shows one HTTP record passed in as a JSON string under the "detail" extra. The raw "http" text
 * goes into the scrolling summary view. The detail view lists the type, the method and four size
 * fields, each formatted by formatSize, followed by their sum.
 */
package com.fennovel.sdk.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.json.JSONObjectProxy;

import java.text.DecimalFormat;

/**
 * Activity--HTTP监控详细信息 *<br/>
 */
public class ActivityDebugMonitorHTTPDetail extends Activity
{
    TextView summaryView;
    TextView detailView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this,
                R.layout.activity_debug_monitor_http_detail, null);
        this.setContentView(contentView);
        this.summaryView = (TextView) this.findViewById(R.id.detail_text);
        summaryView.setMovementMethod(new ScrollingMovementMethod());
        this.detailView = (TextView) this.findViewById(R.id.detail);
        detailView.setMovementMethod(new ScrollingMovementMethod());
        // HttpItemClickListener fills this extra with the record's toString, which JSONObjectProxy
        // parses back here.
        String text = this.getIntent().getStringExtra("detail");
        JSONObjectProxy proxy = new JSONObjectProxy(text);
        String type = proxy.getStringOrNull("type");
        String method = proxy.getStringOrNull("method");
        // Missing size fields default to 0, so they show as "0 B" and add nothing to the total.
        int reqHeaderSize = proxy.getInt("requestHeaderSize", 0);
        int postSize = proxy.getInt("postDateSize", 0);
        int resHeaderSize = proxy.getInt("responseHeaderSize", 0);
        int resContentSize = proxy.getInt("responseContentSize", 0);
        String http = proxy.getStringOrNull("http");
        summaryView.setText(http);
        StringBuffer buffer = new StringBuffer();
        buffer.append("业务类型:  ").append(type).append("\n");
        buffer.append("协议方式:  ").append(method).append("\n");
        buffer.append("请求头大小:  ").append(formatSize(reqHeaderSize)).append("\n");
        buffer.append("POST数据大小:  ").append(formatSize(postSize)).append("\n");
        buffer.append("回应头大小:  ").append(formatSize(resHeaderSize)).append("\n");
        buffer.append("回应数据大小:  ").append(formatSize(resContentSize)).append("\n");
        // Example: sizes of 200, 0, 300 and 1548 bytes sum to 2048, which shows as "2 K".
        buffer.append("协议总大小:  ").append(formatSize(reqHeaderSize + postSize + resHeaderSize + resContentSize));
        detailView.setText(buffer);
    }

    /**
     * Uses the same scale as ActivityDebugMonitorHTTP.formatSize: 1024-byte steps and up to two
     * decimals, so 1536 gives "1.5 K".
     */
    private static String formatSize(long l)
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

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId())
        {
        // The home (up) item closes this screen; the superclass still handles every item
        // afterwards.
        case android.R.id.home:
            this.finish();
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
