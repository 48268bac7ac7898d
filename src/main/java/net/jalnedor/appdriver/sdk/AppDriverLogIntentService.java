/*
 * Receives the commands sent by AppDriverLogIntentServiceClient on the IntentService worker
 * thread, one intent at a time, and forwards each to SessionManager. The COMMAND extra picks the
 * call, and the event and error commands read their data from the AppDriverLogEventExtra under
 * EX_OBJECT. A normal stop ends the session only when this process is not in the foreground, while
 * a forced stop always ends it.
 */
package net.jalnedor.appdriver.sdk;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import net.jalnedor.appdriver.sdk.compress.SessionManager;

public class AppDriverLogIntentService extends IntentService {

    /**
     * IntentService uses the name for its worker thread.
     */
    public AppDriverLogIntentService(String name) {
        super(name);
    }

    /**
     * The system needs this no-argument constructor to create the service.
     */
    public AppDriverLogIntentService() {
        super("AppDriverLogIntentService");
    }

    /* (非 Javadoc)
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // Commands that arrive before the SDK is initialized are dropped, not queued.
        if (!AppDriverUtils.isContextReady()) {
            return;
        }

        // A missing EX_OBJECT makes exObj null below; the resulting NullPointerException is caught
        // and logged.
        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String command = extras.getString(AppDriverLogEventExtra.COMMAND);
            if (command == null) {
                return;
            }
            // A command that matches none of these branches is ignored.
            if (command.equals(AppDriverLogEventExtra.START_SESSION)) {
                SessionManager.startSession();
            } else if (command.equals(AppDriverLogEventExtra.LOG_EVENT)) {
                AppDriverLogEventExtra exObj =
                        (AppDriverLogEventExtra) extras.getSerializable(AppDriverLogEventExtra.EX_OBJECT);
                // LOG_EVENT carries only a name; LOG_EVENTS also passes the parameter map.
                SessionManager.logEvent(exObj.getEventName());
            } else if (command.equals(AppDriverLogEventExtra.LOG_EVENTS)) {
                AppDriverLogEventExtra exObj =
                        (AppDriverLogEventExtra) extras.getSerializable(AppDriverLogEventExtra.EX_OBJECT);
                SessionManager.logEvent(exObj.getEventName(), exObj.getParams());

            } else if (command.equals(AppDriverLogEventExtra.LOG_ERROR)) {
                AppDriverLogEventExtra exObj =
                        (AppDriverLogEventExtra) extras.getSerializable(AppDriverLogEventExtra.EX_OBJECT);
                SessionManager.logError(exObj.getErrorName(), exObj.getErrorMessage(), exObj.getThrowable());

            } else if (command.equals(AppDriverLogEventExtra.STOP_SESSION)) {
                // Finds this process among the running processes to decide whether the app has
                // left the foreground.
                final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                final List<ActivityManager.RunningAppProcessInfo> taskList = am.getRunningAppProcesses();
                final int mpid = android.os.Process.myPid();

                // A process that is not in the list counts as foreground.
                Boolean isForeground = true;
                Iterator<ActivityManager.RunningAppProcessInfo> itr = taskList.iterator();
                while (itr.hasNext()) {
                    ActivityManager.RunningAppProcessInfo ti = itr.next();
                    if (ti.pid == mpid) {
                        // Example: importance IMPORTANCE_FOREGROUND keeps the session going, and
                        // any other importance such as background stops it.
                        isForeground =
                                ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        break;
                    }
                }

                if (!isForeground) {
                    SessionManager.stopSession();
                }

                return;
            } else if (command.equals(AppDriverLogEventExtra.FORCE_STOP_SESSION)) {
                // Skips the foreground check.
                SessionManager.stopSession();
                return;
            }

        } catch (NullPointerException e) {
            // Drops the intent after logging, so one bad command does not stop later intents from
            // being handled.
            AppDriverUtils.logErrorWithThrowable("AppDriverLogIntentService", "null pointer error", e);
        }

    }

}
