/*
 * Opens the offer wall for user-1 before each test and waits for its 10 rows. tapDownload then
 * opens a row's AdPanelView and clicks its closeButton, which starts the offer's action. App
 * offers enqueue a DownloadManager request into appdriver_cache. A second tap only shows the
 * downloading toast, and the completion broadcast opens the installer. Web offers open the
 * browser, and installed packages are reported as "42a" requests with their points shown on the
 * wall. DownloadController.pendingDownloads is static and is cleared before each test.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.OfferWallTest.*;
import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.jalnedor.appdriver.standin.AdServiceStandIn;
import net.jalnedor.appdriver.standin.AdServiceStandIn.Campaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(SdkTestRunner.class)
public class OfferDownloadsTest {
    private static final String APK = "application/vnd.android.package-archive";
    private AdServiceStandIn standIn;
    private Application app;
    private AdContainerView wall;

    @Before
    public void openTheWall() {
        standIn = standIn();
        app = RuntimeEnvironment.getApplication();
        // The map is keyed by APK URL. An entry left from an earlier test would make the first tap
        // count as a repeat.
        DownloadController.pendingDownloads.clear();
        AppDriverTracker.requestAppDriver(app, 42, "site-key");
        wall = wallOf(openWall("user-1"));
        waitFor("the main list", () -> rowNames(wall).size() == 10);
    }

    @After
    public void forgetSdk() {
        SdkConfig.appContext = null;
    }

    private Campaign campaign(String name) {
        for (Campaign c : standIn.campaigns())
            if (c.name.equals(name))
                return c;
        // The error names the campaign that is missing from the list.
        throw new AssertionError(name);
    }

    private void tapDownload(String name) {
        ListView list = view(wall, ListView.class);
        int row = rowNames(wall).indexOf(name);
        // The click position is one past the name's index among the AppListItem rows.
        list.performItemClick(null, row + 1, row + 1);
        AdPanelView panel = view(wall, AdPanelView.class);
        waitFor("the panel of " + name, () -> texts(panel).contains(name));
        // Reset so that toasts checked afterwards come only from the closeButton click.
        ShadowToast.reset();
        ((View) field(panel, "closeButton")).performClick();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String apkUrl(Campaign c) {
        // Offer files are served by package name, for example "<pakName>.apk" under /files/.
        return "http://adserver.example/files/" + c.pakName + ".apk";
    }

    private Intent nextStarted(String what) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void anAppOfferIsDownloadedOnceAndItsFileOpensTheInstaller() throws Exception {
        Campaign puzzle = campaign("Puzzle Star");
        tapDownload(puzzle.name);
        waitFor("the download request", () -> downloads().getRequestCount() == 1);
        // The singleton's downloadId is the id of the request it enqueued.
        long id = DownloadController.getInstance().downloadId;
        DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(apkUrl(puzzle), shadowOf(request).getUri().toString());
        String dest = shadowOf(request).getDestination().getPath();
        // The destination is the package name plus today's key plus ".apk", in appdriver_cache.
        assertEquals(new File(app.getExternalFilesDir("appdriver_cache"), puzzle.pakName + AppDriverUtils.getTodayKey() + ".apk").getPath(), dest);

        // Tapping while the download is pending shows the downloading toast and adds no second
        // request.
        tapDownload(puzzle.name);
        waitFor("the downloading toast", () -> RegionStrings.getDownloadingText().equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, downloads().getRequestCount());

        // the download service fetches the file, then tells the receivers
        try (InputStream in = new URL(apkUrl(puzzle)).openStream()) {
            new File(dest).getParentFile().mkdirs();
            // Writes the served APK where the request points, replacing anything there.
            Files.copy(in, new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast so that the completion receiver sees this id as
        // successful.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent installer = nextStarted("the installer");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(APK, installer.getType());
        assertEquals(dest, installer.getData().getPath());
        // A finished download is removed from pendingDownloads.
        assertFalse(DownloadController.pendingDownloads.containsKey(apkUrl(puzzle)));
    }

    @Test
    public void aFileAlreadyThereIsWatchedUntilComplete() throws Exception {
        Campaign farm = campaign("Pixel Farm");
        File apk = new File(app.getExternalFilesDir("appdriver_cache"), farm.pakName + AppDriverUtils.getTodayKey() + ".apk");
        apk.getParentFile().mkdirs();
        // A 3-byte file is already in place. The tap still enqueues a request.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        tapDownload(farm.name);
        waitFor("the download request", () -> downloads().getRequestCount() == 1);
        shadowOf(downloads().getRequest(DownloadController.getInstance().downloadId)).setTotalSize(apk.length());
        Intent installer = nextStarted("the installer");
        assertEquals("file://" + apk.getPath(), installer.getData().toString());
        assertEquals(APK, installer.getType());
    }

    @Test
    public void aWebOfferOpensItsUrl() {
        Campaign shop = campaign("Shop Club");
        tapDownload(shop.name);
        Intent browser = nextStarted("the offer's page");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apkUrl(shop), browser.getDataString());
        // A web offer opens its URL in the browser and never enqueues a download.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void anInstalledOfferIsReportedAndItsPointsShow() {
        Campaign puzzle = campaign("Puzzle Star");
        // Points before the install; the expected total adds the campaign's points, for example
        // 100 + 50 gives "150".
        int before = standIn.pointsOf("user-1");
        installApp(puzzle.pakName);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(puzzle.pakName, nextStarted("the app's launch").getComponent().getPackageName());
        // The report is the first "42a" request, carrying campaign_id and advertisement.
        waitFor("the report", () -> !standIn.requests("42a").isEmpty());
        AdServiceStandIn.Request report = standIn.requests("42a").get(0);
        assertEquals(String.valueOf(puzzle.id), report.query.get("campaign_id"));
        assertEquals(puzzle.advertisement, report.query.get("advertisement"));
        String points = String.valueOf(before + puzzle.points);
        waitFor("the new points", () -> texts(wall).contains(points));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(RegionStrings.getInstallSuccessMessage()));
    }

    @Test
    public void offersInstalledBeforeTheWallOpensAreMarkedAndReported() {
        // Waits until the main list is cached as "xml_cache.kituri", so that the second opening
        // can use it.
        waitFor("the main list's cache", () -> RequestDispatcher.hasCache("xml_cache.kituri"));
        Campaign runner = campaign("Road Runner");
        installApp(runner.pakName);
        shadowOf(Looper.getMainLooper()).idle();
        // Only requests made by the second opening are counted below.
        standIn.clearRequests();

        AdContainerView again = wallOf(openWall("user-1"));
        waitFor("the report", () -> !standIn.requests("42a").isEmpty());
        assertEquals(String.valueOf(runner.id), standIn.requests("42a").get(0).query.get("campaign_id"));
        int row = rowNames(again).indexOf(runner.name);
        // The cached status for the Road Runner row must read 2 after the install.
        assertEquals(Integer.valueOf(2), RequestDispatcher.xmlCache.getAppStatus(row));
    }
}
