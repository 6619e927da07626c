/*
 * Copies a Retrofit response body into a file of the given name under the app files directory and
 * reports through the listener. With no body it calls only onFailure. Otherwise it calls onStart,
 * then onProgress while copying, then onFinish or onFailure. It needs ContextUtil to be
 * initialized and blocks the calling thread for the whole copy.
 */
package com.selviro.lib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Saves a downloaded body into the app's files dir, on the calling thread.
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtil";

    public interface DownloadListener {
        void onStart();

        void onProgress(int percent);

        void onFinish(File file);

        void onFailure();
    }

    public static void saveNetworkFile(String fileName, Response<ResponseBody> response, DownloadListener listener) {
        ResponseBody body = response.body();
        if (body == null) {
            listener.onFailure();
            return;
        }
        // An existing file of that name is overwritten.
        File file = new File(ContextUtil.getAppContext().getFilesDir(), fileName);
        listener.onStart();
        // contentLength is -1 when the length is unknown, and then no progress is reported.
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long saved = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                saved += len;
                if (total > 0) {
                    // Multiplying the long count first keeps precision: 3000 of 8000 bytes gives
                    // 37. Only changed percentages are passed on, so small reads do not flood the
                    // listener.
                    int percent = (int) (saved * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "saveNetworkFile error: " + e.getMessage());
            listener.onFailure();
            return;
        }
        // Reached only after try-with-resources has closed both streams, so the file is complete
        // on disk.
        listener.onFinish(file);
    }
}
