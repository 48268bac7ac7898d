/*
 * Runs two separate caches. saveObject and isCacheValid handle Java-serialized objects in the
 * app's private storage, stamping and checking a save time kept in a preference. The remaining
 * methods read and write UTF-8 text files under an appdriver_cache directory on external storage.
 * loadAppList joins the text side to AppList.parse.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;

public class FileCache2 //缓存文件类
{

  /**
   * Writes the object with Java serialization, replacing the file. The timestamp preference is
   * updated only if writing succeeded, because both exception paths return before reaching it.
   */
  public static void saveObject(Context context, Object ser, String file, String pref)
  {
    if (ser == null)
      return;

    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try
    {
      fos = context.openFileOutput(file, Context.MODE_PRIVATE);
      oos = new ObjectOutputStream(fos);
      oos.writeObject(ser);
    }
    catch (FileNotFoundException e)
    {
      return;
    }
    catch (IOException e)
    {
      return;
    }
    finally
    {
      try
      {
        if (oos != null) oos.close();
        if (fos != null) fos.close();
      }
      catch (IOException e)
      {
      }
    }

    AppDriverUtils.putPref(context, pref, String.valueOf(System.currentTimeMillis()));
  }

  /**
   * The cache counts as valid only if the preference is not "0", the file can be opened, and the
   * stored time is nonzero and less than 86400000 ms (24 hours) old. A missing file raises
   * FileNotFoundException, an IOException, and gives false.
   */
  public static boolean isCacheValid(Context context, String file, String pref) //判断缓存是否有效
  {
    try
    {
      if (AppDriverUtils.getPref(context, pref).equals("0"))
        return false;
      context.openFileInput(file).close();
      long last = Long.parseLong(AppDriverUtils.getPref(context, pref));
      if (last == 0L)
        return false;
      if (System.currentTimeMillis() - last >= 86400000L) {
        return false;
      }
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  public static boolean writeCacheFile(String xmlString, String filename)
  {
    File appMarketBaseDir = new File(Environment.getExternalStorageDirectory(), "appdriver_cache");
    if (!appMarketBaseDir.exists()) {
      appMarketBaseDir.mkdirs();
    }
    File appMarketCacheFile = new File(appMarketBaseDir, filename);
    if (!appMarketCacheFile.exists()) {
      appMarketCacheFile.delete();
    }

    return writeFile(appMarketCacheFile, xmlString);
  }

  /**
   * readCacheFile returns an empty string rather than null when the file is absent, and parse
   * returns null on a parser failure.
   */
  public static AppList loadAppList(String filename)
  {
    AppList list = AppList.parse(readCacheFile(filename).toString());
    return list;
  }

  public static String readCacheFile(String filename)
  {
    File appMarketBaseDir = new File(Environment.getExternalStorageDirectory(), "appdriver_cache");
    if (!appMarketBaseDir.exists()) {
      appMarketBaseDir.mkdirs();
    }
    File appMarketCacheFile = new File(appMarketBaseDir, filename);

    return readFile(appMarketCacheFile);
  }

  /**
   * Anything of 10 characters or fewer, including an absent file read as "", counts as no data.
   */
  public static boolean hasCacheData(String filename)
  {
    String xmlString = readCacheFile(filename);

    return xmlString.length() > 10;
  }

  public static void deleteCacheFile(String filename)
  {
    File appMarketBaseDir = new File(Environment.getExternalStorageDirectory(), "appdriver_cache");
    if (!appMarketBaseDir.exists()) {
      appMarketBaseDir.mkdirs();
    }
    File appMarketCacheFile = new File(appMarketBaseDir, filename);
    if (appMarketCacheFile.exists())
    {
      appMarketCacheFile.delete();
    }
  }

  /**
   * Joins lines with their line breaks removed. Returns "" for a missing path or a directory, and
   * whatever was read so far if an exception occurs.
   */
  public static String readFile(File file)
  {
    String result = "";
    try
    {
      if ((!file.isFile()) || (!file.exists())) {
        return result;
      }
      InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
      BufferedReader bufReader = new BufferedReader(reader);

      String line = "";
      while ((line = bufReader.readLine()) != null) {
        result = result + line;
      }
      reader.close();
    }
    catch (Exception e)
    {
    }

    return result;
  }

  /**
   * Creates the file if needed and overwrites its contents; returns false on any exception instead
   * of throwing.
   */
  public static boolean writeFile(File file, String txt)
  {
    try
    {
      if (!file.exists()) file.createNewFile();
      OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
      BufferedWriter bufWriter = new BufferedWriter(writer);
      bufWriter.write(txt);
      bufWriter.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }
}
