package net.jalnedor.appdriver.sdk;

import java.util.List;

/**
 * 각 SplashData의 이미지를 불러들인다.
 */
class SplashLoadThread extends Thread {

    final SplashHandler handler;

    SplashLoadThread(SplashHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        try {
            // Appends one image per ad in list order. The first failure stops the loop and starts
            // a new slot request.
            for (SplashData ad : (List<SplashData>) AppDriverSplashManager.splashAds)
                AppDriverSplashManager.splashImages.add(SdkConstants.session.getDrawable(ad.getImageUrl()));
        } catch (Exception e) {
            e.printStackTrace();
            new SplashRetryThread().start();
        }
    }
}
