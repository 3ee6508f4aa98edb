/*
 * Shows a drop-down list of user identities under an anchor view, filled by a server request, and
 * reports selections to a listener. The constructor builds the window, gives the adapter a list
 * holding one entry, then starts an asynchronous GET. When that request succeeds, the list is
 * refilled in place and the adapter is refreshed. show() fits the height to the space below the
 * anchor, flips the arrow and opens the window. dismiss() turns the arrow back, restores the host
 * window's alpha and sends the listener null before closing. The item list is one object shared
 * with the adapter, so every update changes it rather than replacing it.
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

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.user.IdentityListAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.entity.user.UserType;
import com.tellalin.nonferrousmetals.entity.user.UserTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 用户身份筛选信息弹窗
 */
public class IdentityPopupWindow extends PopupWindow {
    /**
     * The arrow rotation started last; show() and dismiss() each create a new one.
     */
    private RotateAnimation mRotateAnimation;
    private ImageView mArrowImg;
    private Activity activity;
    private View contentView;
    private ListView mIdentityList;
    private IdentityListAdapter mIdentityAdapter;
    /**
     * This same instance is handed to the adapter, so it must be cleared and refilled in place for
     * notifyDataSetChanged() to show new entries.
     */
    private List<String> mGetIdentityModel = new ArrayList<>();


    /**
     * @param activity  所在的Activity
     * @param imageView 随弹窗显示和关闭而旋转的箭头
     */
    public IdentityPopupWindow(Activity activity, ImageView imageView) {
        this.activity = activity;
        mArrowImg = imageView;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_layout_popup_list, null);
        mIdentityList = contentView.findViewById(R.id.id_list_popup);
        // The close control calls the overridden dismiss(), so the arrow reset, the alpha reset
        // and the null callback all run too.
        contentView.findViewById(R.id.id_ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭
                dismiss();
            }
        });

        int h = ScreenUtil.getDisplayHeight(activity);

        // Three fifths of the display height, e.g. 2000 px gives 1200. show() replaces it on
        // Android N and later.
        int popHeight = h * 3 / 5;

        // Slides the content down from popHeight above into place over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
                -popHeight, 0f);
        animation.setDuration(500);

        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹窗的宽
        this.setWidth(ScreenUtil.getDisplayWidth(activity));
        // 设置弹窗的高
        this.setHeight(popHeight);
        // 设置弹窗的半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        this.update();
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        // The adapter is created before the list is filled; entries added later reach it through
        // the shared list.
        mIdentityAdapter = new IdentityListAdapter(activity, mGetIdentityModel);
        mIdentityList.setAdapter(mIdentityAdapter);

        // Until the request answers, this single entry is the whole list.
        mGetIdentityModel.clear();
        mGetIdentityModel.add("全部");
        getIdentityList();

        // The slide is started here during construction rather than in show().
        contentView.setAnimation(animation);
        contentView.startAnimation(animation);

        // Passes the tapped identity's text to the registered listener; the popup stays open.
        mIdentityAdapter.setOnMyItemClickListener(content -> {
            onMyItemClickListener.OnIdentityPopClickListener(content);
        });

    }

    /**
     * Requests page 0 with a page size of Integer.MAX_VALUE, which is sent as the text 2147483647,
     * so all identities arrive in one page. The result comes later through the callback, possibly
     * after the popup is already shown.
     */
    public void getIdentityList() {
        HashMap<String, String> params = new HashMap<>();
        // 一次取回全部用户身份
        params.put("page", "0");
        params.put("size", Integer.MAX_VALUE + "");

        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, and the list keeps its single starting entry.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);

                UserTypeBean identityResponse = JSON.parseObject(response, UserTypeBean.class);
                // Only a response whose code equals the string "000" changes the list; any other
                // code leaves it as it was.
                if ("000".equals(identityResponse.getCode())) {
                    List<UserType> identityList = identityResponse.getData().getContent();
                    // 用返回的身份重新填充列表，末尾加全部
                    mGetIdentityModel.clear();
                    for (UserType bean : identityList) {
                        mGetIdentityModel.add(bean.getName());
                    }
                    mGetIdentityModel.add("全部");
                    // Tells the adapter that the shared list changed so the ListView redraws.
                    mIdentityAdapter.notifyDataSetChanged();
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
                // Screen height minus the anchor's visible bottom, less one pixel. For example, a
                // 1920 px screen with bottom 400 gives 1519.
                int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h - 1);
            }

            if (mArrowImg != null) {
                // A 50 ms half turn about the arrow's centre, held at 180 degrees by fillAfter.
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
            // Going from -180 to 0 starts where show() left the arrow and ends upright.
            mRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(50);
            mRotateAnimation.setFillAfter(true);
            mArrowImg.startAnimation(mRotateAnimation);
        }

        // Sets the host window's alpha back to fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        // Every close, including one from the close control, reports null to the listener, so
        // listeners see null whenever the popup goes away.
        if (onMyItemClickListener != null)
            onMyItemClickListener.OnIdentityPopClickListener(null);
        super.dismiss();
    }

    /**
     * Set through setOnIdentityPopClickListener; it receives identity strings from taps and null
     * on dismiss.
     */
    OnIdentityPopClickListener onMyItemClickListener;

    public interface OnIdentityPopClickListener {
        void OnIdentityPopClickListener(String identity);
    }

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

}
