// Stand-in for com.radish.framelibrary.utils.imageloader.ImageLoaderManager (outside library, not served by any
// registry); the loading is handed on to Glide.
package com.radish.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads an image into an ImageView with Glide. The source may be a URL or path String, a
 * drawable/mipmap resource id or a java.io.File.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    /**
     * Center-cropped with corners rounded by radius pixels.
     */
    public static void loadRoundImage(Context context, Object source, ImageView imageView, int radius) {
        Glide.with(context).load(source).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
    }
}
