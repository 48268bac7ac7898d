package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import net.jalnedor.appdriver.sdk.compress.EventSender;
import net.jalnedor.appdriver.sdk.unity.AppDriverTrackerforUnity;
import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(SdkTestRunner.class)
public class TrackingTest {
    private AdServiceStandIn standIn;

    @Before
    public void startStandIn() {
        standIn = standIn();
    }

    @After
    public void resetSettings() {
        AppDriverTracker.setTestMode(false);
        AppDriverTracker.setDevMode(false);
        AppDriverTracker.setUnityFlag(false);
        SdkConfig.refreshCid = null;
        SdkConfig.appContext = null;
    }

    private static Activity launchedWith(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    /** Waits for the n-th request on the endpoint and returns it. */
    private AdServiceStandIn.Request await(String endpoint, int n) {
        return awaitRequest(standIn, endpoint, n);
    }

    /**
     * The digest covers the values of every parameter except digest, in key order (hence the
     * TreeMap), each followed by a comma, then the site key, hashed with SHA-256 as hex. For
     * example, {a=1, b=2} with key k hashes "1,2,k".
     */
    private static String expectedDigest(Map<String, String> query, String key) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(query).entrySet())
            if (!e.getKey().equals("digest"))
                data.append(e.getValue()).append(",");
        return AppDriverUtils.sha256Hex(data.append(key).toString());
    }

    @Test
    public void requestAppDriverSendsTheInstallOnceAndAgainAfterANewClickId() {
        Activity launch = launchedWith("publisher://open?click_id=click-1");
        AppDriverTracker.requestAppDriver(launch, 42, "site-key", AppDriverTracker.PROMOTION_MODE, "conn-9", "first_open");

        AdServiceStandIn.Request install = await("42install", 1);
        assertEquals("ad-platform.example", install.host);
        // The install made in promotion mode carries mode "1".
        assertEquals("1", install.query.get("mode"));
        assertEquals("first_open", install.query.get("event"));
        assertEquals("click-1", install.query.get("click_id"));
        assertEquals("conn-9", install.query.get("cid"));
        assertEquals(expectedDigest(install.query, "site-key"), install.query.get("digest"));
        // The install marker file is written after the install is sent, and later launches read it
        // to decide between an install and a launch.
        waitFor("the install marker", () -> AppDriverUtils.fileExists(EventSender.INSTALL_MARKER));

        // Once the marker exists, a launch with no click id goes to the launch endpoint with mode
        // "3", and no second install is sent.
        AppDriverTracker.requestAppDriver(launchedWith("publisher://open"), 42, "site-key");
        assertEquals("3", await("42launch", 1).query.get("mode"));
        assertEquals(1, standIn.requests("42install").size());

        AppDriverTracker.requestAppDriver(launchedWith("publisher://open?click_id=click-2"), 42, "site-key");
        // A new click id sends the install again, even though the marker exists.
        assertEquals("click-2", await("42install", 2).query.get("click_id"));
    }

    @Test
    public void requestAppDriverFromAnOpaqueUriStillSends() {
        // mailto: gives an opaque URI, on which Android's Uri.getQueryParameter throws. The
        // install is still sent, without a click_id.
        AppDriverTracker.requestAppDriver(launchedWith("mailto:someone"), 42, "site-key");
        assertNull(await("42install", 1).query.get("click_id"));
    }

    @Test
    public void actionCompleteSendsTheConversionKey() {
        AppDriverTracker.requestAppDriver(launchedWith("publisher://open"), 42, "site-key");
        // actionComplete uses the context that requestAppDriver stored.
        AppDriverTracker.actionComplete(SdkConfig.appContext, "tutorial_done");
        assertEquals("tutorial_done", await("42action", 1).query.get("conversion_key"));
    }

    @Test
    public void childActionCompleteSendsTheConnectionTypeAndKey() {
        // initialize sets the site and context without sending an install.
        SdkConfig.initialize(42, "site-key", org.robolectric.RuntimeEnvironment.getApplication());
        AppDriverTracker.childActionComplete("conn-3");
        AdServiceStandIn.Request child = await("42child", 1);
        assertEquals("conn-3", child.query.get("cid"));
        // With no key given, the conversion key sent is "install".
        assertEquals("install", child.query.get("conversion_key"));
    }

    @Test
    public void targetCompleteAndCancelAreTold() {
        SdkConfig.initialize(42, "site-key", org.robolectric.RuntimeEnvironment.getApplication());
        AppDriverTracker.targetComplete("conn-1");
        assertEquals("complete", await("42target", 1).query.get("result"));
        AppDriverTracker.targetCancel("conn-1");
        assertEquals("cancel", await("42target", 2).query.get("result"));
        assertEquals("conn-1", standIn.requests("42target").get(1).query.get("cid"));
    }

    @Test
    public void paymentCompleteSendsThePurchase() {
        SdkConfig.initialize(42, "site-key", org.robolectric.RuntimeEnvironment.getApplication());
        AppDriverTracker.paymentComplete("JPY", "tx-77", 1.5f, 2, "gold");
        Map<String, String> q = await("42payment", 1).query;
        assertEquals("JPY", q.get("currency"));
        assertEquals("tx-77", q.get("transaction_id"));
        // The float price 1.5f is sent as the text "1.5".
        assertEquals("1.5", q.get("price"));
        assertEquals("2", q.get("count"));
        assertEquals("gold", q.get("params"));
    }

    @Test
    public void settingsChangeWhereAndWhatIsSent() {
        // Test mode moves requests to the test host, and setRefresh's two values go out as rp and
        // marker.
        AppDriverTracker.setTestMode(true);
        AppDriverTracker.setRefresh(3, "refresh-cid");
        AppDriverTracker.requestAppDriver(launchedWith("publisher://open"), 42, "site-key");
        AdServiceStandIn.Request r = await("42install", 1);
        assertEquals("test.ad-platform.example", r.host);
        assertEquals("3", r.query.get("rp"));
        assertEquals("refresh-cid", r.query.get("marker"));

        AppDriverTracker.setTestMode(false);
        // Dev mode alone also sends to the test host.
        AppDriverTracker.setDevMode(true);
        AppDriverTracker.targetComplete("conn-1");
        assertEquals("test.ad-platform.example", await("42target", 1).host);
    }

    @Test
    public void unityCallsWorkFromAThreadWithoutALooper() throws Exception {
        Activity launch = launchedWith("publisher://open");
        // The Unity entry points are called on a plain thread that has no Looper, and they must
        // still send all three requests.
        Thread unity = new Thread(() -> {
            AppDriverTrackerforUnity.requestAppDriver(launch, 42, "site-key");
            AppDriverTrackerforUnity.actionComplete(launch, "level_up");
            AppDriverTrackerforUnity.childActionComplete("conn-5", "stage");
        });
        unity.start();
        // join only means the calls have returned; the requests arrive later, so each one is still
        // awaited.
        unity.join();
        await("42install", 1);
        assertEquals("level_up", await("42action", 1).query.get("conversion_key"));
        assertEquals("stage", await("42child", 1).query.get("conversion_key"));
    }
}
