/*
 * Static helpers used across the SDK: flag-gated logging, signed queries and hex hashes, dates in
 * a fixed zone, small private files and preferences looked up by name, device and network checks,
 * and layout scaling. debugMode and verboseMode are global switches read at call time. They also
 * change the base address from getBaseUrl and the name from getEnvironmentName. The file, network
 * and preference helpers need SdkConfig.appContext to be set first, and isContextReady reports
 * whether it is set and the OS check passes.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Utility methods helper.
 */
public class AppDriverUtils {
    private static final String LOG_TAG = "AppDriverUtil";

    /**
     * Public and mutable; besides debug logging it selects the sandbox base in getBaseUrl and the
     * "sandbox" environment name.
     */
    public static Boolean debugMode = false;
    private static Boolean verboseMode = false;
    
    static void setDebugMode(Boolean value){
        debugMode = value;
    }
    static void setVerboseMode(Boolean value){
        verboseMode = value;
    }
    
    /**
     * Verbose output has its own switch, so enabling debugMode alone does not print these
     * messages.
     */
    static void logVerbose(String tag, String message){
        if (verboseMode)
            Log.i(tag, message);
    }
    
    public static void logDebug(String tag, String message){
        if (debugMode)
            Log.i(tag, message);
    }
    
    static void logError(String tag, String message){
        if (debugMode)
            Log.e(tag, message);
    }
    
    public static void logErrorWithThrowable(String tag, String message, Throwable e){
        // Only the throwable's toString is logged, not its stack trace.
        if (debugMode)
            Log.e(tag, message + ": " + e.toString());
    }

    /**
     * Builds a URL-encoded query from the parameters and appends a SHA-256 digest
     * of their values joined by commas and followed by the secret key.
     */
    public static String buildSignedQuery(SortedMap<String, String> sortedSearchParams, String secretKey) {
        StringBuilder sb = new StringBuilder();
        StringBuilder verificationData = new StringBuilder();

        // The sorted map fixes key order, so the same parameters always give the same query and
        // the same digest input.
        for (String key : sortedSearchParams.keySet()) {
            sb.append(key);
            sb.append("=");

            try {
                // The query holds the URL-encoded value, but the digest input below holds the raw
                // value: for key b with value "x y" the query gets b=x+y& and the digest data gets
                // x y followed by a comma.
                sb.append(URLEncoder.encode(sortedSearchParams.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }

            sb.append("&");
            // Example: params {a=1, b=x y} with secret k give digest input "1,x y,k" and the
            // result "a=1&b=x+y&digest=" followed by 64 hex characters.
            verificationData.append(sortedSearchParams.get(key));
            verificationData.append(",");

        }

        // The secret follows the last value's trailing comma and never appears in the query; with
        // an empty map the digest covers the secret alone.
        verificationData.append(secretKey);


        // Every pair already ends with "&", so the digest pair can follow directly.
        StringBuilder builder = new StringBuilder(sb.toString());
        builder.append("digest=");
        builder.append(AppDriverUtils.sha256Hex(verificationData.toString()));

        return builder.toString();
    }

    static String sha256Hex(String cipher) {
    	
    	MessageDigest md = null;
    	
    	try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			AppDriverUtils.logErrorWithThrowable(LOG_TAG, "sha256ToHexString", e);
		}
    	
        StringBuilder strBuilder = new StringBuilder();
        // getBytes uses the platform default charset, so non-ASCII input is hashed as that charset
        // encodes it.
        md.update(cipher.getBytes());
        byte[] b = md.digest();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff turns a signed byte into 0-255, e.g. -1 becomes 255 and prints as
            // "ff".
            int j = b[i] & 0xff;
            String t = Integer.toHexString(j);
            // Single-digit values get a leading zero, e.g. 10 becomes "0a", keeping two characters
            // per byte and 64 in all.
            if (t.length() == 1)
                strBuilder.append("0");
            strBuilder.append(t);
        }
        return strBuilder.toString();
    }

    public static String getBaseUrl(){
        return debugMode ? "http://sandbox.adserver.example/" : "http://adserver.example/";
    }
    
    /**
     * A new formatter is built on every call, so callers on different threads never share a
     * SimpleDateFormat, which is not thread-safe.
     */
    private static DateFormat createDateFormat() {
    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	// All formatting and parsing use this fixed zone, not the device zone, so strings mean the
    	// same instant on every device.
    	sdf.setTimeZone(TimeZone.getTimeZone("JST"));
		return sdf;
    }
    
    public static String nowAsString() {
		return createDateFormat().format(new Date());
    }
    
    static String formatDate(Date date) {
    	return createDateFormat().format(date);
    }
    
    /**
     * Returns null when the text does not match the pattern; the error is logged only in debug
     * mode.
     */
    static Date parseDate(String value) {
    	Date date = null;
		try {
			date = createDateFormat().parse(value);
		} catch (ParseException e) {
            AppDriverUtils.logErrorWithThrowable(LOG_TAG, "convertStringToDate", e);
		}
    	return date;
    }
    
    public static String nullToEmpty(String value) {
    	return value == null ? "" : value;
    }
    
    static String generateUuid() {
    	return UUID.randomUUID().toString();
    }
    
    /**
     * The id is generated once and kept in a private file, so later calls return the same value
     * until the app's files are cleared.
     */
    public static String getAppDriverUuid() {
    	String key = "appdriver_uuid";
    	String uuid = readFile(key);
    	// readFile gives null for a missing file or unset context; an empty file gives "" and is
    	// kept as is.
    	if (uuid == null) {
    		uuid = generateUuid();
    		// If the write fails silently, this id is still returned, but a new one is generated
    		// on the next call.
    		writeFile(key, uuid);
    	}
    	return uuid;
    }
    
    public static String getEnvironmentName() {
    	// verboseMode is checked first, so with both flags set the name is "development".
    	if (verboseMode)
    		return "development";
    	else if (debugMode)
    		return "sandbox";
    	else
    		return "production";
    }
    
    public static boolean isNetworkConnected() {
		boolean connected = false;
		// Needs SdkConfig.appContext to be set; there is no null check here.
		ConnectivityManager cm = (ConnectivityManager) SdkConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null)
			connected = cm.getActiveNetworkInfo().isConnected();
    	return connected;
    }
    
    static boolean isOsSupported() {
    	String release = Build.VERSION.RELEASE;
		AppDriverUtils.logDebug(LOG_TAG, "OS version : " + release);
    	// Only the exact release string "1.6" is rejected; every other value passes.
    	if (release.equals("1.6"))
    		return false;
    	return true;
    }
    
    public static void writeFile(String key, String contents) {
    	try {
			// MODE_PRIVATE replaces any earlier contents of the file named by key.
			FileOutputStream fos = SdkConfig.appContext.openFileOutput(key, Context.MODE_PRIVATE);
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
			writer.append(contents);
			// Closing the writer flushes its buffer first; every failure, including an unset
			// context, is swallowed, so callers cannot tell whether the write happened.
			writer.close();
			fos.close();
		} catch (NullPointerException | UnsupportedEncodingException | FileNotFoundException e) {
		} catch (IOException e) {
		}
    }
    
    public static String readFile(String key) {
		AppDriverUtils.logDebug(LOG_TAG, key);
		StringBuilder builder = new StringBuilder();
		try {
			FileInputStream fis = SdkConfig.appContext.openFileInput(key);
			InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			String line = null;
			// Lines are joined without their line breaks, so text written with newlines comes back
			// as one line.
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}

			bufferedReader.close();
			inputStreamReader.close();
			fis.close();

			return builder.toString();
		} catch (NullPointerException | FileNotFoundException e) {
		} catch (IOException e) {
		}
		return null;
    }
    
    public static boolean isContextReady() {
    	// The OS check runs first, so an unsupported release reports false even with a context
    	// set.
    	if (!isOsSupported())
    		return false;
    	if (SdkConfig.appContext == null)
    		return false;
    	return true;
    }
    
    static StringBuilder concatStrings(String... strings) {
    	StringBuilder builder = new StringBuilder();
    	for (String string : strings) {
    		builder.append(string);
    	}
    	return builder;
    }
    
    public static boolean fileExists(String fname) {
    	return SdkConfig.appContext.getFileStreamPath(fname).exists();
    }
    
    static FilenameFilter createRegexFilter(String regex) {
    	return new RegexFilenameFilter(regex);
    }
    
    static String getOrientationName(Activity activity) {
    	// Any value other than landscape, including undefined, is reported as portrait.
    	int orientation = activity.getResources().getConfiguration().orientation;
    	if (Configuration.ORIENTATION_LANDSCAPE == orientation)
    		return "landscape";
    	return "portrait";
    }
    
    static void setOrientation(Activity activity, String orientation) {
		// Any other string, including null, requests portrait.
		if ("landscape".equals(orientation))
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
	static String substituteString(String inString) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < inString.length(); i++) {
			builder.append(substituteChar(inString, i));
		}
		return builder.toString();
	}

	// Maps the character at the given index through the substitution tables.
	static char substituteChar(String inString, final int i) {
		// The first index in SOURCE_CHARS holding the character wins, and the character at that
		// index of TARGET_CHARS is returned.
		for (int j = 0; j < SubstitutionTables.SOURCE_CHARS.length(); j++) {
			if (inString.charAt(i) == SubstitutionTables.SOURCE_CHARS
					.charAt(j))
				return SubstitutionTables.TARGET_CHARS.charAt(j);
		}
		// Characters absent from SOURCE_CHARS all map to the first character of TARGET_CHARS.
		return SubstitutionTables.TARGET_CHARS.charAt(0);
	}
    
    
    static String md5Hex(String original) {
		MessageDigest md;
		StringBuffer sbRtn = new StringBuffer("");
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(original.getBytes());
			byte b[] = md.digest();

			int i;
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Adding 256 maps negative bytes to 0-255, e.g. -16 becomes 240 and prints "f0";
				// values below 16 get a leading zero, giving 32 characters.
				if (i < 0)
					i += 256;
				if (i < 16)
					sbRtn.append("0");
				sbRtn.append(Integer.toHexString(i));

			}
   	 } catch (NoSuchAlgorithmException e) {
   		 e.printStackTrace();
   		 return "";
   	 }
   	return sbRtn.toString();
    }
    
    /**
     * Exact double comparisons choose a fixed factor; for 200, scale 1.5 gives 200, 1.0 gives 133,
     * 0.75 gives 100 and any other scale gives 240, each cast truncating toward zero.
     */
    static int scaleByDensity(int value) {
    	if (SdkConstants.scale == 1.5)
    		return value;
    	if (SdkConstants.scale == 1.0)
    		return (int) (value * 0.666);
    	if (SdkConstants.scale == 0.75)
    		return (int) (value * 0.5);
    	return (int) (value * 1.2);
    }

    static int scaleForHighDensity(int value) {
    	// Only scales above 1.5 shrink the value, e.g. 200 becomes 160.
    	if (SdkConstants.scale > 1.5)
    		return (int) (value * 0.8);
    	return value;
    }
    
    /**
     * Each missing digit adds two spaces, e.g. padLeft(7, 3) gives four spaces then "7"; longer
     * values come back unchanged.
     */
    static String padLeft(int value, int count) {
		String string = String.valueOf(value);
		if (string.length() > count)
			return string;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count - string.length(); i++) {
			builder.append("  ");
		}
		builder.append(string);
		return builder.toString();
    }
    
    static String padLeftString(String value, int count) {
		if (value.length() > count)
			return value;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count - value.length(); i++) {
			builder.append("  ");
		}
		builder.append(value);
		return builder.toString();
    }
    
    static int dpToPx(Context context, float dp) {
    	float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before the cast rounds positive values to nearest, e.g. 10.5 dp at density
    	// 1.5 gives 16.25 and then 16.
    	return (int) (dp * scale + 0.5f);
    }
    
    static String getPref(Context context, String key) {
		// Each key has its own preferences file named after it, so getPref and putPref must be
		// given the same key.
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
	    // A missing value and an empty value both read as "0".
	    if (prefs.getString(key, "").equals("")) {
	    	return "0";
	    } else {
	    	return prefs.getString(key, "");
	    }
    }
    
    public static void putPref(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		editor.commit();
    }
    
    static HttpClient createDefaultHttpClient() {
        return new DefaultHttpClient();
    }

    /**
     * True for a file written less than SdkConstants.cacheDurationMillis ago.
     */
    static boolean isFileFresh(File f) {
        // The exists check keeps a missing file, whose lastModified is 0, from being compared; a
        // file is fresh only while its age is strictly below the duration.
        return f.exists()
                && System.currentTimeMillis() - f.lastModified() < SdkConstants.cacheDurationMillis;
    }

    static String getTodayKey() {
        return AppDriverDownloader.buildFileSuffix();
    }

    static boolean clearFileCache() {
    	return new FileCache().clearFiles();
    }
    
    static boolean clearFileCache(Context context) {
    	return new FileCache(context).clearFiles();
    }
    
	public static String getMetaValue(ApplicationInfo info, String key) {
		Bundle bundle = info.metaData;
		// Expects info.metaData to be non-null.
		Object obj = bundle.get(key);
		String value = null;
		// Integer values become their decimal text; other values go through getString, which
		// returns null for non-string types and missing keys.
		if (obj instanceof Integer)
			value = String.valueOf(obj);
		else
			value = bundle.getString(key);
		return value;
    }
}
