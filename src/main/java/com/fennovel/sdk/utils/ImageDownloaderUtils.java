/*
 * Loads a bitmap into an ImageView in the background and prefers a cached file named after the
 * URL's MD5. download starts a BitmapDownloaderTask whose doInBackground reads the cache file, or
 * else fetches the URL, writes it to the cache through a temporary file and decodes it.
 * onPostExecute runs on the UI thread, sets the image and calls the optional IImageDownloadNotify.
 * The notifier belongs to the instance, so every task started from one instance reports to the
 * same listener.
 */
package com.fennovel.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 加载图片
 */

public class ImageDownloaderUtils {

	private static final String TAG = ImageDownloaderUtils.class.getName();

	public void download(String url, ImageView imageView) {
		Log.i(TAG, "download --->url: "+ url);
		BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
		task.execute(url);
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Weak so that a view gone by the time the download ends can be collected; get() then
		 * returns null and nothing is set.
		 */
		private final WeakReference<ImageView> imageViewReference;

		public BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i(TAG, "doInBackground: --->:"+params[0]);
			return downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			Log.i(TAG, "onPostExecute --->");
			// A cancelled task recycles its bitmap and continues with null, so the view keeps its
			// old image and the notifier gets ok=false.
			if (isCancelled()) {
				Log.i(TAG, "onPostExecute: isCancelled()");
				if(bitmap!=null){
					bitmap.recycle();
					bitmap = null;
				}
			}
			if(mImageViewNotify!=null){
				// Runs even when bitmap is null, which yields a BitmapDrawable with no bitmap.
				Drawable drawable = new BitmapDrawable(bitmap);
				mImageViewNotify.onGetImageDrawabe(drawable);
			}

			if (imageViewReference != null) {
				Log.i(TAG, "onPostExecute: imageViewReference != null");
				ImageView imageView = imageViewReference.get();

				if (imageView != null) {

					if(bitmap!=null){
						Log.i(TAG,"Download Image Ok.....");
						imageView.setImageBitmap(bitmap);
					}else{
						Log.i(TAG,"Download Image fail.....");
					}
					if(mImageViewNotify!=null){
						mImageViewNotify.onSetImageBitmap(imageView, bitmap!=null);
					}
				}
			}else{
				Log.i(TAG, "onPostExecute: imageViewReference == null");
			}
		}


		Bitmap downloadBitmap(String url) {
			Bitmap bitmap = null;
			if(TextUtils.isEmpty(url)){
				return bitmap;
			}
			// 先尝试从本地缓存文件读取
			String imageName = Md5Util.md5(url)+".png";
			File file = FileUtils.getImageCacheFile(imageName);
			if(file!=null){
				Log.i(TAG,"fileName="+file.getName()+"  file length="+file.length());
				// An empty cache file counts as missing, and the image is downloaded again.
				if(file.exists()&&file.length()>0){
					try{
						bitmap = BitmapToolkit.getBitmapFromFile(file);
						if(bitmap!=null){
							Log.i(TAG,"Bitmap From File");
							return bitmap;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			Log.i(TAG, "downloadBitmap --->:"+url);

			final int IO_BUFFER_SIZE = 4 * 1024;

			URL fileUrl = null;
			try {
				Log.i(TAG, "downloadBitmap: fileUrl = new URL(url):");
				fileUrl = new URL(url);
			} catch (MalformedURLException e1) {
				Log.i(TAG, "downloadBitmap: MalformedURLException e");
				e1.printStackTrace();
				return bitmap;

			}
			try {
				Log.i(TAG, "downloadBitmap: HttpURLConnection conn...... ");
				HttpURLConnection conn = (HttpURLConnection)
						fileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				if(file!=null){
					// Copying into a ".tmp" sibling and renaming only after the whole stream is
					// read means a complete download is what lands under the cache name.
					File tmpFile = new File(file.getAbsolutePath()+".tmp");
					FileOutputStream fos = new FileOutputStream(tmpFile);
					byte[] buffer = new byte[IO_BUFFER_SIZE];
					int n;
					while ((n = is.read(buffer, 0, buffer.length)) > 0) {
						fos.write(buffer, 0, n);
						fos.flush();
					}
					fos.flush();
					fos.close();
					is.close();
					tmpFile.renameTo(file);
					Log.i(TAG,"Bitmap From Internet");
					// With a cache file, the saved file is decoded through
					// BitmapToolkit.scaleBitmap; without one, the stream is decoded directly at
					// full size.
					bitmap = BitmapToolkit.scaleBitmap(file);
				}else{
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				}
			} catch (IOException e) {
				// On a network or file error the method returns null, and onPostExecute reports a
				// failed load.
				Log.i(TAG, "downloadBitmap: HttpURLConnection conn, fail....");
				e.printStackTrace();
			}
			return bitmap;
		}

	}
	
	private IImageDownloadNotify mImageViewNotify;
	public interface IImageDownloadNotify{
		public void onSetImageBitmap(ImageView oImageView,boolean ok); 
		public void onGetImageDrawabe(Drawable oDrawable);
	}
	public void setNotifyer(IImageDownloadNotify oImageViewNotify){
		mImageViewNotify = oImageViewNotify;
	}
}
