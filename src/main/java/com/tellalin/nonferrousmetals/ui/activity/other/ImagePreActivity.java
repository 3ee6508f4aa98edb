/*
 * Full-screen image pager. initBundle reads the image list and start position from the intent;
 * initData attaches ImagePagerAdapter, jumps to the start page and sets the "n/total" label. After
 * that, the page-change listener keeps the label in step as the user swipes. The adapter is
 * package-visible so that other screens in this package can reuse it.
 */
package com.tellalin.nonferrousmetals.ui.activity.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：从 "imagePosition" 开始左右滑动查看 "imageList" 里的图片
 */
public class ImagePreActivity extends PlainActivity {

    private ViewPager mViewPager;
    private TextView mTvImageIndex;
    /**
     * Shared by reference with the adapter, so getCount and the index label always read the same
     * list.
     */
    private ArrayList<String> imageList;
    private int imagePosition;

    @Override
    protected void initBundle() {
        imageList = getIntent().getStringArrayListExtra("imageList");
        // The start position defaults to 0 when the extra is missing.
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected String getTitleText() {
        return "图片预览";
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager_image);
        mTvImageIndex = findViewById(R.id.id_tv_image_index);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new ImagePagerAdapter(mActivity, imageList));
        mViewPager.setCurrentItem(imagePosition);
        // Reads getCurrentItem instead of imagePosition because ViewPager clamps an out-of-range
        // position, so the label always matches the page shown.
        setImageIndex(mViewPager.getCurrentItem());
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Called only on a page change; the first label is set in initData.
                setImageIndex(position);
            }
        });
    }

    // 例如 "2/5"
    private void setImageIndex(int position) {
        // The position is 0-based, so one is added; for example, position 1 of 5 images reads
        // "2/5".
        mTvImageIndex.setText((position + 1) + "/" + imageList.size());
    }

    /**
     * 每页一张图片；也用于 PlusImageActivity（删除图片后 notifyDataSetChanged 重建所有页）
     */
    static class ImagePagerAdapter extends PagerAdapter {
        private final Activity activity;
        private final List<String> imageList;

        ImagePagerAdapter(Activity activity, List<String> imageList) {
            this.activity = activity;
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView is built for each page instantiation, and nothing is recycled
            // between pages.
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderManager.loadImage(activity, imageList.get(position), imageView);
            // Fills the pager; FIT_CENTER then scales the whole image inside that area.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same ImageView that instantiateItem added, so destroyed pages do not
            // pile up in the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as stale, so after the list changes no old view stays at a shifted
            // position.
            return POSITION_NONE;
        }
    }
}
