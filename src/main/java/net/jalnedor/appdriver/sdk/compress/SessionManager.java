/*
 * Keeps one session id in a static field and sends every log through send, which adds the shared
 * parameters and runs an EventSender directly on the caller's thread. The public logs are
 * synchronized on the class, so logs go out one at a time and the caller waits for each request to
 * finish.
 */
package net.jalnedor.appdriver.sdk.compress;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import net.jalnedor.appdriver.sdk.AppDriverUtils;
import net.jalnedor.appdriver.sdk.SdkConstants;

/**
 * The app's usage session, logged to the ad service: its start, its events, its errors and its
 * stop. Each log is sent at once, signed like the SDK's other requests, to the server of the
 * environment in force (production, or the sandbox for the sandbox and development environments).
 * It carries the device's uuid and ip, the session id, the locale and the SDK's build version; a
 * log sent while no session is open is marked incompleted.
 */
public final class SessionManager {
    /**
     * Null when no session is open; the id then goes out empty and the log is marked incompleted.
     */
    private static String sessionId;

    private SessionManager() {
    }

    public static synchronized void startSession() {
        // A new id is made before the start log, so the start carries it.
        sessionId = UUID.randomUUID().toString();
        send("start", null);
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static synchronized void logEvent(String name, Map params) {
        // Keys and values of params go through String.valueOf, so a null value is sent as the text
        // null.
        SortedMap<String, String> values = new TreeMap<String, String>();
        values.put(SdkConstants.eventParam, name);
        if (params != null)
            for (Object key : params.keySet())
                values.put(String.valueOf(key), String.valueOf(params.get(key)));
        send("event", values);
    }

    public static synchronized void logError(String name, String message, Throwable throwable) {
        SortedMap<String, String> values = new TreeMap<String, String>();
        values.put(SdkConstants.eventParam, name);
        values.put("message", AppDriverUtils.nullToEmpty(message));
        if (throwable != null)
            values.put("error", throwable.toString());
        send("error", values);
    }

    public static synchronized void stopSession() {
        // The stop log is sent before the id is cleared, so it still carries the session.
        send("stop", null);
        sessionId = null;
    }

    private static void send(String endpoint, SortedMap<String, String> values) {
        SortedMap<String, String> params = new TreeMap<String, String>();
        if (values != null)
            params.putAll(values);
        // Set after the caller's values, so these overwrite any caller key of the same name.
        params.put(SdkConstants.uuidParam, AppDriverUtils.getAppDriverUuid());
        params.put(SdkConstants.ipParam, ipAddress());
        params.put(SdkConstants.sessionIdParam, AppDriverUtils.nullToEmpty(sessionId));
        params.put(SdkConstants.localeParam, Locale.getDefault().toString());
        params.put(SdkConstants.versionParam, SdkConstants.sdkBuildVersion);
        params.put(SdkConstants.isIncompletedParam, sessionId == null ? "1" : "0");
        // Only the production environment uses the production server; any other name, including a
        // null one, picks the sandbox.
        String server = SdkConstants.productionEnv.equals(AppDriverUtils.getEnvironmentName())
                ? SdkConstants.serverUrl : SdkConstants.sandboxServerUrl;
        new EventSender("session/" + endpoint, params, server).run();
    }

    /** The device's first IPv4 address that isn't the loopback, or an empty string. */
    private static String ipAddress() {
        try {
            // A four-byte address is IPv4, while IPv6 addresses have sixteen, so the first
            // non-loopback IPv4 address found is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress address : Collections.list(nif.getInetAddresses()))
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4)
                        return address.getHostAddress();
        } catch (Exception e) {
            // Any failure while listing interfaces is logged, and the method then returns an empty
            // string.
            AppDriverUtils.logErrorWithThrowable("SessionManager", "ip", e);
        }
        return "";
    }
}
