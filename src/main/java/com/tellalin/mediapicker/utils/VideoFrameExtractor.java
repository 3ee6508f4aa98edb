/*
 * Reads the frame at time zero of a local video with MediaMetadataRetriever and saves it as a JPEG
 * in the app's cache directory, returning the file path. Any failure, from opening the video to
 * writing the image, surfaces as an IOException.
 */
package com.tellalin.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 取视频第一帧，存成缓存目录下的 JPEG
 */
public class VideoFrameExtractor {

    private VideoFrameExtractor() {
    }

    /**
     * @return 第一帧图片文件的路径
     * @throws IOException 取不到帧或写文件失败
     */
    public static String extractFirstFrame(Context context, String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            throw new IOException("无法读取视频 " + videoPath, e);
        } finally {
            try {
                // Released in finally so the retriever is freed on failure too; an error while
                // releasing is ignored because the frame has already been taken.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            throw new IOException("视频没有可用的画面 " + videoPath);
        }
        // The current time in the name gives a new file on each call; earlier files are not
        // removed here.
        File file = new File(context.getCacheDir(), "video_frame_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("无法保存视频首帧");
            }
        } finally {
            // The bitmap is recycled whether or not compression succeeded, so it must not be used
            // after this method.
            frame.recycle();
        }
        return file.getAbsolutePath();
    }
}
