/*
 * Tests that session logging commands go from AppDriverLogIntentServiceClient, as a started
 * service intent, to AppDriverLogIntentService, which sends them to the session endpoints.
 * Robolectric records started services but does not run them, so every client call here is
 * followed by runService to deliver the intent by hand. Whether the app counts as in the
 * foreground is faked through the ActivityManager shadow's process list, and it decides whether a
 * stop is honoured.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import java.util.List;
import java.util.Map;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(SdkTestRunner.class)
public class SessionLoggingTest {
    private AdServiceStandIn standIn;
    private Application app;

    @Before
    public void startTheSdk() {
        standIn = standIn();
        app = RuntimeEnvironment.getApplication();
        AppDriverTracker.requestAppDriver(app, 42, "site-key");
        // Tests start in the background so that stop commands are not ignored unless a test says
        // otherwise.
        inForeground(false);
    }

    @After
    public void forgetSdk() {
        // Verbose mode is static; left on, it would send later tests' logs to the test host.
        AppDriverTracker.setVerboseMode(false);
        SdkConfig.appContext = null;
    }

    private void inForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo me =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Any importance other than foreground, here IMPORTANCE_CACHED, counts as the app being in
        // the background.
        me.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(me));
    }

    /** Android starts the service for the client's command, as it does in the app. */
    private void runService() {
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull("the client started no service", command);
        assertEquals(AppDriverLogIntentService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(AppDriverLogIntentService.class, command).create().get().onHandleIntent(command);
    }

    private Map<String, String> log(String kind, int n) {
        List<AdServiceStandIn.Request> logs = standIn.requests("42session/" + kind);
        // n is 1-based. When the wait fails, the message gives the number of logs that did arrive.
        assertTrue(kind + " logs: " + logs.size(), logs.size() >= n);
        return logs.get(n - 1).query;
    }

    @Test
    public void eachCommandGoesFromTheClientThroughTheService() {
        AppDriverLogIntentServiceClient.startSession();
        runService();
        Map<String, String> start = log("start", 1);
        String session = start.get("session_id");
        assertFalse(session.isEmpty());
        // An event inside an open session reports is_incompleted as "0".
        assertEquals("0", start.get("is_incompleted"));
        assertEquals("3.30802", start.get("version"));
        // The uuid sent is the one AppDriverUtils holds for this device.
        assertEquals(AppDriverUtils.getAppDriverUuid(), start.get("uuid"));
        assertNotNull(start.get("locale"));
        assertNotNull(start.get("ip"));
        assertEquals("ad-platform.example", standIn.requests("42session/start").get(0).host);

        AppDriverLogIntentServiceClient.logEvent("level_up");
        runService();
        assertEquals("level_up", log("event", 1).get("event"));
        assertEquals(session, log("event", 1).get("session_id"));

        AppDriverLogIntentServiceClient.logEvent("purchase", Map.of("item", "sword"));
        runService();
        assertEquals("sword", log("event", 2).get("item"));

        AppDriverLogIntentServiceClient.logError("crash", "boom", new IllegalStateException("bad state"));
        runService();
        assertEquals("boom", log("error", 1).get("message"));
        assertTrue(log("error", 1).get("error").contains("bad state"));

        // Unlike stopSession, forceStopSession sends the stop even while the app is in the
        // foreground.
        inForeground(true);
        AppDriverLogIntentServiceClient.forceStopSession();
        runService();
        assertEquals(session, log("stop", 1).get("session_id"));

        AppDriverLogIntentServiceClient.logEvent("late");
        runService();
        // Once the session has stopped, a later event is flagged as is_incompleted "1".
        assertEquals("1", log("event", 3).get("is_incompleted"));
    }

    @Test
    public void aStopWhileTheAppIsInTheForegroundIsIgnored() {
        inForeground(true);
        AppDriverLogIntentServiceClient.stopSession();
        runService();
        // A plain stop while in the foreground sends nothing; the same call from the background
        // sends exactly one stop.
        assertTrue(standIn.requests("42session/stop").isEmpty());

        inForeground(false);
        AppDriverLogIntentServiceClient.stopSession();
        runService();
        assertEquals(1, standIn.requests("42session/stop").size());
    }

    @Test
    public void verboseModeSendsTheLogsToTheSandbox() {
        AppDriverTracker.setVerboseMode(true);
        AppDriverLogIntentServiceClient.startSession();
        runService();
        // Verbose mode moves session logs to the test host.
        assertEquals("test.ad-platform.example", standIn.requests("42session/start").get(0).host);
    }

    @Test
    public void aCommandBeforeTheSdkIsStartedIsDropped() {
        // With no app context the service still runs the command but sends nothing.
        SdkConfig.appContext = null;
        AppDriverLogIntentServiceClient.logEvent("too_early");
        runService();
        assertTrue(standIn.requests("42session/event").isEmpty());
    }
}
