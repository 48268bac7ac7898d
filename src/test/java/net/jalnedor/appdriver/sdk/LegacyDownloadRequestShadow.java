package net.jalnedor.appdriver.sdk;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host as Android treats an app that targets SDK 23 with its legacy external storage: a
 * download may go to any folder of external storage. Robolectric's own shadow applies SDK 29's
 * rule (standard folders only) to every app.
 */
@Implements(DownloadManager.Request.class)
public class LegacyDownloadRequestShadow extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File base = Environment.getExternalStoragePublicDirectory(dirType);
        base.mkdirs();
        setDestinationFromBase(base, subPath);
        return request;
    }
}
