/*
 * Offers static calls that turn each logging request into an intent for AppDriverLogIntentService,
 * so the SessionManager work runs on the service's worker thread and not on the caller's. Event
 * and error calls wrap their data in an AppDriverLogEventExtra. Session commands send only the
 * command name. Every call does nothing while the stored context is null.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Map;


/**
 * Static-only helper, never instantiated.
 */
public final class AppDriverLogIntentServiceClient {
    /**
     * Read once when the class initializes. If SdkConfig.appContext is set later, this stays null and
     * every call returns without sending anything.
     */
    private static Context context = SdkConfig.appContext;

    /**
     * Carries no payload; the service starts the session from the command alone.
     */
    public static void startSession() {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.START_SESSION);
        // Intents are queued and handled in the order sent, so a start sent before an event is
        // processed first.
        context.startService(intent);
    }

    public static void logEvent(String eventName) {
        if (context == null) {
            return;
        }

        // The service casts the EX_OBJECT extra back to this type and reads its event name.
        final AppDriverLogEventExtra exObj = new AppDriverLogEventExtra(eventName);
        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.LOG_EVENT);
        intent.putExtra(AppDriverLogEventExtra.EX_OBJECT, exObj);
        context.startService(intent);
    }

    public static void logEvent(String eventName, Map params) {
        if (context == null) {
            return;
        }

        final AppDriverLogEventExtra exObj = new AppDriverLogEventExtra(eventName, params);
        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        // Uses LOG_EVENTS so that the service calls the two-argument logEvent with the map.
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.LOG_EVENTS);
        intent.putExtra(AppDriverLogEventExtra.EX_OBJECT, exObj);
        context.startService(intent);
    }


    public static void logError(String errorName, String errorMessage, Throwable cause) {
        if (context == null) {
            return;
        }

        final AppDriverLogEventExtra exObj =
                new AppDriverLogEventExtra(errorName, errorMessage, cause);
        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        // Error name, message and cause all travel in the one serialized object.
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.LOG_ERROR);
        intent.putExtra(AppDriverLogEventExtra.EX_OBJECT, exObj);
        context.startService(intent);
    }


    public static void stopSession() {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        // The service ends the session only when the process is not in the foreground.
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.STOP_SESSION);
        context.startService(intent);
    }

    public static void forceStopSession() {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AppDriverLogIntentService.class);
        // The service ends the session regardless of foreground state.
        intent.putExtra(AppDriverLogEventExtra.COMMAND, AppDriverLogEventExtra.FORCE_STOP_SESSION);
        context.startService(intent);
    }


}
