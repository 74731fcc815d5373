/*
 * Uploads a local image file to the service's image host as a multipart POST, and builds display
 * URLs for stored images. A caller sets the file and listener with uploadFile, then run sends the
 * request, trying up to three times until the server's JSON reply reports code 0, and reports
 * through UploadProgressListener. cancel sets the shared volatile STOP flag, which run checks
 * between buffer writes and before its final callbacks. The static helpers turn a full http URL,
 * or a stored path starting with jfs, into a URL on BITMAP_UPLOADER_URL, optionally with a size
 * prefix.
 */
package com.fennovel.sdk.http.uploadbitmap;

import android.net.Uri;
import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.FileUtils2;
import com.fennovel.sdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TBitmapUploader extends HttpTaskRunner {

	private static final String TAG = TBitmapUploader.class.getSimpleName();

	public static final String BITMAP_UPLOADER_URL = "img10.imagehost.example";

	public static final int IO_BUFFER_SIZE = 4 * 1024;

	/**
	 * One boundary is made when the class loads and is shared by every upload in the process; the
	 * Content-Type header and the body's opening and closing delimiters must all use this same
	 * value.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	public static int SIZE_SEND_IMAGE = 0;

	static {
		// Computed once when the class loads, so AppConfig must already know the screen width; a
		// 1080-pixel-wide screen gives 540.
		SIZE_SEND_IMAGE = AppConfig.getInstance().getScreenWidth() / 2;
	}

	/**
	 * Filled lazily by makeUrl, with BITMAP_UPLOADER_URL as its only entry.
	 */
	private static ArrayList<String> mUrls;

	/**
	 * Written by cancel from another thread and read by run inside the copy loop, hence volatile.
	 */
	public volatile boolean STOP = false;

	public interface UploadProgressListener {
		public void onStart(String fileName, long length);

		public void onStop(String fileName);

		public void onProgress(String fileName, long progress, long length);

		public void onCompleted(String fileName, String urlPath);

		public void onError(String fileName, String desc);
	}

	public interface TBitMapUploaderListener {
		public void onCompleted(String fileName, String urlPath, String thumbnailUrl);

		public void onError(String fileName, String desc, String thumbnailUrl);
	}

	private String mUploadFilePath;
	private UploadProgressListener mProgressListener;

	/**
	 * Results of run: the path and desc fields from the server reply, or an error message in
	 * mResultDesc; both are reset at the start of each run.
	 */
	public String mResultUrlTail, mResultDesc;

	public TBitmapUploader() {
		super();
		// The service's image host (AppConfig.imageHostUrl, a host name and a slash).
		String host = Uri.parse("https://" + AppConfig.imageHostUrl).getHost();

		// Only the host part is kept, so the endpoint is /upload on that host whatever path
		// imageHostUrl carries.
		mUrl = String.format("https://%s/upload", host);
		mMethod = "POST";
	}

	/**
	 * Only stores the job and clears STOP; nothing is sent until run is called, so this must come
	 * first.
	 */
	public void uploadFile(String filePath, UploadProgressListener l) {
		mUploadFilePath = filePath;
		mProgressListener = l;
		STOP = false;
	}

	@Override
	public void cancel() {
		STOP = true;
	}

	public static String readAsString(InputStream inputStream, String charsetName) throws IOException {
		byte[] data = readAsBytes(inputStream);
		// Carriage returns and line feeds are removed, so a multi-line JSON reply becomes one line
		// before it is parsed.
		return new String(data, charsetName).replaceAll("\\r", "").replaceAll("\\n", "");
	}

	public static byte[] readAsBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buff)) != -1) {
			bao.write(buff, 0, len);
		}
		byte[] data = bao.toByteArray();
		bao.close();
		// Closes the caller's stream after reading it to the end.
		inputStream.close();
		return data;
	}

	@Override
	public void run() {

		HttpURLConnection conn = null;
		boolean uploadSuccess = false;
		long uploadSize = 0;
		int tryTime = 3;

		mResultUrlTail = null;
		mResultDesc = null;

		// Opening part header: boundary line, form field fileObject with the file's name, content
		// type, then a blank line before the raw bytes.
		StringBuilder uploadBuilder = new StringBuilder();
		uploadBuilder.append(PREFIX).append(BOUNDARY).append(LINE_END);

		uploadBuilder
				.append("Content-Disposition:form-data; name=\"fileObject\"; filename=\"")
				.append(FileUtils2.getFileName(mUploadFilePath))
				.append("\"").append(LINE_END);
		uploadBuilder.append("Content-Type:image/pjpeg");
		uploadBuilder.append(LINE_END).append(LINE_END);

		StringBuilder endBuilder = new StringBuilder();
		// Closing delimiter: CRLF ending the file bytes, then --BOUNDARY-- and CRLF.
		endBuilder.append(LINE_END).append(PREFIX).append(BOUNDARY).append(PREFIX)
				.append(LINE_END);

		StringBuffer urlBuilder = new StringBuffer();
		urlBuilder.append(mUrl);

		String urlSubjoin = urlSubjoin();

		// The query from urlSubjoin is added after a '?' unless the URL already ends in one; an
		// empty query leaves the URL unchanged.
		if (!TextUtils.isEmpty(urlSubjoin)) {
			if (urlBuilder.toString().endsWith("?")) {
				urlBuilder.append(urlSubjoin);
			} else {
				urlBuilder.append("?").append(urlSubjoin);
			}
		}

		Logger.logDebug(TAG, "TFileUploader.Task->run->the url is =>"
				+ urlBuilder.toString());

		File tfile = new File(mUploadFilePath);

		// up to three attempts until the server reports success
		do {
			FileInputStream fStream = null;

			try {
				if (mProgressListener != null)
					mProgressListener.onStart(mUploadFilePath, tfile.length());

				conn = NetUtils.getConncetion(AppConfig.getInstance().appContext,
						urlBuilder.toString());

				if (conn == null) {
					mOpCode = -2;
					mResultDesc = AppConfig.getInstance().appContext
							.getString(R.string.http_error_01);
					// In a do-while, continue jumps to the loop condition, so a missing connection
					// uses up one of the three attempts.
					continue;
				}

				// Chunked mode sends the body in 4 KB chunks, so the total length need not be
				// known in advance.
				conn.setChunkedStreamingMode(IO_BUFFER_SIZE);
				conn.setRequestMethod(mMethod);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
						+ BOUNDARY);
				conn.setRequestProperty("Pragma", "no-cache");
				conn.setRequestProperty("Cache-Control", "no-cache");
				conn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Accept", "*/*");
				conn.connect();

				DataOutputStream output = new DataOutputStream(conn.getOutputStream());

				output.write(uploadBuilder.toString().getBytes());
				fStream = new FileInputStream(tfile);

				byte[] buf = new byte[IO_BUFFER_SIZE];
				int bufSize = 0;

				while ((bufSize = fStream.read(buf, 0, IO_BUFFER_SIZE)) != -1) {
					// Cancellation is checked before each chunk is written, so at most one buffer
					// is read after cancel is called.
					if (STOP)
						break;

					output.write(buf, 0, bufSize);
					output.flush();

					uploadSize += bufSize;

					if (!STOP && mProgressListener != null) {
						mProgressListener.onProgress(mUploadFilePath, uploadSize, tfile.length());
					}
				}

				// bufSize is -1 only when the file was read to its end; any other value means the
				// loop left through the STOP break.
				if (bufSize != -1) {
					// cancelled before the whole file was sent: release and leave without a result
					try {
						fStream.close();
					} catch (IOException e) {
					}
					fStream = null;
					conn.disconnect();
					conn = null;
					if (!STOP && mProgressListener != null) {
						mProgressListener.onStop(mUploadFilePath);
					}
					return;
				}

				output.write(endBuilder.toString().getBytes());
				output.flush();
				output.close();

				int nRsp = conn.getResponseCode();
				// Success needs HTTP 200 and a JSON code of 0; a missing code reads as -1 and
				// counts as failure, but desc and path are still kept for the final report.
				if (nRsp == HttpURLConnection.HTTP_OK) {
					String response = readAsString(conn.getInputStream(), "UTF-8");
					JSONObjectProxy jsonObjectProxy = new JSONObjectProxy(
							new JSONObject(response));
					int code = jsonObjectProxy.getInt("code", -1);
					if (code == 0) {
						uploadSuccess = true;
					} else {
						uploadSuccess = false;
					}
					mResultDesc = jsonObjectProxy.getStringOrNull("desc");
					mResultUrlTail = jsonObjectProxy.getStringOrNull("path");
				} else {
					// Any other status becomes a formatted message carrying the status number;
					// uploadSuccess stays false, so the loop tries again.
					mResultDesc = String.format(
							AppConfig.getInstance().appContext.getString(R.string.http_error_06),
							nRsp);
				}

			} catch (NullPointerException e) {
				Logger.logDebug(TAG, "HttpTaskRunner.NullPointerException->" + e.toString());
				mOpCode = -20;
				mResultDesc = AppConfig.getInstance().appContext.getString(R.string.http_error_05);
			} catch (MalformedURLException e) {
				Logger.logError(TAG, "HttpTaskRunner.MalformedURLException;Invalid url format->", e);
				mResultDesc = AppConfig.getInstance().appContext.getString(R.string.http_error_02);
			} catch (ProtocolException e) {
				Logger.logError(TAG, "HttpTaskRunner.ProtocolException;Un support protocol->", e);
				mResultDesc = AppConfig.getInstance().appContext.getString(R.string.http_error_03);
			} catch (IOException e) {
				Logger.logDebug(TAG, "HttpTaskRunner.IOException->" + e.toString());
				mOpCode = -40;
				mResultDesc = AppConfig.getInstance().appContext.getString(R.string.http_error_04);
			} catch (Exception e) {
				Logger.logDebug(TAG, "Exception->" + e.toString());
				mOpCode = -50;
				mResultDesc = AppConfig.getInstance().appContext.getString(R.string.http_error_05);
			} finally {
				try {
					if (fStream != null) {
						fStream.close();
					}
				} catch (IOException e) {
				}

				if (conn != null) {
					conn.disconnect();
				}
			}

		} while (!uploadSuccess && --tryTime > 0);

		// A cancelled upload gets no final callback. Otherwise completion also needs a non-empty
		// path; a code-0 reply without a path goes to onError with the last description.
		if (!STOP) {
			if (!uploadSuccess || TextUtils.isEmpty(mResultUrlTail)) {
				if (mProgressListener != null)
					mProgressListener.onError(mUploadFilePath, mResultDesc);
			} else {
				if (mProgressListener != null) {
					mProgressListener.onCompleted(mUploadFilePath, mResultUrlTail);
				}
			}
		}
	}

	/**
	 * Rewrites a URL to a sized variant only when its tail starts with jfs; anything else is
	 * returned as given.
	 */
	public static String splitUrl(String url, int w, int h) {
		if (TextUtils.isEmpty(url))
			return url;

		String tail = splitTail(url);

		if (isTailUrl(tail)) {
			url = makeUrl(w, h, tail);
		}

		return url;
	}

	public static String splitTail(String url) {
		if (TextUtils.isEmpty(url))
			return url;

		String pattern = url.toLowerCase();

		if (pattern.startsWith("http://")) {
			int i = pattern.indexOf("jfs");
			if (i > 0) {
				url = url.substring(i, url.length());
			}
		}

		return url;
	}

	public static boolean isTailUrl(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("jfs");
	}

	/**
	 * Unsized form: w and h of 0 fail the greater-than-10 test.
	 */
	public static String makeUrl(String tail) {
		return makeUrl(0, 0, tail);
	}

	public static String makeUrl(int w, int h, String tail) {
		if (isTailUrl(tail)) {
			if (mUrls == null) {
				mUrls = new ArrayList<String>();
				mUrls.add(BITMAP_UPLOADER_URL);
			}

			String urlPrefix = null;
			int index = getUrlIndex();

			// The random index runs from 0 to 6; any index past the end of mUrls falls back to the
			// first entry, so with the single built-in host every result uses that host.
			if (index >= 0 && index < mUrls.size()) {
				urlPrefix = mUrls.get(index);
			} else {
				urlPrefix = mUrls.get(0);
			}

			if (w > 10 && h > 10) {
				tail = String.format("http://%s/ee/s%dx%d_%s", urlPrefix, w, h, tail);
			} else {
				tail = String.format("http://%s/ee/%s", urlPrefix, tail);
			}
		}

		return tail;
	}

	private static int getUrlIndex() {
		return new Random().nextInt(7);
	}
}
