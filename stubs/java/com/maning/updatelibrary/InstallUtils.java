// Stand-in for com.maning.updatelibrary.InstallUtils (MNUpdateAPK, not served by any registry); the download runs
// on okhttp3.
package com.maning.updatelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file: InstallUtils.with(context).setApkUrl(url).setApkPath(path).setCallBack(cb)
 * .startDownload(). The file is written to the given path (its folders are created); the callback
 * hears onStart, onLoading(total, current) while bytes arrive, then onComplete(path) or
 * onFail(e), all on the main thread. total is -1 when the server does not say the length.
 */
public class InstallUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils() {
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * Full path of the file to write, file name included.
     */
    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final DownloadCallBack cb = callBack;
        final String path = apkPath;
        if (cb != null) {
            cb.onStart();
        }
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (RuntimeException e) {
            if (cb != null) {
                mainHandler.post(() -> cb.onFail(e));
            }
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (cb != null) {
                    mainHandler.post(() -> cb.onFail(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, response code: " + response.code());
                    }
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    final long total = body.contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final long loaded = current;
                            if (cb != null) {
                                mainHandler.post(() -> cb.onLoading(total, loaded));
                            }
                        }
                    }
                    if (cb != null) {
                        mainHandler.post(() -> cb.onComplete(path));
                    }
                } catch (IOException e) {
                    if (cb != null) {
                        mainHandler.post(() -> cb.onFail(e));
                    }
                }
            }
        });
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * This stub never calls cancle, because it offers no way to cancel a running download. In
         * MNUpdateAPK, cancle is called when a download is cancelled.
         */
        void cancle();
    }
}
