/*
 * Caches strings by key at two levels: a static SoftRefMap in memory and one text file per key in
 * the app's files directory. save writes both levels; load tries memory first, drops references
 * the collector cleared, then falls back to the file and puts a hit back into memory. The first
 * load in a process also sweeps old cache files, and both load and the sweep treat files older
 * than seven days as gone. All state is static, so every caller shares one cache.
 */
package com.fennovel.sdk.utils.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;

public final class StringFileCache
{
  public static final String TAG = StringFileCache.class.getSimpleName();

  private static SoftRefMap<String, String> memoryCache = new SoftRefMap();
  /**
   * Set before the sweep starts, so deleteExpired runs at most once per loaded class, even when it
   * throws.
   */
  private static boolean cleanupDone = false;
  private static String CACHE_SUFFIX = ".strcache";

  /**
   * The name is the key's hashCode plus the suffix, e.g. a hash of -42 gives
   * filesDir/-42.strcache; keys with equal hashCode share one file.
   */
  private static String buildFilePath(Context paramContext, String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(paramContext.getFilesDir().getAbsolutePath());
    localStringBuffer.append(File.separator);
    int i = paramString.hashCode();
    String str = CACHE_SUFFIX;
    localStringBuffer.append(i + str);
    return localStringBuffer.toString();
  }

  /**
   * Reads the cached file; a file older than a week is deleted instead.
   */
  private static String readFile(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists())
    {
      Boolean localBoolean = true;
      // The two constants differ, so the age test below always runs.
      if (604800000L != 2147483647L) {
        if (System.currentTimeMillis() < localFile.lastModified() + 604800000L) {
          localBoolean = true;
        }else {
            localBoolean = false;
        }
      }
      if (localBoolean) {
        BufferedReader localBufferedReader = null;
        String str = "";
        try
        {
          localBufferedReader = new BufferedReader(new FileReader(localFile));
          while (true)
          {
            String strLine = localBufferedReader.readLine();
            if (strLine == null) {
              break;
            }
            // readLine drops line terminators and lines are joined with nothing between them, so a
            // saved "a\nb" loads back as "ab".
            str = str + strLine;
          }
        }
        catch (IOException e) {
          e.printStackTrace();
          // A read error counts as a miss; finally still closes the reader.
          return null;
        }finally {
            if(localBufferedReader!=null) {
            try {
              localBufferedReader.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        return str;
      }

      localFile.delete();
    }
        return null;
  }

  public static boolean save(Context paramContext, String paramString1, String paramString2)
  {
    boolean bool = false;
    // TextUtils.isEmpty is true for null and "", so an empty key or value stores nothing and
    // returns false.
    if (!TextUtils.isEmpty(paramString1)) {
      if (TextUtils.isEmpty(paramString2)) {
        bool = false;
      }else {
            bool = true;
      }
    }
    if (bool) {
      memoryCache.put(paramString1, paramString2);
      String str = buildFilePath(paramContext, paramString1);
      BufferedWriter localBufferedWriter = null;
      File localFile = new File(str);
      try {
        // Rewriting the file also resets lastModified, which restarts its seven-day window.
        localFile.delete();
        localFile.createNewFile();
        localBufferedWriter = new BufferedWriter(new FileWriter(localFile), 1024);
        localBufferedWriter.write(paramString2);
      } catch (IOException localIOException) {
        // Write errors are only printed; the memory entry is already set and save still returns
        // true.
        localIOException.printStackTrace();
      }finally {
        if (localBufferedWriter != null)
          try {
            localBufferedWriter.flush();
            localBufferedWriter.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
      }
    }
    return bool;
  }

  public static String load(Context paramContext, String paramString)
  {
    assert (Looper.getMainLooper().getThread() == Thread.currentThread()) : "setUrlDrawable and loadUrlDrawable should only be called from the main thread.";
    deleteExpired(paramContext);
    String str = null;
    if (!TextUtils.isEmpty(paramString)) {
      // The map is read directly so a reference the collector cleared can be told apart from a
      // missing key and removed.
      SoftReference<String> localSoftReference = memoryCache.map.get(paramString);
      if (localSoftReference != null) {
        str = localSoftReference.get();
        if (str == null) {
          memoryCache.map.remove(paramString);
        }
      }
     if(str==null) {
       str = readFile(buildFilePath(paramContext, paramString));
       if (str != null) {
         memoryCache.put(paramString, str);
       }
       return str;
     }
      return str;
    }
    return null;
  }

  public static String remove(Context paramContext, String paramString)
  {
    String str = buildFilePath(paramContext, paramString);
    new File(str).delete();
    // The file is deleted first; the return value comes only from memory, so it is null if the
    // reference was cleared even when a file existed.
    SoftReference localSoftReference = (SoftReference)memoryCache.map.remove(paramString);
    if (localSoftReference == null)
      return null;
    return (String)localSoftReference.get();
  }

  private static void deleteExpired(Context paramContext)
  {
    if (!cleanupDone) {
      cleanupDone = true;
      try {
        String[] arrayOfString = paramContext.getFilesDir().list();
        if (arrayOfString != null) {
          int i = arrayOfString.length;
          for (int j = 0; j < i; j++) {
            String str = arrayOfString[j];
            // Only names ending in the cache suffix are touched, and only when now is strictly
            // past lastModified plus seven days.
            if (str.endsWith(CACHE_SUFFIX)) {
              File localFile = new File(paramContext.getFilesDir().getAbsolutePath() + "/" + str);
              if (System.currentTimeMillis() > localFile.lastModified() + 604800000L) {
                localFile.delete();
              }
            }
          }
        }
      }
      catch (Exception localException) {
        localException.printStackTrace();
        return;
      }
    }
  }
}
