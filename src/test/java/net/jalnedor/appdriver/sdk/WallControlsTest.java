/*
 * Drives an open offer wall through its controls under Robolectric and checks what each control
 * shows, loads or sends, while a local service object answers the wall's requests and records
 * them. Every test starts from openTheWall, which waits until screen 2 has ten rows and three
 * recommended icons and the list has been requested twice, so no test races that refresh. Clicks
 * post work to the main looper, so the helpers idle it after each tap. Conditions that depend on
 * the service's answers go through waitFor. Expected row names come from the service's own
 * campaign data rather than fixed strings, so the tests follow that data.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.OfferWallTest.*;
import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.jalnedor.appdriver.standin.AdServiceStandIn;
import net.jalnedor.appdriver.standin.AdServiceStandIn.Campaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(SdkTestRunner.class)
public class WallControlsTest {
    private AdServiceStandIn standIn;
    private AppDriverPromotionActivity activity;
    /**
     * The wall's root view inside the activity; every view lookup in these tests starts from here.
     */
    private AdContainerView wall;

    @Before
    public void openTheWall() {
        standIn = standIn();
        // Registers site id 42; that id is the prefix of the endpoints counted below, so the main
        // list's requests end with "42l".
        AppDriverTracker.requestAppDriver(RuntimeEnvironment.getApplication(), 42, "site-key");
        activity = openWall("user-1");
        wall = wallOf(activity);
        waitFor("the main list", () -> ScreenState.current == 2 && rowNames(wall).size() == 10
                && views(wall, RecommendIconView.class).size() == 3);
        // once the list file is written the wall asks for the list again; let that answer land
        waitFor("the list's refresh", () -> standIn.requests("42l").size() == 2);
        // Gives the refreshed list's answer time to arrive, then runs whatever it posted to the
        // main looper, so every test starts from a settled list.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetSdk() {
        // Clears the SDK's static context so that no test sees the application context set by an
        // earlier one in the same JVM.
        SdkConfig.appContext = null;
    }

    /**
     * Returns the names of the service's campaigns on one list that pass the filter, in data
     * order, for comparison with the rows the wall shows.
     */
    private List<String> names(String list, Predicate<Campaign> which) {
        List<String> out = new ArrayList<>();
        for (Campaign c : standIn.list(list))
            if (which.test(c))
                out.add(c.name);
        return out;
    }

    private void back() {
        // Clicks the ImageButton found in the wall's BannerView, then idles the looper so the
        // screen change has happened when back returns.
        view(view(wall, BannerView.class), ImageButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdPanelView panel() {
        return view(wall, AdPanelView.class);
    }

    private SearchListView list() {
        return view(wall, SearchListView.class);
    }

    private BrowserView browser() {
        return view(wall, BrowserView.class);
    }

    /** Taps the main list's row of the campaign with that name. */
    private void tapRow(String name) {
        ListView listView = view(wall, ListView.class);
        int row = rowNames(wall).indexOf(name);
        assertTrue(name, row >= 0);
        // Item positions are one ahead of rowNames indexes, so the row at index 0 is clicked as
        // position 1; the assert above fails with the name when it is not listed.
        listView.performItemClick(null, row + 1, row + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourButtonsShowListsThreeFourSixAndFive() {
        List<ImageButton> buttons = views(view(wall, ButtonBarView.class), ImageButton.class);
        // The main list's first page: the campaigns of list l with id up to 10.
        List<String> firstPage = names("l", c -> c.id <= 10);
        // The buttons, in order, lead to screens 3, 4, 6 and 5. For 3 and 4 the expected rows are
        // the first page split by type (up to 3, then 4 and over); for 6 and 5 they are the whole
        // lcps and lcom lists.
        int[] screens = {3, 4, 6, 5};
        List<List<String>> expected = List.of(
                names("l", c -> c.id <= 10 && c.type <= 3),
                names("l", c -> c.id <= 10 && c.type >= 4),
                names("lcps", c -> true),
                names("lcom", c -> true));
        for (int i = 0; i < 4; i++) {
            buttons.get(i).performClick();
            int screen = screens[i];
            List<String> want = expected.get(i);
            waitFor("list " + screen, () -> ScreenState.current == screen && rowNames(wall).containsAll(want));
            List<String> shown = rowNames(wall);
            // Lists 3 and 4 filter the main list, so each first-page name must be shown exactly
            // when it belongs to the filtered set. Lists 6 and 5 come from their own requests, so
            // only their row count is compared after the containsAll wait.
            if (screen == 3 || screen == 4)
                for (String name : firstPage)
                    assertEquals(name + " on list " + screen, want.contains(name), shown.contains(name));
            else
                assertEquals(want.size(), shown.size());
            // Each round must end back on screen 2, so that the next button is pressed from the
            // main list.
            back();
            assertEquals(2, ScreenState.current);
        }
    }

    @Test
    public void onListThreeTheSelectedRowShowsTheItemBackgroundAndARowReusedAboveItItsConditions() {
        views(view(wall, ButtonBarView.class), ImageButton.class).get(0).performClick();
        // The selected index is read first; the wait then makes sure the adapter holds more rows
        // than that index before getView is called for it.
        int sel = RequestDispatcher.xmlDetailCache.getSelectedIndex();
        waitFor("list 3", () -> ScreenState.current == 3 && list().adapter.getCount() > sel);
        // A null convertView makes the adapter build a fresh row for the selected position.
        View row = list().adapter.getView(sel, null, view(wall, ListView.class));
        assertSame(ImageResources.getListBackground().getDrawable(),
                row.findViewWithTag(ItemViewFactory.itemLayoutTag).getBackground());
        assertEquals(View.GONE, row.findViewWithTag("88833340").getVisibility());
        // Handing the selected row back as convertView for position 0 reuses it, and the tagged
        // view that was GONE there must become VISIBLE, so a reused row doesn't carry over the
        // selected row's state.
        list().adapter.getView(0, row, view(wall, ListView.class));
        assertEquals(View.VISIBLE, row.findViewWithTag("88833340").getVisibility());
    }

    @Test
    public void moreLoadsTheNextPage() {
        ((Button) field(list(), "reloadButton")).performClick();
        // Page 2 adds two rows to the ten of page 1, and those must be the campaigns of list l
        // with id over 10.
        waitFor("page 2", () -> rowNames(wall).size() == 12);
        assertTrue(rowNames(wall).containsAll(names("l", c -> c.id > 10)));
        // The newest main-list request must ask for pagenum 2.
        assertEquals("2", standIn.requests("42l").get(standIn.requests("42l").size() - 1).query.get("pagenum"));
    }

    @Test
    public void aRowOpensThePanelInTheModeOfItsCampaignType() {
        // Both campaigns open screen 12. Puzzle Star's panel shows the banner image and Shop
        // Club's hides it (INVISIBLE), which is how the two modes are told apart.
        tapRow("Puzzle Star");
        waitFor("the full panel", () -> panel().getVisibility() == View.VISIBLE
                && texts(panel()).contains("Puzzle Star"));
        assertEquals(12, ScreenState.current);
        assertEquals(View.VISIBLE, panel().bannerImage.getVisibility());

        back();
        tapRow("Shop Club");
        waitFor("the compact panel", () -> ScreenState.current == 12 && texts(panel()).contains("Shop Club"));
        assertEquals(View.INVISIBLE, panel().bannerImage.getVisibility());
    }

    @Test
    public void aRecommendedIconOpensThePanelAndTheRowsEndIsReported() {
        RecommendListView recommended = view(wall, RecommendListView.class);
        // Icon index 1 must open the panel for the second campaign of lcom, so the icons are taken
        // to follow lcom order.
        views(recommended, RecommendIconView.class).get(1).performClick();
        String second = standIn.list("lcom").get(1).name;
        waitFor("the image panel", () -> ScreenState.current == 12 && texts(panel()).contains(second));
        assertEquals(View.VISIBLE, panel().bannerImage.getVisibility());
        assertEquals(View.GONE, ((View) field(panel(), "descriptionText")).getVisibility());

        List<Integer> reported = new ArrayList<>();
        // Swaps in a handler that only records the what codes the view sends, so they are counted
        // instead of acted on.
        recommended.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reported.add(msg.what);
            }
        };
        // Measuring and laying out the scroll view at 60 by 100 gives it a size. The scroll target
        // is the icon row's width less that 60-pixel viewport, which is its right end.
        recommended.scrollView.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recommended.scrollView.layout(0, 0, 60, 100);
        recommended.scrollView.scrollTo(recommended.iconRow.getWidth() - 60, 0);
        assertTrue(recommended.scrollView.getScrollX() > 0);
        // A down, a move and an up form a drag at the row's end; after the looper runs, exactly
        // one message with what 4200001 must have been sent.
        recommended.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        recommended.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -50, 0, 0));
        recommended.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, -50, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4200001), reported);
    }

    @Test
    public void thePanelsImageActionIconAndDownloadButtonWork() {
        tapRow("Puzzle Star");
        AdPanelView panel = panel();
        // The detail image has to be downloaded before a tap on it can show the panel's dialog.
        waitFor("the detail image", () -> panel.bannerImage.getDrawable() != null);
        panel.bannerImage.performClick();
        assertTrue(panel.dialog.isShowing());
        panel.dialog.dismiss();

        ((View) field(panel, "actionIcon")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String page = shadowOf(view(browser(), WebView.class)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://adserver.example/6.0.42cd?") && page.contains("campaign_id=1&"));
        assertEquals(View.VISIBLE, browser().getVisibility());
        back();

        // With external storage reported as removed, the close button in either panel mode must
        // show the no-SD-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        for (String name : new String[] {"Puzzle Star", "Shop Club"}) {
            // Returns toward the main list before the next row is tapped.
            back();
            tapRow(name);
            waitFor(name, () -> texts(panel).contains(name));
            // Resetting first means a toast left over from the earlier round can't satisfy the
            // check.
            ShadowToast.reset();
            ((View) field(panel, "closeButton")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(RegionStrings.getNoSdCardMessage(), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void searchShowsTheMatchingCampaignsAndABlankKeywordSendsNone() {
        // Button index 2 opens screen 6, the lcps list.
        views(view(wall, ButtonBarView.class), ImageButton.class).get(2).performClick();
        waitFor("the points list", () -> ScreenState.current == 6);
        list().searchInput.setText("music");
        list().searchButton.performClick();
        waitFor("the search result", () -> rowNames(wall).equals(List.of("Music Box")));
        // The keyword must reach the service as sk on the newest lcps request.
        assertEquals("music", standIn.requests("42lcps").get(standIn.requests("42lcps").size() - 1).query.get("sk"));

        // A keyword of only spaces must send nothing, so the total request count stays the same
        // after the click and an idle.
        int sent = standIn.requests().size();
        list().searchInput.setText("   ");
        list().searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, standIn.requests().size());
    }

    @Test
    public void aTapOnThePointsListOrItsSearchResultsOpensThatRow() {
        views(view(wall, ButtonBarView.class), ImageButton.class).get(2).performClick();
        // Rows tapped from this list open screen 16 rather than 12.
        waitFor("the points list", () -> ScreenState.current == 6 && rowNames(wall).size() == 3);
        tapRow("Quick Notes");
        waitFor("its own row", () -> ScreenState.current == 16 && texts(panel()).contains("Quick Notes"));
        back();
        list().searchInput.setText("m");
        list().searchButton.performClick();
        // "m" matches two names, so tapping the second result checks that the tap follows the
        // result list rather than the earlier rows.
        waitFor("the search results", () -> rowNames(wall).equals(List.of("Movie Pass", "Music Box")));
        tapRow("Music Box");
        waitFor("the second result", () -> ScreenState.current == 16 && texts(panel()).contains("Music Box"));
    }

    @Test
    public void helpAndFeedbackPagesLoadAndTheBrowserButtonsWork() {
        // The list header's two tab buttons, read from private fields.
        List<Button> tabs = List.of(field(list(), "firstTabButton"), field(list(), "secondTabButton"));
        WebView web = view(browser(), WebView.class);
        tabs.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://adserver.example/top/help.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(ScreenState.webViewShown);
        // The loaded URL is put into the shadow's history by hand, as it is below, so that back
        // and forward have entries to step through.
        shadowOf(web).pushEntryToHistory(web.getUrl());

        tabs.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab must load the q endpoint with identifier user-1 and media_id 7 ahead of
        // further parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://adserver.example/3.0.42q?identifier=user-1&media_id=7&"));

        // each page that loads enters the history, and the client hears of it
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // Each browser button must call its WebView method exactly once.
        navButton(1).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        navButton(2).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        navButton(3).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** The browser's back (1), forward (2) or reload (3) button. */
    private ImageButton navButton(int id) {
        // Fails the test when no ImageButton in the browser has that id.
        for (ImageButton b : views(browser(), ImageButton.class))
            if (b.getId() == id)
                return b;
        throw new AssertionError("no button " + id);
    }

    @Test
    public void theHeadersBackButtonStepsBackAndClosesOnTheMainList() {
        ((Button) field(list(), "firstTabButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenState.webViewShown);
        // The first back only closes the web page and shows the list again.
        back();
        assertFalse(ScreenState.webViewShown);
        assertEquals(View.VISIBLE, list().getVisibility());

        tapRow("Puzzle Star");
        back();
        assertEquals(2, ScreenState.current);
        assertEquals(View.GONE, panel().getVisibility());

        views(view(wall, ButtonBarView.class), ImageButton.class).get(0).performClick();
        waitFor("list 3", () -> ScreenState.current == 3);
        back();
        assertEquals(2, ScreenState.current);
        // A back from list 3 returns to the main list and leaves the activity open; only a back on
        // the main list itself finishes it.
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMainListIsKeptInItsCacheFileAndReadWhenTheWallOpensAgain() throws Exception {
        // The main list must already have been written to this cache file when the wall opened, so
        // it holds a main-list name.
        File cache = new File(new File(Environment.getExternalStorageDirectory(), "appdriver_cache"), "xml_cache.kituri");
        assertTrue(FileCache2.readFile(cache).contains("Chess Coach"));

        // Overwrites the cache with a one-item list titled Cached wall. A newly opened wall must
        // first show that title from the file and then replace the rows with the ten it fetches.
        AppList cached = new AppList();
        cached.setTitle("Cached wall");
        AppListItem item = AppList.createItem();
        item.setAppName("Cached Puzzle");
        cached.addItem(item);
        Files.write(cache.toPath(), cached.toXml().getBytes(StandardCharsets.UTF_8));
        AdContainerView again = wallOf(openWall("user-1"));
        waitFor("the cached title", () -> texts(again).contains("Cached wall"));
        waitFor("the refreshed list", () -> rowNames(again).size() == 10);
    }
}
