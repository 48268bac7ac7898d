package net.jalnedor.appdriver.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.jalnedor.appdriver.standin.AdServiceStandIn;

/** Helpers shared by the tests: the stand-in, waiting on the main looper, finding views. */
final class TestSupport {
    private TestSupport() {
    }

    static {
        // Android's URLConnection.getContent gives the body's stream whatever its type; the
        // desktop JVM would decode an image into an AWT image source instead.
        try {
            // The content handler factory is set for the whole JVM and can be set only once. A
            // second attempt, made when another sandbox loads this class, throws an Error that is
            // caught and ignored.
            java.net.URLConnection.setContentHandlerFactory(type -> new java.net.ContentHandler() {
                @Override
                public Object getContent(java.net.URLConnection connection) throws java.io.IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySetInThisJvm) {
        }
    }

    static AdServiceStandIn standIn() {
        try {
            AdServiceStandIn s = AdServiceStandIn.start();
            // Clearing the log means each test's counts and get(0) lookups start from its own
            // requests, though late requests from an earlier test can still arrive.
            s.clearRequests();
            return s;
        } catch (java.io.IOException e) {
            throw new AssertionError("the stand-in can't start", e);
        }
    }

    /** Waits for the n-th request that the stand-in receives on the endpoint, and returns it. */
    static AdServiceStandIn.Request awaitRequest(AdServiceStandIn standIn, String endpoint, int n) {
        // n is 1-based: n = 1 returns the first request on the endpoint.
        waitFor(n + " " + endpoint, () -> standIn.requests(endpoint).size() >= n);
        return standIn.requests(endpoint).get(n - 1);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds from the first call. Each pass drains the main looper before
        // checking, so work posted from background threads gets to run. The condition is tested
        // before the deadline, so a condition that holds on the last pass still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                // The 20 ms sleep lets background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    /**
     * The walk is depth-first and checks each view before its children, so the list is in tree
     * order with parents before their descendants.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v))
            out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * Returns the first match in tree order, and fails rather than returning null when there is
     * none.
     */
    static <T extends View> T view(View root, Class<T> type) {
        List<T> all = views(root, type);
        if (all.isEmpty())
            throw new AssertionError("no " + type.getSimpleName() + " under " + root);
        return all.get(0);
    }

    /** Installs a launchable app, as the package installer does, and tells the receivers. */
    static void installApp(String pkg) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registering a Main activity with a MAIN/LAUNCHER filter makes the package show up in
        // launcher queries.
        pm.installPackage(info);
        android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // The PACKAGE_ADDED broadcast carries a package: URI with the new package's name, as
        // receivers expect.
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:" + pkg)));
    }

    /** A private field's value (of a class, for a static one): what a widget keeps to itself. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // When a Class is passed in, the field is static, so it is read with a null instance.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            // The cast is unchecked; a wrong T fails only in the caller, with a
            // ClassCastException.
            return (T) f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every TextView under root, in tree order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(root, TextView.class))
            out.add(String.valueOf(t.getText()));
        return out;
    }
}
