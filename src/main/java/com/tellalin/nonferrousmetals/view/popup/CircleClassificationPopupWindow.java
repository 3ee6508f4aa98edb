/*
 * Shows a full-width drop-down list of four fixed category choices under an anchor view and passes
 * the tapped entry's text to a registered listener. The constructor builds the content view, size,
 * background, list and adapter once. show() resizes the window to the space below the anchor,
 * flips the arrow image and drops the window down. dismiss() turns the arrow back, sets the host
 * window's alpha to opaque and closes. show() does nothing while the popup is already open, so
 * each opening flips the arrow only once.
 */
package com.tellalin.nonferrousmetals.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.radish.framelibrary.utils.ScreenUtil;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.mine.SelectionStateListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类筛选信息弹窗
 */
public class CircleClassificationPopupWindow extends PopupWindow {
    /**
     * Holds the arrow rotation that was started last; show() and dismiss() each replace it with a
     * new one.
     */
    private RotateAnimation mRotateAnimation;
    private ImageView mArrowImg;
    private Activity activity;
    private View contentView;
    private ListView mSelectLv;
    private SelectionStateListAdapter mClassifyAdapter;
    private List<String> mClassifyDatas = new ArrayList<>();

    public CircleClassificationPopupWindow(Activity context, ImageView imageView) {
        this.activity = context;
        mArrowImg = imageView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_layout_popup_list, null);
        mSelectLv = contentView.findViewById(R.id.id_list_popup);

        int h = ScreenUtil.getDisplayHeight(context);

        // The starting height is three fifths of the display height. For example, 2000 px gives
        // 1200 px. On Android N and later, show() replaces this value.
        int popHeight = h * 3 / 5;

        // Slides the content down from one popup height above its final place to that place over
        // 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
                -popHeight, 0f);
        animation.setDuration(500);

        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹窗的宽
        this.setWidth(ScreenUtil.getDisplayWidth(context));
        // 设置弹窗的高
        this.setHeight(popHeight);
        // 设置弹窗的半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        this.update();
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);
        // Touches outside the popup are not delivered to it, and setFocusable(true) lets the popup
        // take focus, including the Back key.
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        // The list is fixed at these four strings in this order, and the adapter shows them as
        // given.
        mClassifyDatas.add("全部");
        mClassifyDatas.add("废铜");
        mClassifyDatas.add("废铝");
        mClassifyDatas.add("其它");

        mClassifyAdapter = new SelectionStateListAdapter(context, mClassifyDatas);
        mSelectLv.setAdapter(mClassifyAdapter);

        // The slide animation is attached and started here in the constructor, not in show().
        contentView.setAnimation(animation);
        contentView.startAnimation(animation);

        // Passes a tapped item's text on to this popup's listener; with no listener set, the tap
        // is dropped. The popup stays open in both cases.
        mClassifyAdapter.setOnMyItemClickListener(new SelectionStateListAdapter.OnMyItemClickListener() {
            @Override
            public void OnMyItemClickListener(String content) {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.OnCircleClassificationClickListener(content);
                }
            }
        });

    }

    public void show(View v, int offsetX, int offsetY) {
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 高度设为锚点View下方的剩余空间
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                // The new height is the screen height minus the anchor's visible bottom edge, less
                // one pixel. For example, a 1920 px screen with the anchor bottom at 400 gives
                // setHeight(1519).
                int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h - 1);
            }

            if (mArrowImg != null) {
                // Turns the arrow half a turn about its centre in 50 ms, and fillAfter keeps it at
                // 180 degrees once the animation ends.
                mRotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(50);
                mRotateAnimation.setFillAfter(true);
                mArrowImg.startAnimation(mRotateAnimation);
            }

            this.showAsDropDown(v, offsetX, offsetY);
        }
    }

    @Override
    public void dismiss() {
        if (mArrowImg != null) {
            // Rotates from -180 to 0, which starts at the angle show() left the arrow at, so the
            // arrow turns back upright.
            mRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }

        // Sets the host window's alpha back to fully opaque before closing, whatever value it had
        // before.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Receives item taps; it stays null until setCircleClassificationClickListener is called.
     */
    OnCircleClassificationClickListener onMyItemClickListener;

    public interface OnCircleClassificationClickListener {
        void OnCircleClassificationClickListener(String content);
    }

    public void setCircleClassificationClickListener(OnCircleClassificationClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
