/*
 * Keeps the wall's screen indexes and web-view flag in static fields, so all containers share one
 * state; reset returns it to screen 0, uncovered.
 */
package net.jalnedor.appdriver.sdk;

/**
 * Navigation state of the ad wall, shared by every AdContainerView: the screen shown now, the one
 * before it, and whether the web view covers them.
 */
class ScreenState {
    static int current = 0;
    static int previous = 0;
    static boolean webViewShown = false;

    static void reset() {
        current = 0;
        previous = 0;
        webViewShown = false;
    }
}
