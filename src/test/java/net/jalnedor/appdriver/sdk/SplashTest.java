/*
 * Tests the splash ad manager under native graphics, so images are really decoded and can be
 * compared pixel by pixel. Loading asks "42si" for slot ads and fetches each ad's image. Showing
 * an ad opens a popup with the image and a close button, reports a value to "42sv" and asks for
 * one more slot. The manager keeps its ads, images and handler in static fields, and the test
 * reads its private popup by reflection through TestSupport.field.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.List;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(SdkTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {
    private AdServiceStandIn standIn;
    private Activity activity;
    /**
     * A new manager comes with each test, but the lists it fills are static.
     */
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
        // Passing the class reads the static splashView field, and popupWindow is then read from
        // that view object.
        return field(field(AppDriverSplashManager.class, "splashView"), "popupWindow");
    }

    /** The popup's ad image (first) and close button (second). */
    private List<ImageView> popupViews() {
        return views(popup().getContentView(), ImageView.class);
    }

    /** Checks that the popup draws the image file of the given ad. */
    private void assertShowsTheImageOf(SplashData ad) {
        // The file name is the part of the image address after the last slash. The popup's
        // background bitmap must equal, by sameAs, the same-named file decoded from
        // stubs/data/files.
        String file = ad.getImageUrl().substring(ad.getImageUrl().lastIndexOf('/') + 1);
        Bitmap shown = ((BitmapDrawable) popupViews().get(0).getBackground()).getBitmap();
        assertTrue(file, shown.sameAs(BitmapFactory.decodeFile("stubs/data/files/" + file)));
    }

    @Test
    public void splashAdsLoadAndShowInTurnEachWithItsOwnImage() {
        splash.loadSplashAds(activity, "user-1", 7, false);
        // Called straight after starting the load, show finds no ad yet and returns false.
        assertFalse("nothing loaded yet", splash.showSplashAds(0));

        waitFor("three ads with their images", () -> AppDriverSplashManager.splashImages.size() == 3);
        assertEquals("7", standIn.requests("42si").get(0).query.get("media_id"));
        assertEquals(3, AppDriverSplashManager.splashAds.size());
        // The count is taken before showing, because a show should add one more landscape slot
        // request.
        int asked = slotRequests("landscape");

        SplashData second = (SplashData) AppDriverSplashManager.splashAds.get(1);
        assertTrue(splash.showSplashAds(1));
        assertTrue(popup().isShowing());
        assertShowsTheImageOf(second);
        waitFor("its value and one more slot", () -> standIn.requests("42sv").size() == 1 && slotRequests("landscape") > asked);
        assertEquals(String.valueOf(second.getSplashId()), standIn.requests("42sv").get(0).query.get("splash_id"));

        // Tapping the image starts an ACTION_VIEW intent for the ad's jump address and closes the
        // popup.
        popupViews().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(second.getJumpUrl(), jump.getDataString());
        assertFalse(popup().isShowing());

        SplashData first = (SplashData) AppDriverSplashManager.splashAds.get(0);
        assertTrue(splash.showSplashAds(0));
        assertShowsTheImageOf(first);
        // The close button only closes the popup; no activity is started.
        popupViews().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedImageAddsNoAdAndAsksForOneMoreSlot() throws InterruptedException {
        // With true as the last argument the slot requests ask for portrait, which is what
        // slotRequests counts below.
        splash.loadSplashAds(activity, "user-1", 7, true);
        waitFor("the three ads", () -> AppDriverSplashManager.splashAds.size() == 3);
        int asked = slotRequests("portrait");
        // an ad whose image the service does not have
        SplashData broken = SplashData.parse("<splashID>9</splashID><imageURL>http://adserver.example/files/none.png</imageURL>"
                + "<jumpURL>http://shop.example/</jumpURL>");
        // The broken ad is sent to the manager's handler as the message object, the same way a
        // loaded slot ad reaches it.
        AppDriverSplashManager.splashHandler.obtainMessage(4140011, broken).sendToTarget();
        // The fourth ad comes from the extra slot; the broken ad, whose image fails, is never
        // added.
        waitFor("the next slot's ad", () -> AppDriverSplashManager.splashAds.size() == 4);
        assertFalse(AppDriverSplashManager.splashAds.contains(broken));
        // The pause lets any further slot requests arrive, so the exact count asked + 1 shows that
        // one, and only one, extra slot was requested.
        Thread.sleep(300);
        assertEquals(asked + 1, slotRequests("portrait"));
    }
}
