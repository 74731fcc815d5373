/*
 * Downloads a file to a given local path and reports progress to a Handler. startDownloadFile
 * stores the Activity and Handler and switches on download mode before execute. The base saveFile
 * then passes the response stream to saveFileToLocal, which writes the file, posts progress and
 * completion messages and shows a toast on failure.
 */
package com.fennovel.sdk.http.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 用于下载文件
 */
public class TDownloadFile extends TBaseProtocol {
	private Handler handler;
	private String fileName;
	public boolean isStopDownload = false;
	private boolean isDownloadFinish = false;
	private Activity activity;
	private String errorInfo;

	public TDownloadFile(String filePath, String url) {
		super();
		mUrl = url;
		fileName = filePath;
		ptype = "download_update_apk";
	}

	/**
	 * saveFileToLocal posts to the handler and toasts on the activity, so both must be set here
	 * before execute.
	 */
	public void startDownloadFile(Activity activity, Handler handle) {
		this.activity = activity;
		handler = handle;
		isDownloadMode = true;
		execute();
	}

	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("ptype", ptype);

	}

	@Override
	public String saveFileToLocal(HttpURLConnection conn, InputStream content) {

		long length = conn.getContentLength();

		String filename = fileName;
		BufferedInputStream bStream = new BufferedInputStream(content);
		// With an unknown or zero Content-Length nothing is written, and the method returns an
		// empty string.
		if (length > 0) {

			File file = new File(filename);
			// Any existing file at the path is deleted so the download starts from an empty file.
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
				try {
					FileOutputStream ostream = new FileOutputStream(file);
					try {

						byte[] buffer = new byte[4096];
						int len = 0;
						long total = 0;						

						while ((len = bStream.read(buffer)) != -1) {

							// A stop request closes the file and returns the path at once, without
							// the completion message and without clearing download mode.
							if (isStopDownload) {
								ostream.flush();
								ostream.close();
								ostream = null;
								return filename;
							}
							ostream.write(buffer, 0, len);

							total += len;

							// progress update
							Message msg = new Message();
							msg.what = 9;
							// Gives the percent of Content-Length; for example, 4096 of 10000
							// bytes gives 40.
							msg.arg1 = (int) ((total * 100) / length);
							handler.sendMessage(msg);
						}
						if (!isStopDownload) {
							isDownloadFinish = true;
						}
					} catch (IOException e) {
						errorInfo = "\u7f51\u7edc\u8bfb\u53d6\u5f02\u5e38\n\n\u5f02\u5e38\u4fe1\u606f\u5982\u4e0b\uff1a\n"
								+ e.toString();

						Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT)
								.show();
					}
					// Also reached after a read error, so the partial file is still closed, but no
					// completion message is sent.
					ostream.flush();
					ostream.close();
					if (isDownloadFinish) {
						// download finished
						Message msg = new Message();
						msg.what = 160;
						Bundle bundle = new Bundle();
						bundle.putString("filePath", filename);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					isDownloadMode = false;
				} catch (FileNotFoundException e) {
					errorInfo = "\u5199\u5165\u6587\u4ef6[" + filename
							+ "]\u5931\u8d25\n\n\u5f02\u5e38\u4fe1\u606f\u5982\u4e0b\uff1a\n" + e.toString();

					Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT)
							.show();
					isDownloadMode = false;
				}
			} catch (IOException e) {

				errorInfo = "\u6587\u4ef6[" + filename
						+ "]\u521b\u5efa\u5931\u8d25\n\n\u5f02\u5e38\u4fe1\u606f\u5982\u4e0b\uff1a\n" + e.toString();

				Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
				isDownloadMode = false;
			}

		}

		return "";
	}

}
