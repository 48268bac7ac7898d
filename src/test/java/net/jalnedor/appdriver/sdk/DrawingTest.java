/*
 * Exercises the SDK's drawing code under Robolectric's native graphics mode, so bitmaps, canvases
 * and matrices give real pixels and coordinates. ImageLoader is checked for one network fetch,
 * then a memory hit, then a disk hit from a fresh loader. An AdContainerView is laid out in a
 * plain Activity and drawn to a PNG under target. FlipEffects' 3D turn is sampled half way, and
 * BitmapUtils' overlay and scaling are checked by size and pixel. JUnit builds a new instance per
 * test, so each test gets its own activity.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.io.FileOutputStream;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What the SDK's images and helpers draw, in Android's real graphics. */
@RunWith(SdkTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void displayImageDownloadsOnceThenUsesItsCaches() {
        // Kept so the test can count requests for icon3.png.
        AdServiceStandIn standIn = standIn();
        AppDriverTracker.requestAppDriver(activity, 42, "site-key");
        ImageLoader loader = new ImageLoader(activity);
        ImageView first = new ImageView(activity);
        loader.displayImage("http://adserver.example/files/icon3.png", first);
        waitFor("the icon", () -> first.getDrawable() instanceof BitmapDrawable);
        // The assertion compares the decoded bitmap's width with that of the served icon.
        assertEquals(72, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(1, standIn.requests("icon3.png").size());

        ImageView second = new ImageView(activity);
        loader.displayImage("http://adserver.example/files/icon3.png", second);
        // No wait is needed: the same loader sets the drawable straight from memory during
        // displayImage.
        assertNotNull("from memory at once", second.getDrawable());

        ImageView third = new ImageView(activity);
        // A new loader starts with an empty memory cache but reaches the file on disk, so the
        // request count stays at 1.
        new ImageLoader(activity).displayImage("http://adserver.example/files/icon3.png", third);
        waitFor("the icon from disk", () -> third.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, standIn.requests("icon3.png").size());

        // a view made with the application's context, then one more
        ImageView inApp = new ImageView(activity.getApplication());
        ImageView fourth = new ImageView(activity);
        // The view made with the application's context is served first. The later icon5 load into
        // an Activity view shows that the loader still works after it.
        loader.displayImage("http://adserver.example/files/icon4.png", inApp);
        waitFor("the icon in a view of the application", () -> inApp.getDrawable() instanceof BitmapDrawable);
        loader.displayImage("http://adserver.example/files/icon5.png", fourth);
        waitFor("the next icon", () -> fourth.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aWallInTheAppsOwnActivityIsDrawnToTheScreensSize() throws Exception {
        standIn();
        SdkConstants.screenWidth = SdkConstants.screenHeight = 0; // no wall activity has opened
        AppDriverTracker.requestAppDriver(activity, 42, "site-key");
        AdContainerView wall = new AdContainerView(activity);
        activity.setContentView(wall);
        // Media id 7 and user-1. assertPartsHaveWidth then waits for the rows and icons and lays
        // the window out.
        wall.reload(7, "user-1");
        OfferWallTest.assertPartsHaveWidth(wall);
        View root = wall.getRootView();
        // Draws the whole window at its laid-out size into an ARGB bitmap and writes it to
        // target/own-activity-wall.png to be looked at. No pixel is asserted.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/own-activity-wall.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    @Test
    public void effectFourTurnsTheImageAboutItsCentre() {
        ViewFlipper flipper = new ViewFlipper(activity);
        // The flipper gets a 100x100 frame before the effect is applied.
        flipper.layout(0, 0, 100, 100);
        new FlipEffects().applyEffect(flipper, 300, 300, FlipEffects.ROTATE_3D);
        assertTrue(flipper.getInAnimation() instanceof FlipAnimation);
        // Both the view and its parent are 100x100. The animation starts at time 0 and is sampled
        // at 150.
        flipper.getInAnimation().initialize(100, 100, 100, 100);
        flipper.getInAnimation().setStartTime(0);
        Transformation half = new Transformation();
        flipper.getInAnimation().getTransformation(150, half);
        // half way, at 315 degrees: the right edge comes nearer and the left edge goes away
        float[] edges = {0, 50, 100, 50};
        // Maps the midpoints of the left edge (0,50) and the right edge (100,50). After the
        // perspective turn, the left x must lie right of 0 and the right x left of 100.
        half.getMatrix().mapPoints(edges);
        assertTrue(edges[0] > 0 && edges[2] < 100);
        float[] centre = {50, 50};
        half.getMatrix().mapPoints(centre);
        // The centre's x stays at 50 within 0.01, so the turn is about the centre.
        assertEquals(50f, centre[0], 0.01f);
    }

    @Test
    public void bitmapHelpersOverlayAndScale() {
        Bitmap backdrop = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        backdrop.eraseColor(Color.BLUE);
        Bitmap front = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        front.eraseColor(Color.RED);
        // The result keeps the 100x50 backdrop size. Pixel (90,40) lies in the bottom-right 10x10
        // square, where it must be the front's red.
        Bitmap both = BitmapUtils.overlay(backdrop, front);
        assertEquals(100, both.getWidth());
        assertEquals(50, both.getHeight());
        assertEquals(Color.RED, both.getPixel(90, 40));

        // Scales to exactly 30x20, so 100x50 loses its 2:1 ratio.
        Bitmap scaled = BitmapUtils.scaleBitmap(backdrop, 30, 20);
        assertEquals(30, scaled.getWidth());
        assertEquals(20, scaled.getHeight());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void scaleBitmapToWidthKeepsTheRatioAtTheScreensDensity() {
        AppDriverTracker.requestAppDriver(activity, 42, "site-key");
        // At hdpi the density is 1.5, so a width of 240 becomes 360. The 80x40 source keeps its
        // 2:1 ratio, giving a height of 180.
        Bitmap scaled = BitmapUtils.scaleBitmapToWidth(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888), 240);
        assertEquals(360, scaled.getWidth());
        assertEquals(180, scaled.getHeight());
    }

}
