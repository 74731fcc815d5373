/*
 * Click handler that raises a download's stop flag and then posts message 160 to a handler.
 */
package com.fennovel.sdk.utils;

import android.os.Handler;
import android.view.View;

import com.fennovel.sdk.http.protocol.TDownloadFile;

final class DownloadStopListener implements View.OnClickListener {
	final UpdateDialogHelper owner;
	final TDownloadFile download;
	final Handler handler;
	
	DownloadStopListener(UpdateDialogHelper helper, TDownloadFile file, Handler handler)
	{
		this.owner = helper;
		this.download = file;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		// The flag is raised before the message is posted, so whatever handles 160 already sees it
		// set.
		download.isStopDownload = true;
        handler.sendEmptyMessage(160);
	}
}
