/*
 * Chooses a directory for cached files and maps string keys to files in it. The context
 * constructor uses an appdriver_cache folder on mounted external storage and otherwise the app's
 * internal cache folder. The no-argument constructor has no such fallback and leaves cacheDir
 * null, which isAvailable then reports as false. clearFiles deletes the folder's entries and
 * reports whether listing them worked.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;

import java.io.File;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					"appdriver_cache");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}
	
    public FileCache()
    {
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "appdriver_cache");
        if(cacheDir == null)
        {
            return;
        } else
        {
            if(!cacheDir.exists())
                cacheDir.mkdirs();
            return;
        }
    }


	/**
	 * True when there is a cache folder to write to.
	 */
	public boolean isAvailable() {
		return cacheDir != null && cacheDir.isDirectory();
	}

	public File fileFor(String key) {
		// Names are the key's hashCode in decimal, so a name may start with a minus sign, and keys
		// with equal hash codes share one file.
		String filename = String.valueOf(key.hashCode());

		File f = new File(cacheDir, filename);
		return f;
	}

	public boolean clearFiles() {
		try {
			// When cacheDir is null, missing or not a folder, this call or the length read below
			// throws, which is caught and returns false.
			File[] files = cacheDir.listFiles();
			File[] fileList = files;
			int length = fileList.length;
			for (int i = 0; i < length; i++) {
				File f = fileList[i];
				// Results of delete are ignored, and a non-empty subfolder cannot be removed this
				// way, so true does not mean the folder is empty.
				f.delete();
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
