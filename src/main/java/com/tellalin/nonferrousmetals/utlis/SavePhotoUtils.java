/*
 * Sends multipart uploads and form-encoded deletes to the file service over one shared OkHttp
 * client. The three public upload methods differ only in endpoint, part name and file count, and
 * all of them go through upload(). upload() checks every file first, builds a single request with
 * a "dir" part followed by one part per file, and parses the answer in the background. The result
 * reaches the listener through deliver(), which posts it to the main thread.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.entity.mine.SavePhotoBean;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads files to the file service (InterfaceUrl.FILE_HANDLE) and deletes them there. The
 * "dir" form field names the folder on the server, e.g. "/circle/chart". The answer is parsed to
 * a SavePhotoBean (code 1 = saved, url.https = the addresses) and handed to the listener on the
 * main thread; the listener gets null when the upload fails or the answer cannot be read, except
 * savePhotoMore's, which gets a bean with code 0 then (its caller reads the code without a check).
 */
public class SavePhotoUtils {
    /**
     * One client is shared by every upload and delete, so they share its connection pool.
     * Connecting may take up to 30 s, and reading or writing up to 60 s, before onFailure fires.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp runs its callbacks on a background thread; this handler moves each listener call onto
     * the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 上传单个文件（视频等）
     */
    public static void saveFile(File file, String dir, OnSavePhotoListener listener) {
        // The single file is wrapped in a list so that it uses the same upload path as the
        // multi-file call; the part name is "file".
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(InterfaceUrl.SAVE_FILE_URL, "file", dir, files, listener);
    }

    /**
     * 上传单张图片
     */
    public static void savePhoto(File file, String dir, OnSavePhotoListener listener) {
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(InterfaceUrl.SAVEPHOTO_URL, "file", dir, files, listener);
    }

    /**
     * 上传多张图片，一次请求
     */
    public static void savePhotoMore(Activity activity, String dir, ArrayList<File> files, OnSavePhotoListener listener) {
        // All files go in one request as repeated "files" parts. The wrapper turns a null result
        // into an empty bean, and does nothing when the listener is null.
        upload(InterfaceUrl.SAVEPHOTOIMAGELIST_URL, "files", dir, files, bean -> {
            if (listener != null) {
                listener.onSavePhoto(bean != null ? bean : new SavePhotoBean());
            }
        });
    }

    /**
     * 删除服务器上的文件; the answer is only logged.
     */
    public static void delectPhoto(String url) {
        // The file to delete is named by its server address in the form field "url".
        RequestBody body = new FormBody.Builder()
                .add("url", url)
                .build();
        Request request = new Request.Builder()
                .url(InterfaceUrl.FILE_HANDLE + InterfaceUrl.DELETE_PHOTO_URL)
                .post(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("删除文件" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body, which releases the connection back to the
                // shared client.
                try (ResponseBody responseBody = response.body()) {
                    LogUtils.i("删除文件" + (responseBody == null ? "" : responseBody.string()));
                }
            }
        });
    }

    private static void upload(String path, String partName, String dir, List<File> files, OnSavePhotoListener listener) {
        // A file that cannot be read fails the upload before anything is sent: a body that breaks
        // off half written would leave the connection unusable for the next upload.
        for (File file : files) {
            // Every file is checked before the body is built, so one bad file in a list fails the
            // whole batch. The listener then gets a single null result and nothing is sent.
            if (!file.isFile() || !file.canRead()) {
                LogUtils.i("上传文件 无法读取 " + file);
                deliver(listener, null);
                return;
            }
        }
        // The "dir" part comes first; each file then gets its own part under the same partName, in
        // list order.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dir", dir);
        for (File file : files) {
            // The part keeps the local file name and a content type guessed from its extension.
            builder.addFormDataPart(partName, file.getName(), RequestBody.create(mediaTypeOf(file), file));
        }
        Request request = new Request.Builder()
                .url(InterfaceUrl.FILE_HANDLE + path)
                .post(builder.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("上传文件" + e.toString());
                deliver(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The bean stays null if reading or parsing throws; the exception is only logged.
                SavePhotoBean bean = null;
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    LogUtils.i("上传文件" + text);
                    bean = JSON.parseObject(text, SavePhotoBean.class);
                } catch (Exception e) {
                    LogUtils.i("上传文件" + e.toString());
                }
                // deliver sits outside the try, so the listener is called exactly once for every
                // answer.
                deliver(listener, bean);
            }
        });
    }

    private static MediaType mediaTypeOf(File file) {
        // The type is guessed from the extension only, e.g. "a.png" gives "image/png"; an unknown
        // extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    private static void deliver(OnSavePhotoListener listener, SavePhotoBean bean) {
        if (listener != null) {
            // The post happens even when bean is null, so the caller always hears back.
            MAIN_HANDLER.post(() -> listener.onSavePhoto(bean));
        }
    }

    public interface OnSavePhotoListener {
        void onSavePhoto(SavePhotoBean bean);
    }
}
