/*
 * Fetches a URL and returns the whole reply as text. Any read failure becomes an empty string,
 * which callers treat as not sent.
 */
package net.jalnedor.appdriver.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the reply of an ad-service request.
 */
public class PayloadCodec {

    /**
     * Fetches the URL and returns its body as UTF-8 text, or an empty string when it can't be read.
     */
    public static String decode(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection throws an IOException here when the reply has an error status,
            // which lands in the catch and gives the empty string.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            in.close();
            // Decoding the buffer once at the end keeps whole a character split between two
            // 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            AppDriverUtils.logErrorWithThrowable("PayloadCodec", url, e);
            return "";
        }
    }
}
