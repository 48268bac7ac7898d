package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

/**
 * 각 SplashData의 이미지를 불러들인다.
 */
class SplashLoadThread extends Thread {

    final SplashHandler handler;
    final SplashData ad;

    SplashLoadThread(SplashHandler h, SplashData ad) {
        handler = h;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // Loads the image of this loader's ad. The ad and its image go into the two lists
            // together, on the handler's thread, which also shows and removes them. A failed load
            // adds neither and starts a new slot request.
            final Drawable image = SdkConstants.session.getDrawable(ad.getImageUrl());
            if (image == null) {
                new SplashRetryThread().start();
                return;
            }
            handler.post(new Runnable() {
                public void run() {
                    AppDriverSplashManager.splashAds.add(ad);
                    AppDriverSplashManager.splashImages.add(image);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            new SplashRetryThread().start();
        }
    }
}
