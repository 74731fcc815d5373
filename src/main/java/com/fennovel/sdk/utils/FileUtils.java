package com.fennovel.sdk.utils;

import java.io.File;

/**
 * Files of the image cache.
 */
public final class FileUtils {

	/**
	 * The file of that name in the "image" folder under FileUtils2.getAppDir(); null when the
	 * folder cannot be made.
	 */
	public static File getImageCacheFile(String fileName) {
		File folder = new File(FileUtils2.getAppDir(), "image");
		if (!folder.exists() && !folder.mkdirs()) {
			return null;
		}
		return new File(folder, fileName);
	}

	/**
	 * The file beside the given one that holds its scaled-down copy ("<path>.small").
	 */
	public static File getSmallFile(File file) {
		return new File(file.getAbsolutePath() + ".small");
	}
}
