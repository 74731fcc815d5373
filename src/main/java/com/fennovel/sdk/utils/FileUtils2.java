/*
 * File helpers: an app folder on shared external storage created on demand, an existence check
 * that treats null or empty paths as absent, and the name after the last slash.
 */
package com.fennovel.sdk.utils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class FileUtils2 {

    private static Uri cachedUri = null;

    /**
     * 获取应用程序根目录
     *
     * @return
     */
    public static String getAppDir() {
        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/JDIM";
        File folder = new File(path);
        if (!folder.exists()) { // 如果目录不存在,则新建目录
            // mkdirs is retried once and the second result is ignored, so the returned path may
            // still not exist.
            if (!folder.mkdirs()) { // 创建失败则再试一次
                folder.mkdirs();
            }
        }
        return path;
    }

    // 根据路径查看文件是否存在
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static String getFileName(String fullPath) {
        String fileName = null;
        if (fullPath != null) {
            int pos = fullPath.lastIndexOf("/");
            // pos > 0 excludes a leading slash, so "/a.txt" gives null, as does a path with no
            // slash; "dir/a.txt" gives "a.txt" and "dir/" gives "".
            if (pos > 0) {
                fileName = fullPath.substring(pos + 1);
            }
        }
        return fileName;
    }

}
