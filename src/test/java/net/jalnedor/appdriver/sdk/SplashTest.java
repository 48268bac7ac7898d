package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(SdkTestRunner.class)
public class SplashTest {
    private AdServiceStandIn standIn;
    private Activity activity;
    private final AppDriverSplashManager splash = new AppDriverSplashManager();

    @Before
    public void startTheSdk() {
        standIn = standIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriverTracker.requestAppDriver(activity, 42, "site-key");
    }

    @After
    public void forgetSdk() {
        SdkConfig.appContext = null;
    }

    /** The slot requests that asked for this orientation (another test's retries may still arrive). */
    private int slotRequests(String orientation) {
        int n = 0;
        for (AdServiceStandIn.Request r : standIn.requests("42si"))
            if (orientation.equals(r.query.get("orientation")))
                n++;
        return n;
    }

    private PopupWindow popup() {
        return field(field(AppDriverSplashManager.class, "splashView"), "popupWindow");
    }

    /** The popup's ad image (first) and close button (second). */
    private List<ImageView> popupViews() {
        return views(popup().getContentView(), ImageView.class);
    }

    @Test
    public void splashAdsLoadShowOpenAndClose() {
        splash.loadSplashAds(activity, "user-1", 7, false);
        assertFalse("nothing loaded yet", splash.showSplashAds(0));

        waitFor("three slot answers and an image", () -> slotRequests("landscape") >= 3 && splash.getLoaderOk());
        assertEquals("7", standIn.requests("42si").get(0).query.get("media_id"));

        List<String> ids = new ArrayList<>();
        for (String[] s : standIn.splashes())
            ids.add(s[0]);
        SplashData first = (SplashData) AppDriverSplashManager.splashAds.get(0);
        assertTrue(ids.contains(String.valueOf(first.getSplashId())));
        int ads = AppDriverSplashManager.splashAds.size();
        int asked = slotRequests("landscape");

        assertTrue(splash.showSplashAds(0));
        assertTrue(popup().isShowing());
        assertEquals(ads - 1, AppDriverSplashManager.splashAds.size());
        waitFor("its value and one more slot", () -> standIn.requests("42sv").size() == 1 && slotRequests("landscape") > asked);
        assertEquals(String.valueOf(first.getSplashId()), standIn.requests("42sv").get(0).query.get("splash_id"));

        popupViews().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(first.getJumpUrl(), jump.getDataString());
        assertFalse(popup().isShowing());

        waitFor("another image", () -> splash.getLoaderOk());
        assertTrue(splash.showSplashAds(0));
        popupViews().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedImageLoadAsksForTheSlotAgain() {
        splash.loadSplashAds(activity, "user-1", 7, true);
        waitFor("the three slot answers", () -> slotRequests("portrait") >= 3);
        int asked = slotRequests("portrait");
        // an ad whose image names a folder, which can't be read as an image
        SplashData broken = SplashData.parse("<splashID>9</splashID><imageURL>http://adserver.example/files/</imageURL>"
                + "<jumpURL>http://shop.example/</jumpURL>");
        AppDriverSplashManager.splashHandler.obtainMessage(4140011, broken).sendToTarget();
        waitFor("a new slot request", () -> slotRequests("portrait") > asked);
    }
}
