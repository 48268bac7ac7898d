/*
 * Runs the publisher's app under Robolectric against AdServiceStandIn. The app's activity sends
 * the intent for the wall, and the run builds the wall activity from that intent. It then polls
 * the main looper until the list fills, prints the requests and rows, and draws the window to PNG
 * files before and after a tap on the first row. The screen qualifiers match the 480 by 800 bitmap
 * in save, since 320dp and 533dp at hdpi's 1.5 are 480 and about 800 pixels.
 */
package com.example.publisher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import net.jalnedor.appdriver.sdk.AppDriverPromotionActivity;
import net.jalnedor.appdriver.sdk.AppListItem;
import net.jalnedor.appdriver.standin.AdServiceStandIn;

import org.junit.Test;
import net.jalnedor.appdriver.sdk.SdkTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The example run (README): starts the stand-in, runs the publisher's app in Robolectric, prints
 * what the stand-in received and the rows the wall shows, and saves target/wall.png.
 */
@RunWith(SdkTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class PublisherAppRun {

    @Test
    public void run() throws Exception {
        // Started before the app, so the app's first request can reach it.
        AdServiceStandIn standIn = AdServiceStandIn.start();
        PublisherActivity app = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        // Robolectric records started activities rather than launching them, so the wall is built
        // from the recorded intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        AppDriverPromotionActivity wallActivity =
                Robolectric.buildActivity(AppDriverPromotionActivity.class, next).setup().get();
        View root = wallActivity.getWindow().getDecorView();
        ListView list = null;
        // Polls for up to 10 seconds, letting posted main-thread work run every 50 ms. It stops
        // once the adapter has more than one entry, since the tap below takes position 1 as the
        // first row.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            list = find(root);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1)
                break;
        }
        // Gives background work half a second more and then runs what it posted, before anything
        // is printed or drawn.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Requests the stand-in received");
        for (AdServiceStandIn.Request r : standIn.requests())
            System.out.println(r);
        System.out.println("== Rows the wall shows");
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof AppListItem) {
                AppListItem item = (AppListItem) list.getAdapter().getItem(i);
                System.out.println(item.getAppName() + " | " + item.getSubInfo() + " | " + item.getConfirmPoint());
            }

        save(root, "target/wall.png");

        // a tap on the first row opens its detail panel
        list.performItemClick(null, 1, 1);
        // Twenty rounds of 50 ms, about one second, for the panel to open.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        save(root, "target/panel.png");
    }

    private static void save(View root, String path) throws Exception {
        // Measures and lays out the whole window at exactly 480 by 800 before drawing, because the
        // bitmap has that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Saved " + png.getAbsolutePath());
    }

    /**
     * Searches depth first in child order, so the first list found wins; returns null when there
     * is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null)
                    return l;
            }
        return null;
    }
}
