/*
 * Checks how ApkDownloader handles its level, index and length arguments inside a Robolectric
 * Activity. Each test calls download, then either runs the main looper's queued work or polls with
 * waitFor. It then checks the latest toast, the next started intent or the file under the
 * activity's external files dir. Levels below "4" fetch the file and open the installer, and "4"
 * opens the URL in the browser. A removed SD card, a repeated URL and an HTTPS failure each end in
 * their own toast. The helper for responses without a length also drives AppDriverDownloader with
 * sdkVersion set to 9.
 */
package net.jalnedor.appdriver.sdk;

import static net.jalnedor.appdriver.sdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(SdkTestRunner.class)
public class ApkDownloaderTest {
    /**
     * served() reads this same URL, so the tests can compare what the downloader saved with what
     * the server sends.
     */
    private static final String URL = "http://adserver.example/files/com.example.roadrunner.apk";
    private Activity activity;
    /**
     * Copies of every message that the downloader sends to its handler, in arrival order.
     */
    private final List<Message> told = new ArrayList<>();
    private ApkDownloader downloader;

    @Before
    public void setUp() {
        standIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        downloader = new ApkDownloader(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) makes a copy because the looper recycles msg once
                // handleMessage returns. Storing msg itself would leave a cleared object in the
                // list.
                told.add(Message.obtain(msg));
            }
        });
    }

    /**
     * The one-element array lets the lambda hand the intent out. Each call takes one intent off
     * the shadow's queue, so a second call waits for the next start.
     */
    private Intent nextStarted(String what) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * Reads the URL afresh on each call, giving the bytes the saved file must equal.
     */
    private static byte[] served() throws Exception {
        try (InputStream in = new URL(URL).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void belowLevelFourTheFileIsFetchedWithANotificationAndOpened() throws Exception {
        byte[] apk = served();
        // Index "7", level "2" and a length string equal to the real size.
        downloader.download(URL, "7", "2", String.valueOf(apk.length));
        // Runs the work posted to the main thread so that the start toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Region.getStartDownloadText(), ShadowToast.getTextOfLatestToast());

        Intent installer = nextStarted("the installer");
        // The expected name is the index, then today's key, then ".apk", inside adkit_cache.
        File file = new File(activity.getExternalFilesDir("adkit_cache"), "7" + AppDriverUtils.getTodayKey() + ".apk");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(file.getPath(), installer.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The notification's title is that same file name.
        assertEquals("7" + AppDriverUtils.getTodayKey() + ".apk",
                downloader.notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** Serves the stand-in's APK without a length (chunked, as many servers send a download). */
    private static String chunkedUrl(byte[] apk) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of 0 makes HttpServer use chunked transfer with no Content-Length, so the
            // size can't come from the headers.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        // Keeps the adserver.example host with the bound port. The context "/" matches any path,
        // so the path is ignored.
        return "http://adserver.example:" + server.getAddress().getPort() + "/roadrunner.apk";
    }

    /**
     * Fills the target with zeros, 100 bytes longer than the real APK. The final assert then
     * passes only if the download leaves exactly the served bytes, not a leftover tail.
     */
    private void downloadsOverALongerFileWithoutALength(File file, Runnable download) throws Exception {
        // The cache dir may not exist before the first download.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[served().length + 100]);
        download.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getPath(), nextStarted("the installer").getData().getPath());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFileSentWithoutALengthReplacesALongerOneAndIsOpened() throws Exception {
        String url = chunkedUrl(served());
        downloadsOverALongerFileWithoutALength(new File(activity.getExternalFilesDir("adkit_cache"),
                "11" + AppDriverUtils.getTodayKey() + ".apk"), () -> downloader.download(url, "11", "1", "1"));
    }

    @Test
    public void belowSdkTenTheOfferDownloaderFetchesTheFileItselfTheSameWay() throws Exception {
        String url = chunkedUrl(served());
        AppDriverDownloader offers = new AppDriverDownloader(activity);
        AppDriverDownloader.sdkVersion = 9;
        downloadsOverALongerFileWithoutALength(new File(activity.getExternalFilesDir("appdriver_cache"),
                "12" + AppDriverDownloader.buildFileSuffix() + ".apk"), () -> offers.download(url, "12", 0, 0, ""));
    }

    @Test
    public void anHttpsLinkIsFetchedAndItsFailureTold() {
        downloader.download(URL.replace("http:", "https:"), "13", "1", "1000");
        // The failure arrives after download returns, so the toast is polled rather than read
        // after one idle.
        waitFor("the error toast", () -> Region.getDownloadErrorText().equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSameUrlForTheSameIndexShowsTheLoadingToast() {
        downloader.download(URL, "8", "1", "1000");
        // The same URL and index again, while the first download is still in progress.
        downloader.download(URL, "8", "1", "1000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Region.getLoadingText(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromLevelFourTheUrlOpensInTheBrowser() {
        // Level "4" hands the URL itself to a VIEW intent and writes no file.
        downloader.download(URL, "9", "4", "1000");
        Intent browser = nextStarted("the browser");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
    }

    @Test
    public void withoutExternalStorageItsToastShows() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        downloader.download(URL, "10", "1", "1000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Region.getNoSdCardText(), ShadowToast.getTextOfLatestToast());
        // With no storage, no activity of any kind is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInstalledPackageIsLaunchedAndTheCallerTold() {
        // Installing the package makes the downloader launch it and send the handler a message.
        // That message carries the what value checked below and the package name in obj.
        installApp("com.example.roadrunner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.roadrunner", nextStarted("the launch").getComponent().getPackageName());
        waitFor("the caller's message", () -> !told.isEmpty());
        assertEquals(10000866, told.get(0).what);
        assertEquals("com.example.roadrunner", told.get(0).obj);
    }
}
