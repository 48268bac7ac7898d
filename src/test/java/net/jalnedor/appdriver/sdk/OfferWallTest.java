/*
 * Opens AppDriverPromotionActivity with MEDIA_ID 7 and an identifier, then checks the
 * AdContainerView it shows. The checks cover its 10 list rows, the user's points and its three
 * RecommendIconViews, all filled from AdServiceStandIn. openWall, wallOf, rowNames and
 * assertPartsHaveWidth are package-visible statics that OfferDownloadsTest and DrawingTest use
 * too. The last two tests check a wall or activity created before requestAppDriver: it stays empty
 * or finishes at once. SdkConfig.appContext is cleared after each test.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(SdkTestRunner.class)
public class OfferWallTest {

    @After
    public void forgetSdk() {
        // Static state, cleared so that the next test starts without the SDK.
        SdkConfig.appContext = null;
    }

    static AppDriverPromotionActivity openWall(String identifier) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AppDriverPromotionActivity.class)
                .putExtra("MEDIA_ID", 7).putExtra("IDENTIFIER", identifier);
        // setup() runs the activity through to resumed before it is returned.
        ActivityController<AppDriverPromotionActivity> c =
                Robolectric.buildActivity(AppDriverPromotionActivity.class, intent).setup();
        return c.get();
    }

    static AdContainerView wallOf(AppDriverPromotionActivity a) {
        return view(a.getWindow().getDecorView(), AdContainerView.class);
    }

    /** The app names that the wall's list adapter holds, in row order. */
    static List<String> rowNames(AdContainerView wall) {
        List<String> names = new ArrayList<>();
        ListView list = view(wall, ListView.class);
        // A null adapter gives an empty list. The check is repeated on each pass because loading
        // may set the adapter later.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other kinds are skipped, so an index here counts only app rows.
            if (item instanceof AppListItem)
                names.add(((AppListItem) item).getAppName());
        }
        return names;
    }

    /**
     * Once the rows and the three recommended icons are in, lays the window out at the screen's
     * size and checks that the header's texts, the row names and the icons each have a width.
     */
    static void assertPartsHaveWidth(AdContainerView wall) {
        waitFor("the rows and the recommended icons", () -> rowNames(wall).size() == 10
                && views(wall, RecommendIconView.class).size() == 3);
        View root = wall.getRootView();
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        // Measures with EXACTLY specs at the display size and then lays out, because the window
        // has had no real layout pass.
        root.measure(MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        // Collects the 3 icons, then the banner's non-empty texts. header is the count at that
        // point and must exceed 3, so at least one banner text must be there. For example, 3 icons
        // and 2 texts give 5, and any row name found after that pushes the size past 5.
        List<View> parts = new ArrayList<>(views(wall, RecommendIconView.class));
        for (TextView t : views(view(wall, BannerView.class), TextView.class))
            if (t.getText().length() > 0)
                parts.add(t);
        int header = parts.size();
        for (TextView t : views(view(wall, ListView.class), TextView.class))
            if (rowNames(wall).contains(String.valueOf(t.getText())))
                parts.add(t);
        assertTrue("a header text and a row name", header > 3 && parts.size() > header);
        for (View part : parts)
            assertTrue(part + " has no width", part.getWidth() > 0);
    }

    @Test
    public void wallShowsTheFirstPageAndTheUsersPoints() {
        AdServiceStandIn standIn = standIn();
        AppDriverTracker.requestAppDriver(RuntimeEnvironment.getApplication(), 42, "site-key");
        AppDriverPromotionActivity activity = openWall("user-1");
        AdContainerView wall = wallOf(activity);
        String points = String.valueOf(standIn.pointsOf("user-1"));

        // Polls until the wall is visible, holds 10 rows and shows the points text.
        waitFor("the list and the points", () -> wall.getVisibility() == View.VISIBLE
                && rowNames(wall).size() == 10 && texts(wall).contains(points));

        List<String> expected = new ArrayList<>();
        // The first 10 campaigns of list "l" must all be shown. containsAll does not check their
        // order.
        for (AdServiceStandIn.Campaign c : standIn.list("l").subList(0, 10))
            expected.add(c.name);
        List<String> shown = rowNames(wall);
        assertTrue(shown + " vs " + expected, shown.containsAll(expected));
        assertFalse(standIn.requests("42l").isEmpty());
    }

    @Test
    public void aSecondReloadShowsTheOtherUsersPointsAndRecommendedIcons() {
        AdServiceStandIn standIn = standIn();
        AppDriverTracker.requestAppDriver(RuntimeEnvironment.getApplication(), 42, "site-key");
        AdContainerView wall = wallOf(openWall("user-1"));
        waitFor("the recommended icons", () -> views(wall, RecommendIconView.class).size() == 3);
        List<RecommendIconView> first = views(wall, RecommendIconView.class);

        // Reloads the same view for user-2. The icons are replaced, so the first icon object must
        // no longer be found.
        wall.reload(7, "user-2");
        String points = String.valueOf(standIn.pointsOf("user-2"));
        waitFor("user-2's points and new icons", () -> texts(wall).contains(points)
                && views(wall, RecommendIconView.class).size() == 3
                && !views(wall, RecommendIconView.class).contains(first.get(0)));
    }

    @Test
    public void aWallInTheAppsLayoutBuiltBeforeTheSdkStartsStaysEmptyWhenReloadedAfter() {
        AdServiceStandIn standIn = standIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainerView wall = new AdContainerView(host);
        host.setContentView(wall);
        AppDriverTracker.requestAppDriver(RuntimeEnvironment.getApplication(), 42, "site-key");
        // The wall was built before the SDK started, so reload adds no children and sends no "42l"
        // request.
        wall.reload(7, "user-1");
        assertEquals(0, wall.getChildCount());
        assertTrue(standIn.requests("42l").isEmpty());
    }

    @Test
    public void wallStartedBeforeTheSdkEndsAtOnce() {
        // With no SDK context, the activity finishes during setup.
        SdkConfig.appContext = null;
        assertTrue(openWall("user-1").isFinishing());
    }
}
