/*
 * Builds the query for one event in a sorted map, with the event chosen by which constructor is
 * used. On run it adds device and SDK parameters, signs the query, fetches the URL and reports the
 * outcome. SessionManager calls run directly, so its logs go out on the caller's thread, while
 * OfferWallService starts the sender as a thread.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.SortedMap;
import java.util.TreeMap;

import net.jalnedor.appdriver.sdk.AppDriverUtils;
import net.jalnedor.appdriver.sdk.PayloadCodec;
import net.jalnedor.appdriver.sdk.SdkConfig;
import net.jalnedor.appdriver.sdk.SdkConstants;

/**
 * Sends one tracking event to the ad service on its own thread: the launch or the install, a
 * conversion, a child install or action, a target's completion or cancel, or a purchase.
 * <p>
 * The URL is the tracking server (the sandbox server in test or dev mode), then
 * "&lt;sdk version&gt;.&lt;site id&gt;" and the event's endpoint, then the query signed with the
 * site key. The install is sent until the service has answered it once: the
 * "appdriver_install_sendComplete" file marks it sent, and AppDriverTracker removes that file when
 * a new click_id arrives. A handler given to the sender gets message 1 (sent) or 0 (failed) with
 * the reply body.
 */
public class EventSender extends Thread {

    public static final String INSTALL_MARKER = "appdriver_install_sendComplete";
    private static final String LOG_TAG = "EventSender";

    private final Handler handler;
    /**
     * A TreeMap keeps the keys sorted, so buildSignedQuery always gets the same parameters in the
     * same order.
     */
    private final SortedMap<String, String> params = new TreeMap<String, String>();
    private String endpoint;
    /**
     * Null until buildUrl picks a server, unless the session constructor set one.
     */
    private String server;

    /** The launch, or the install until it has been sent once. */
    public EventSender(Context context, Handler handler, int requestType, String eventName) {
        this.handler = handler;
        // Once the marker file exists, every later start sends a launch instead.
        boolean installed = AppDriverUtils.fileExists(INSTALL_MARKER);
        endpoint = installed ? "launch" : "install";
        params.put("mode", String.valueOf(requestType));
        putIfSet("event", eventName);
        putClickIds();
    }

    /** A conversion of the app that the click led to. */
    public EventSender(Context context, Handler handler, String conversionKey) {
        this.handler = handler;
        endpoint = "action";
        putIfSet("conversion_key", conversionKey);
        putClickIds();
    }

    /** A child install or action under a connection type id. */
    public EventSender(Handler handler, String connectionTypeId, String conversionKey) {
        this.handler = handler;
        endpoint = "child";
        putIfSet("cid", connectionTypeId);
        putIfSet("conversion_key", conversionKey);
    }

    /** Target complete (1) or cancel (2). */
    public EventSender(int result, String connectionTypeId) {
        this.handler = null;
        endpoint = "target";
        // Any result other than 1, not just 2, is sent as cancel.
        params.put("result", result == 1 ? "complete" : "cancel");
        putIfSet("cid", connectionTypeId);
    }

    /** A session log (SessionManager): its endpoint, parameters and server. */
    EventSender(String endpoint, SortedMap<String, String> values, String server) {
        this.handler = null;
        this.endpoint = endpoint;
        this.server = server;
        params.putAll(values);
    }

    /** A purchase. */
    public EventSender(String currencyCode, String transactionId, float price, int count, String extra) {
        this.handler = null;
        endpoint = "payment";
        putIfSet("currency", currencyCode);
        putIfSet("transaction_id", transactionId);
        params.put("price", String.valueOf(price));
        params.put("count", String.valueOf(count));
        putIfSet("params", extra);
    }

    private void putIfSet(String key, String value) {
        if (value != null)
            params.put(key, value);
    }

    /**
     * The stored click_id and the configured clickId go out as click_id and cid; either one is
     * left out when null.
     */
    private void putClickIds() {
        putIfSet("click_id", AppDriverUtils.readFile("appdriver_click_id"));
        putIfSet("cid", SdkConfig.clickId);
    }

    /**
     * Device and SDK parameters are added here rather than in the constructors, so the send time
     * is that of the request itself; each call overwrites the same keys.
     */
    String buildUrl() {
        params.put(SdkConstants.uuidParam, AppDriverUtils.getAppDriverUuid());
        params.put(SdkConstants.modelParam, AppDriverUtils.nullToEmpty(Build.MODEL));
        params.put(SdkConstants.systemParam, AppDriverUtils.nullToEmpty(Build.VERSION.RELEASE));
        params.put(SdkConstants.sdkVersionParam, SdkConstants.sdkVersionShort);
        params.put(SdkConstants.sendTimeParam, AppDriverUtils.nowAsString());
        params.put(SdkConstants.carrierParam, SdkConfig.networkOperatorName);
        params.put(SdkConstants.spnParam, SdkConfig.simOperatorName);
        if (SdkConfig.rooted)
            params.put(SdkConstants.privilegedParam, "1");
        // The refresh count and marker go out only together, and only when refreshCid is set.
        if (SdkConfig.refreshCid != null) {
            params.put(SdkConstants.rpParam, String.valueOf(SdkConfig.refreshCount));
            params.put(SdkConstants.markerParam, SdkConfig.refreshCid);
        }
        if (server == null)
            server = AppDriverUtils.debugMode || SdkConfig.devMode
                    ? SdkConstants.sandboxServerUrl : SdkConstants.serverUrl;
        // With appId 42 and the endpoint install, the path ends in the version, a dot, then
        // 42install, before the signed query.
        return server + SdkConstants.sdkVersionShort + "." + SdkConfig.appId + endpoint + "?"
                + AppDriverUtils.buildSignedQuery(params, SdkConfig.appKey);
    }

    @Override
    public void run() {
        // The reply is empty when the service can't be reached or doesn't answer 200.
        String body = PayloadCodec.decode(buildUrl());
        boolean sent = body.length() > 0;
        // Only a non-empty reply to an install writes the marker, so a failed install is tried
        // again on the next start.
        if (sent && endpoint.equals("install"))
            AppDriverUtils.writeFile(INSTALL_MARKER, SdkConstants.actionSuccessValue);
        AppDriverUtils.logDebug(LOG_TAG, endpoint + (sent ? " sent" : " failed"));
        // The message's what is 1 or 0, and its obj is the reply, which is empty on failure.
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(sent ? 1 : 0, body));
    }
}
