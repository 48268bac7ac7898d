package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Handles splash messages on the Looper of the thread that created it.
 */
class SplashHandler extends Handler {

    final AppDriverSplashManager splashManager;

    SplashHandler(AppDriverSplashManager aSplash, Context c) {
        splashManager = aSplash;
        context = c;
    }

    private final Context context;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 스플래시 광고 수신
            case 4140011:
                // Every received ad starts a loader thread for that ad's image. The loader adds the
                // ad and its image to the two lists together.
                new SplashLoadThread(this, (SplashData) message.obj).start();
                break;
            // 팝업 광고 클릭
            case 4210002:
                AdMessage res = (AdMessage) message.obj;
                Uri uri = Uri.parse(res.getUrl());
                // Opens the URL in whatever activity handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                SplashHandler.this.context.startActivity(i);
                break;
            default:

        }
    }

}
