package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import net.jalnedor.appdriver.sdk.compress.EventSender;

/**
 * Mode values 1, 2 and 4 are distinct bits, and DEFAULT_MODE 3 equals PROMOTION_MODE | GYRO_MODE.
 */
public final class AppDriverTracker {

    public static final int SETTING_MODE = 0;
    public static final int PROMOTION_MODE = 1;
    public static final int GYRO_MODE = 2;
    public static final int ANALYTICS_MODE = 4;
    public static final int DEFAULT_MODE = 3;

    /**
     * Static for the whole process. Nothing in this class sets it back to false, so once the Unity
     * wrapper turns it on, every later request uses the main-looper handler.
     */
    private static boolean unityFlag = false;

    /**
     * Apply the test server.
     *
     * @param isTestMode
     */
    public static void setTestMode(boolean isTestMode) {
        SdkConfig.setTestMode(isTestMode);
    }

    public static void setDevMode(boolean isDevMode) {
        SdkConfig.setDevMode(isDevMode);
    }

    public static void setRefresh(int count, String cid) {
        SdkConfig.setRefresh(count, cid);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context
     * @param serviceId : ServiceId,
     * @param eventKey
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey) {
        requestAppDriver(context, serviceId, eventKey, DEFAULT_MODE);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey
     * @param requestType
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey, int requestType) {
        requestAppDriver(context, serviceId, eventKey, requestType, null);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey
     * @param requestType
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey, int requestType, String connectionTypeId) {
        requestAppDriver(context, serviceId, eventKey, requestType, connectionTypeId, null);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey
     * @param requestType
     * @param connectionTypeId : ConnectionTypeId
     * @param eventName : EventName
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey, int requestType, String connectionTypeId, String eventName) {
        // Must run before the click_id block, because deleteStaleInstallFiles reads
        // SdkConfig.appContext. The application context is stored so no Activity is held.
        SdkConfig.initialize(serviceId, eventKey, context.getApplicationContext());
        SdkConfig.setClickId(connectionTypeId);

        // A null intent, a non-Activity wrapper, or an opaque URI (getQueryParameter throws
        // UnsupportedOperationException) only skips click_id capture. Sending still goes ahead.
        try {
            if (context instanceof Activity) {
                Uri uri = ((Activity) context).getIntent().getData();
                if (uri != null) {
                    String clickId = uri.getQueryParameter("click_id");
                    if (clickId != null) {
                        AppDriverUtils.logDebug("AppDriverTracker", "click_id: " + clickId);
                        // Old install markers are cleared only when a new click_id arrives, and
                        // before it is stored.
                        deleteStaleInstallFiles();
                        AppDriverUtils.writeFile("appdriver_click_id", clickId);
                    }
                }
            }
        } catch (NullPointerException e) {
            //ignore
        } catch (ClassCastException e) {
            //ignore
        } catch (UnsupportedOperationException e) {
            //ignore
        }
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // as Unity callers may be. The main looper is always there.
        if(AppDriverTracker.isUnity()) {
            AppDriverUtils.logDebug("AppDriverTracker", "isUnity : " + AppDriverTracker.isUnity());
            new EventSender(context, new Handler(Looper.getMainLooper()), requestType, eventName).start();
        }else{
            new EventSender(context, new Handler(), requestType, eventName).start();
        }
    }

    // Removes install "sendComplete" files whose names carry no cid
    private static void deleteStaleInstallFiles() {
        File[] files = SdkConfig.appContext.getFilesDir().listFiles(AppDriverUtils.createRegexFilter(".*install(?!.*cid).*sendComplete"));
        for (File file : files) SdkConfig.appContext.deleteFile(file.getName());
    }

    /**
     * @param context : Context
     * @param conversionKey : ConversionKey
     */
    public static void actionComplete(Context context, String conversionKey) {
        // This always binds to the caller's Looper, whatever the Unity flag says, so it must be
        // called from a Looper thread.
        new EventSender(context, new Handler(), conversionKey).start();
    }

    /**
     * Share the installation information method.
     * @param connectionTypeId : ConnectionTypeId
     * @param conversionKey : ConversionKey
     */
    public static void childActionComplete(String connectionTypeId, String conversionKey) {
        if(AppDriverTracker.isUnity()) {
            AppDriverUtils.logDebug("AppDriverTracker", "isUnity : " + AppDriverTracker.isUnity());
            new EventSender(new Handler(Looper.getMainLooper()), connectionTypeId, conversionKey).start();
        }else{
            new EventSender(new Handler(), connectionTypeId, conversionKey).start();
        }
    }

    /**
     * Share the installation information method.
     *
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void childActionComplete(String connectionTypeId) {
        // Defaults the conversion key to "install".
        childActionComplete(connectionTypeId, "install");
    }

    /**
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void targetComplete(String connectionTypeId) {
        new EventSender(1, connectionTypeId).start();
    }

    /**
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void targetCancel(String connectionTypeId) {
        new EventSender(2, connectionTypeId).start();
    }

    /**
     * Make transaction and send the info
     *
     * @param currencyCode : CurrencyCode
     * @param transactionId : TransactionId
     * @param price : Price
     * @param count : Count
     * @param params : Params
     */
    public static void paymentComplete(String currencyCode, String transactionId, float price, int count, String params) {
        new EventSender(currencyCode, transactionId, price, count, params).start();
    }

    public static void setVerboseMode(boolean isVerboseMode){
        SdkConfig.setVerbose(isVerboseMode);
    }

    public static void setUnityFlag(boolean unityFlag) {
        AppDriverTracker.unityFlag = unityFlag;
    }

    public static boolean isUnity() {
        return unityFlag;
    }

}
