/*
 * ViewPager adapter with one page per element of the given array. Each page is inflated as an
 * ImageView, loaded from the element's string form, added to the container and returned as its own
 * key. destroyItem removes that same view again.
 */
package com.tellalin.nonferrousmetals.adapter.businesscard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;

/**
 * 轮播图：每个图片地址一页
 */
public class ManufacturerBannerAdapter extends PagerAdapter {

    private final Activity activity;
    private final Object[] imageUrls;

    public ManufacturerBannerAdapter(Activity activity, Object[] imageUrls) {
        this.activity = activity;
        // A null array becomes empty, so the pager shows no pages instead of failing.
        this.imageUrls = imageUrls == null ? new Object[0] : imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view is also its key object, which is why identity comparison is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(activity)
                .inflate(R.layout.item_manufacturer_banner, container, false);
        // String.valueOf accepts any element type; a null element becomes the text "null".
        ImageLoaderManager.loadImage(activity, String.valueOf(imageUrls[position]), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the exact view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
