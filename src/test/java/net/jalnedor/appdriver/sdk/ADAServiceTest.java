package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Map;

import net.jalnedor.appdriver.sdk.compress.EventSender;
import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(SdkTestRunner.class)
public class ADAServiceTest {
    private AdServiceStandIn standIn;
    private Application app;
    private Activity activity;

    @Before
    public void declareTheSite() {
        standIn = standIn();
        app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putInt("SITE_ID", 42);
        meta.putString("SITE_KEY", "site-key");
        // The meta-data goes on the package before the activity is built. The tests pass media id
        // 7, which differs from site 42, so endpoints starting with 42 prove the meta-data was
        // read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forgetSdk() {
        // Resets the mode and the context so the next test starts the SDK afresh.
        AppDriverTracker.setTestMode(false);
        SdkConfig.appContext = null;
    }

    private AdServiceStandIn.Request await(String endpoint) {
        // Waits for one request to the given endpoint, such as 42install.
        return awaitRequest(standIn, endpoint, 1);
    }

    @Test
    public void setupStartsTheSdkForTheUserAndSetupInSandboxOnTheSandbox() {
        ADAService.setup(activity, 7, "user-9");
        // No install marker exists yet, so the first setup sends an install, to the production
        // host.
        assertEquals("ad-platform.example", await("42install").host);
        assertEquals("user-9", SdkConfig.userId);
        assertEquals("site-key", SdkConfig.appKey);
        waitFor("the install marker", () -> AppDriverUtils.fileExists(EventSender.INSTALL_MARKER));

        ADAService.setupInSandbox(activity, 7, "user-9");
        // The marker written after the first send turns this start into a launch, now on the
        // sandbox host.
        assertEquals("test.ad-platform.example", await("42launch").host);
        assertEquals("http://sandbox.adserver.example/", AppDriverUtils.getBaseUrl());
    }

    @Test
    public void openOfferWallOpensTheWallForTheUser() {
        ADAService.setup(activity, 7, "user-9");
        ADAService.openOfferWall(activity, 7, "user-9");
        ShadowActivity.IntentForResult wall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ADAService.REWARD_ACTIVITY_REQUEST_CODE, wall.requestCode);
        assertEquals(AppDriverPromotionActivity.class.getName(), wall.intent.getComponent().getClassName());
        assertEquals(7, wall.intent.getIntExtra("MEDIA_ID", 0));
        assertEquals("user-9", wall.intent.getStringExtra("IDENTIFIER"));
    }

    @Test
    public void anOffersPageAndItsDirectClickOpenThroughTheCrossPromotionActivity() {
        ADAService.setup(activity, 7, "user-9");
        ADAService.openOfferWallDetail(activity, 7, "user-9", 5);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        AppDriverCrossPromotionActivity page =
                Robolectric.buildActivity(AppDriverCrossPromotionActivity.class, detail).setup().get();
        Uri url = Uri.parse(shadowOf(view(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The page's path names site 42 and ends in r, while the direct click below starts a view
        // link ending in c and finishes its activity.
        assertEquals("/3.1.42r", url.getPath());
        assertEquals("5", url.getQueryParameter("campaign_id"));
        assertEquals("user-9", url.getQueryParameter("identifier"));

        ADAService.executeDirectClick(activity, 7, "user-9", 5);
        AppDriverCrossPromotionActivity click = Robolectric.buildActivity(AppDriverCrossPromotionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("/3.0.42c", shadowOf(click).getNextStartedActivity().getData().getPath());
        assertTrue(click.isFinishing());
    }

    @Test
    public void openOfferWallItemOptionSendsTheReport() {
        ADAService.setup(activity, 7, "user-9");
        ADAService.openOfferWallItemOption(activity, 7, "user-9", "adw-3", 2, "too slow", "1.4");
        AdServiceStandIn.Request report = await("42o");
        // The report goes to the base URL's host rather than to the tracking servers.
        assertEquals("adserver.example", report.host);
        Map<String, String> q = report.query;
        assertEquals("user-9", q.get("identifier"));
        assertEquals("adw-3", q.get("adw_id"));
        assertEquals("2", q.get("type"));
        assertEquals("too slow", q.get("msg"));
        assertEquals("1.4", q.get("version"));
    }

    @Test
    public void getOfferWallLayoutAsTheAppsFirstWallIsDrawnToTheScreensSize() {
        // Zeroed sizes make this the app's first wall, with no size known from a wall activity.
        SdkConstants.screenWidth = SdkConstants.screenHeight = 0; // no wall activity has opened
        ADAService.setup(activity, 7, "user-9");
        FrameLayout frame = ADAService.getOfferWallLayout(activity, 7, "user-9");
        activity.setContentView(frame);
        // Drawing on the activity's own screen must still give the wall's parts a width.
        OfferWallTest.assertPartsHaveWidth(view(frame, AdContainerView.class));
        assertEquals("user-9", standIn.requests("42l").get(0).query.get("identifier"));
    }

    @Test
    public void theInstallReferrerIsKeptAndAnEmptyOneIsNot() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty referrer is dropped and leaves no key, while a real one is stored under
        // REFERRER.
        assertFalse(app.getSharedPreferences("REFERRER", 0).contains("REFERRER"));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=news"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=news", AppDriverUtils.getPref(app, "REFERRER"));
    }
}
