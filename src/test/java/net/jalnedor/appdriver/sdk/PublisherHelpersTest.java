package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jalnedor.appdriver.standin.AdServiceStandIn;
import net.jalnedor.appdriver.standin.AdServiceStandIn.Campaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(SdkTestRunner.class)
public class PublisherHelpersTest {
    /**
     * Both loads in the image test use this one address: the first must fetch it, the second must
     * be answered from the cache.
     */
    private static final String ICON = "http://adserver.example/files/icon3.png";
    private AdServiceStandIn standIn;
    private Application app;
    private Activity activity;

    @Before
    public void startTheSdk() {
        standIn = standIn();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDriverTracker.requestAppDriver(app, 42, "site-key");
    }

    @After
    public void forgetSdk() {
        // SdkConfig.appContext is static and outlives the test, so it is reset here.
        SdkConfig.appContext = null;
    }

    @Test
    public void toCustomArrayGivesThatPageOfTheListAndSavesIt() {
        // Page 2 with a page size of 5 covers items 5 to 9 of the full list (1-based pages), which
        // is why the expected slice is subList(5, 10).
        AppDriverListData_Custom[] page = AppListBuilder.toCustomArray(app, AppListBuilder.SOURCE_LIST, 2, 5);
        List<Campaign> expected = standIn.list("l").subList(5, 10);
        assertEquals(5, page.length);
        for (int i = 0; i < 5; i++)
            assertEquals(expected.get(i).name, page[i].getAppName());
        // Paging is done by the service: the page number and size must reach it as the query
        // parameters pagenum and pagesize.
        assertEquals("2", standIn.requests("42l").get(0).query.get("pagenum"));
        assertEquals("5", standIn.requests("42l").get(0).query.get("pagesize"));

        for (int i = 0; i < 5; i++)
            assertEquals(expected.get(i).type, page[i].getCampaignType());
        Campaign saved = expected.get(0);
        // toCustomArray also stores the rows it returns, and findApp reads one back by id and
        // campaign type; an unknown pair gives null.
        AdItem row = AppListDao.findApp(app, saved.id, saved.type);
        assertEquals(saved.name, row.getTitle());
        assertNull(AppListDao.findApp(app, 999, 999));

        // Source 1 returns the whole "lcom" list in one page of 10, and source 2 gives null rather
        // than an empty array.
        AppDriverListData_Custom[] recommended = AppListBuilder.toCustomArray(app, 1, 1, 10);
        assertEquals(standIn.list("lcom").size(), recommended.length);
        assertNull(AppListBuilder.toCustomArray(app, 2, 1, 10));
    }

    @Test
    public void toCustomArrayWhenTheListCantBeFetched() {
        // With the service stopped the fetch fails, and either a null or an empty page is
        // accepted; the finally block restarts the service so later tests still find it.
        AdServiceStandIn.stop();
        try {
            AppDriverListData_Custom[] page = AppListBuilder.toCustomArray(app, AppListBuilder.SOURCE_LIST, 1, 10);
            assertTrue(page == null || page.length == 0);
        } finally {
            standIn();
        }
    }

    @Test
    public void imageLoader3CallsBackThenAnswersFromItsCache() {
        ImageLoader3 loader = new ImageLoader3();
        Bitmap[] loaded = new Bitmap[1];
        // The first call has nothing cached, so it returns null and hands the bitmap to the
        // callback later. The second call must return that same instance at once, and its callback
        // fails the test if a second download is made.
        assertNull(loader.loadImage(ICON, (bitmap, url) -> loaded[0] = bitmap));
        waitFor("the callback", () -> loaded[0] != null);
        assertSame(loaded[0], loader.loadImage(ICON, (bitmap, url) -> fail("no second download")));
    }

    @Test
    public void aSavedObjectIsFreshForADayOnly() {
        FileCache2.saveObject(app, "saved", "saved.obj", "saved_time");
        assertTrue(FileCache2.isCacheValid(app, "saved.obj", "saved_time"));
        // Moving the saved time stamp back by two days (2 × 86 400 000 ms) makes the cached object
        // stale.
        AppDriverUtils.putPref(app, "saved_time", String.valueOf(System.currentTimeMillis() - 2 * 86400000L));
        assertFalse(FileCache2.isCacheValid(app, "saved.obj", "saved_time"));
    }

    @Test
    public void theFlipViewFlipsTheAdsAndReportsShowsAndClicks() throws Exception {
        String xml;
        try (InputStream in = new URL("http://adserver.example/files/adlist.xml").openStream()) {
            xml = new String(in.readAllBytes(), "UTF-8");
        }
        AdList ads = AdListParser.parseAdList(xml);
        assertEquals(3, ads.getCount());
        assertEquals("spring", ads.getListName());

        List<Integer> shown = new ArrayList<>();
        List<String> clicked = new ArrayList<>();
        AdFlipView flip = new AdFlipView(activity);
        activity.setContentView(flip);
        flip.setFlipListener(new AdFlipListener() {
            public void onAdClicked(int index, AdList currentAd) {
                clicked.add(currentAd.getCurl(index));
            }

            public void onAdShown(int index, AdList currentAd) {
                // Callbacks add to shown while the test thread polls it, so both sides lock on the
                // list.
                synchronized (shown) {
                    shown.add(index);
                }
            }
        });
        flip.setCurrentAd(ads);
        // A 50 ms interval lets four shows happen well inside waitFor's ten-second limit.
        flip.setInterval(50);
        Bitmap[] images = new Bitmap[3];
        for (int i = 0; i < 3; i++)
            images[i] = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        flip.initWithBitmaps(activity, images, new int[] {1000, 1000, 1000});
        flip.playEffect(2);
        waitFor("four shows", () -> {
            synchronized (shown) {
                return shown.size() >= 4;
            }
        });
        synchronized (shown) {
            // After the third ad the index wraps back to 0, so four shows read 0, 1, 2, 0.
            assertEquals(List.of(0, 1, 2, 0), shown.subList(0, 4));
        }
        // Pending flips are drained before the click, so the index read afterwards is the one that
        // was clicked.
        shadowOf(Looper.getMainLooper()).idle();
        flip.flipper.performClick();
        assertEquals(List.of(ads.getCurl(flip.getCurrentIndex())), clicked);

        // the activity goes: the flips stop
        activity.setContentView(new View(activity));
        // The first pause and idle let any flip already in progress finish. Only then is the count
        // taken, and a further 300 ms with no new shows shows the timer stopped once the view left
        // the window.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        int seen = shown.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seen, shown.size());
    }

    @Test
    public void theFlipViewSetsUpFromDrawablesAndShowsEach() {
        Bitmap[] images = {Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)};
        // The flip callbacks may run while the test reads the list, so the list is synchronized.
        List<Integer> shown = Collections.synchronizedList(new ArrayList<>());
        AdFlipView flip = new AdFlipView(activity);
        activity.setContentView(flip);
        flip.setFlipListener(new AdFlipListener() {
            public void onAdClicked(int index, AdList currentAd) {
            }

            public void onAdShown(int index, AdList currentAd) {
                shown.add(index);
            }
        });
        flip.setInterval(50);
        flip.initWithDrawables(activity, new Drawable[] {new BitmapDrawable(activity.getResources(), images[0]),
                new BitmapDrawable(activity.getResources(), images[1])}, new int[] {1000, 1000});
        flip.playEffect(2);
        try {
            waitFor("the second image", () -> flip.flipper.getDisplayedChild() == 1);
        } finally {
            // The timer is cancelled in finally so it stops flipping even when the wait fails.
            flip.timer.cancel();
        }
        assertEquals(List.of(0, 1), shown.subList(0, 2));
        for (int i = 0; i < 2; i++)
            assertSame(images[i], ((BitmapDrawable) ((ImageView) flip.flipper.getChildAt(i)).getDrawable()).getBitmap());
    }

    @Test
    public void screenInfoGivesTheBannerForAMediumScreen() {
        ScreenInfo screen = ScreenInfo.fromActivity(activity);
        // With the default qualifiers the screen is medium density, which gives a 320 × 50 banner.
        assertEquals(320, screen.getBannerWidth());
        assertEquals(50, screen.getBannerHeight());
        assertEquals("a4", screen.getSlotId());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void screenInfoGivesTheBannerForAHighDensityScreen() {
        ScreenInfo screen = ScreenInfo.fromActivity(activity);
        // At hdpi, which is 1.5 times medium density, the banner scales to 320 × 1.5 = 480 by 50 ×
        // 1.5 = 75.
        assertEquals(480, screen.getBannerWidth());
        assertEquals(75, screen.getBannerHeight());
        assertEquals("a5", screen.getSlotId());
    }
}
