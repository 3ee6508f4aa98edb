/*
 * Launches the system content picker and converts what it returns into local file paths. An
 * instance only gathers options for start(). Reading results is static, because onActivityResult
 * arrives without that instance. The two static fields carry state between them: with() records
 * the application Context, and start() records the selection limit. The getters then use both, so
 * they read whatever the most recent with() and start() left behind.
 */
package com.tellalin.mediapicker.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tellalin.mediapicker.item.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择：打开系统选择器（ACTION_GET_CONTENT），结果回到调用方 Activity 的 onActivityResult，
 * 再由 getSelectedPaths / getSelectedMediaItems 读出本地文件路径。
 * content:// 的结果复制到缓存目录下，得到一个文件路径；file:// 的结果直接取其路径。
 * 系统选择器不能预先勾选，preselected / showLastSelected 只为保持调用方式而接受。
 */
public class MediaPickerManager {

    private static final String CACHE_DIR = "media_picker";

    /** 读取 content:// 结果所用的 Context，在 with() 时记下 */
    private static Context sAppContext;
    /** 最近一次 start() 的最多可选数，读取结果时超出的部分被舍去 */
    private static int sMaxSelectCount = Integer.MAX_VALUE;

    private final Activity activity;
    private boolean multiSelect;
    private boolean showImage = true;
    private boolean showVideo;
    /**
     * Defaults to no limit and only matters when multiSelect is true; single selection is always
     * capped at 1 in start().
     */
    private int maxSelectCount = Integer.MAX_VALUE;

    private MediaPickerManager(Activity activity) {
        this.activity = activity;
    }

    public static MediaPickerManager with(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new MediaPickerManager(activity);
    }

    public MediaPickerManager multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public MediaPickerManager showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public MediaPickerManager showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public MediaPickerManager maxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    public MediaPickerManager preselected(List<MediaItem> preselected) {
        return this;
    }

    public MediaPickerManager showLastSelected(boolean showLastSelected) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (showImage && showVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (showVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        if (multiSelect) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Single selection gives 1; multi-selection with a limit of 0 or below is raised to 1, for
        // example maxSelectCount(0) yields 1. Being static, the value is overwritten by any later
        // start() call.
        sMaxSelectCount = multiSelect ? Math.max(1, maxSelectCount) : 1;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @return 选中文件的本地路径；Intent 为 null 或不带结果时为空列表
     */
    public static ArrayList<String> getSelectedPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : getUris(data)) {
            // The picker itself enforces no count, so extra results are dropped in the order
            // returned, for example a limit of 3 with 5 picked keeps the first 3.
            if (paths.size() >= sMaxSelectCount) {
                break;
            }
            String path = toPath(uri);
            // Uris that give no path are skipped, and so are duplicate paths; neither counts
            // toward the limit.
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * @return 选中的条目；Intent 为 null 或不带结果时为空列表
     */
    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : getSelectedPaths(data)) {
            items.add(new MediaItem(path));
        }
        return items;
    }

    private static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Multiple picks arrive as ClipData and a single pick in getData(); getData() is used only
        // when ClipData gave nothing, so one pick is not added twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static String toPath(Uri uri) {
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // content Uris need the Context saved by with(); without it, or when copying fails, the
        // result is null and getSelectedPaths skips the item.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && sAppContext != null) {
            try {
                return copyToCache(sAppContext, uri);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 把 content:// 的内容复制到缓存目录；同一个 Uri 总是得到同一个文件 */
    private static String copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // The hex hash of the Uri string keeps copies of different Uris with the same display name
        // apart. For example, a hash of 1a2b and the name photo.jpg give 1a2b_photo.jpg.
        String name = Integer.toHexString(uri.toString().hashCode()) + "_" + displayName(resolver, uri);
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream may return null, which is turned into an IOException so the caller
            // skips this Uri.
            if (in == null) {
                throw new IOException("无法读取 " + uri);
            }
            // FileOutputStream truncates an existing file, so picking the same Uri again
            // overwrites the earlier copy.
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        // A failed query is only logged, and the name falls back to the MIME-based default below.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Without a display name the file is called media plus the extension for its MIME type,
        // for example image/jpeg gives media.jpg, or plain media when no extension is known.
        if (TextUtils.isEmpty(name)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "media" + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        }
        // Slashes are replaced so the name cannot point into a subdirectory of the cache folder.
        return name.replace('/', '_');
    }
}
