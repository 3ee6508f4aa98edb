/*
 * Previews the images picked for a post in a ViewPager, lets the user delete the one shown, and
 * hands the remaining list back to the caller. The list comes in as the "img_list" extra and the
 * pager starts at the "position" extra. Deleting removes the entry from imgList, notifies the
 * adapter and refreshes the "n/total" counter. Every way out goes through back(): the title arrow,
 * the system back key, and deleting the last image. So the caller always receives the list as it
 * stands.
 */
package com.tellalin.nonferrousmetals.ui.activity.other;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;

import java.util.ArrayList;

/**
 * 发布时已选图片的预览，可删除当前图片；返回时把剩下的 "img_list" 以结果码 11 交回
 */
public class PlusImageActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private TextView mTvImageIndex;
    private ImagePreActivity.ImagePagerAdapter mAdapter;
    /**
     * Passed to the adapter in initData, edited in place by deletePicture, and returned as it
     * stands by back().
     */
    private ArrayList<String> imgList;
    private int position;

    @Override
    protected void initBundle() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initTitle() {
        TextView titleView = findViewById(R.id.title_middle_textview);
        titleView.setText("图片预览");
        findViewById(R.id.title_left_imageview).setOnClickListener(v -> back());
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_view_pager_image);
        mTvImageIndex = findViewById(R.id.id_tv_image_index);
    }

    @Override
    protected void initData() {
        mAdapter = new ImagePreActivity.ImagePagerAdapter(mActivity, imgList);
        mViewPager.setAdapter(mAdapter);
        // Opens on the image that was tapped; a missing "position" extra gives 0, the first image.
        mViewPager.setCurrentItem(position);
        setImageIndex();
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setImageIndex();
            }
        });
        findViewById(R.id.id_tv_plus_image_delete).setOnClickListener(v -> deletePicture());
    }

    /**
     * 删除当前显示的图片，删完最后一张就返回
     */
    private void deletePicture() {
        // Removes by the pager's current index, so the counter and the returned list both lose
        // that entry.
        imgList.remove(mViewPager.getCurrentItem());
        mAdapter.notifyDataSetChanged();
        // With nothing left to preview the screen closes, and the caller receives an empty list.
        if (imgList.isEmpty()) {
            back();
            return;
        }
        setImageIndex();
    }

    private void setImageIndex() {
        // Shown 1-based: the third of five images reads "3/5".
        mTvImageIndex.setText((mViewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(11, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
