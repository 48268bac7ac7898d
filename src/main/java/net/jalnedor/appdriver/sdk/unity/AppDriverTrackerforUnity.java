package net.jalnedor.appdriver.sdk.unity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.jalnedor.appdriver.sdk.AppDriverTracker;
import net.jalnedor.appdriver.sdk.compress.EventSender;

/**
 * Unity entry point. Calls that create a Handler either set the Unity flag first or pass a
 * main-looper Handler, so they work from threads without a Looper.
 */
public final class AppDriverTrackerforUnity {

    /**
     * Apply the test server.
     *
     * @param isTestMode
     */
    public static void setTestMode(boolean isTestMode) {
        AppDriverTracker.setTestMode(isTestMode);
    }

    public static void setDevMode(boolean isDevMode) {
        AppDriverTracker.setDevMode(isDevMode);
    }

    public static void setRefresh(int count, String cid) {
        AppDriverTracker.setRefresh(count, cid);
    }

    /**
     * Share the installation information method.
     * @param connectionTypeId : ConnectionTypeId
     * @param conversionKey : ConversionKey
     */
    public static void childActionComplete(String connectionTypeId, String conversionKey) {
        // The flag must be set before delegating, because AppDriverTracker picks the Handler from
        // it. It stays set for every later call in the process.
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.childActionComplete(connectionTypeId, conversionKey);
    }

    /**
     * Share the installation information method.
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void childActionComplete(String connectionTypeId) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.childActionComplete(connectionTypeId);
    }

    /**
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void targetComplete(String connectionTypeId) {
        // No flag is set here, since this path builds no Handler.
        AppDriverTracker.targetComplete(connectionTypeId);
    }

    /**
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void targetCancel(String connectionTypeId) {
        AppDriverTracker.targetCancel(connectionTypeId);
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
        AppDriverTracker.paymentComplete(currencyCode, transactionId, price, count, params);
    }

    public static void setVerboseMode(boolean isVerboseMode){
        AppDriverTracker.setVerboseMode(isVerboseMode);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey : EventKey,
     * @param requestType : RequestType,
     * @param connectionTypeId : ConnectionTypeId
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey, int requestType, String connectionTypeId) {
        // Setting the flag first makes the delegated call use the main looper instead of the
        // calling thread's Looper.
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(context, serviceId, eventKey, requestType, connectionTypeId);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey : EventKey,
     * @param requestType : RequestType
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey, int requestType) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(context, serviceId, eventKey, requestType);
    }

    /**
     * Setting AppDriver service information at ad process
     *
     * @param context : Context,
     * @param serviceId : ServiceId,
     * @param eventKey : EventKey,
     */
    public static void requestAppDriver(Context context, int serviceId, String eventKey) {
        AppDriverTracker.setUnityFlag(true);
        AppDriverTracker.requestAppDriver(context, serviceId, eventKey);
    }

    /**
     * @param context : Context
     * @param conversionKey : ConversionKey
     */
    public static void actionComplete(Context context, String conversionKey) {
        // This builds the sender directly instead of calling AppDriverTracker.actionComplete,
        // which always uses new Handler() and would throw on a thread without a Looper.
        new EventSender(context, new Handler(Looper.getMainLooper()), conversionKey).start();
    }
}
