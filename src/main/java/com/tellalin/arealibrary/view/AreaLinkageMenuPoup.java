/*
 * Shows a drop-down popup with two lists, provinces on the left and the selected province's cities
 * on the right, built from a raw JSON resource. The constructor loads every province and its city
 * list once. It wires both ListViews to adapters over shared lists and preselects the first
 * province. Tapping a province refills the city list in place, and tapping a city reports the
 * highlighted province and that city to the listener. show() and dismiss() also rotate an arrow
 * image, when one was given, so it points the other way while the popup is open.
 */
package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.nonferrousmetals.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市两级联动的地区选择弹窗。地区数据来自 res/raw/area.json（"全国" 在最前，其唯一的市也是 "全国"）。
 * 点左边的省显示它的市，点右边的市回调 OnLinkageMenuClickListener(省, 市)。
 */
public class AreaLinkageMenuPoup extends PopupWindow {

    private final Activity activity;
    private final ImageView mArrowImg;
    private final List<String> provinces = new ArrayList<>();
    /**
     * Parallel to provinces: entry i is the city list of province i, both appended in JSON order
     * by loadAreas, so one index addresses both.
     */
    private final List<List<String>> provinceCities = new ArrayList<>();
    /**
     * This list object is the one cityAdapter holds, so selectProvince must clear and refill it;
     * assigning a new list here would leave the adapter showing the old cities.
     */
    private final List<String> cities = new ArrayList<>();
    private final AreaAdapter provinceAdapter;
    private final AreaAdapter cityAdapter;
    /**
     * Stays null until setOnAreaPopClickListener is called; city taps are ignored while it is
     * null.
     */
    private OnAreaLinkageMenuClickListener listener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrow) {
        this.activity = activity;
        this.mArrowImg = arrow;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_layout_area_linkage, null);
        ListView provinceLv = contentView.findViewById(R.id.id_lv_area_province);
        ListView cityLv = contentView.findViewById(R.id.id_lv_area_city);
        // Goes through the overridden dismiss(), so tapping the shade also rotates the arrow back.
        contentView.findViewById(R.id.id_view_area_shade).setOnClickListener(v -> dismiss());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Starting height is three fifths of the screen height, for example 2000 px gives 1200 px;
        // show() may replace it on API 24 and above.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        // A black colour with 0x55 alpha gives the popup a translucent dark background.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

        // Must run before selectProvince(0), which reads provinceCities; the adapters only hold
        // the list references, so creating them after loading is fine either way.
        loadAreas();
        provinceAdapter = new AreaAdapter(provinces);
        cityAdapter = new AreaAdapter(cities);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);
        // Fills the city list for the first province before the popup is shown; with an empty area
        // file the range check makes this do nothing, and both lists stay empty.
        selectProvince(0);

        provinceLv.setOnItemClickListener((parent, view, position, id) -> selectProvince(position));
        cityLv.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The province is read from provinceAdapter.selected, which only selectProvince
                // sets and always to a valid index, so the reported pair matches the highlighted
                // row.
                listener.OnLinkageMenuClickListener(provinces.get(provinceAdapter.selected), cities.get(position));
            }
        });
    }

    private void loadAreas() {
        // Each element is expected to carry a "name" string and a "cities" string array; both are
        // appended in the same loop so the two lists stay aligned by index.
        JSONArray array = JSON.parseArray(readRaw());
        for (int i = 0; i < array.size(); i++) {
            JSONObject province = array.getJSONObject(i);
            provinces.add(province.getString("name"));
            provinceCities.add(province.getJSONArray("cities").toJavaList(String.class));
        }
    }

    /**
     * Reads the whole resource into memory in 4 KB chunks and decodes it as UTF-8 only at the end,
     * so a multibyte character split across two chunks is still decoded correctly.
     */
    private String readRaw() {
        try (InputStream in = activity.getResources().openRawResource(R.raw.area)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The read failure becomes an unchecked exception, so it escapes the constructor and
            // the popup is never created.
            throw new IllegalStateException("地区数据读取失败", e);
        }
    }

    private void selectProvince(int position) {
        // Out-of-range positions are ignored, which keeps selected a valid index for the city
        // click handler.
        if (position < 0 || position >= provinces.size()) {
            return;
        }
        provinceAdapter.selected = position;
        cities.clear();
        cities.addAll(provinceCities.get(position));
        // Both adapters are notified: the province list to move the highlight, the city list
        // because its backing list was replaced in place.
        provinceAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
    }

    public void show(View anchor, int xOff, int yOff) {
        // A second call while open returns early, so the arrow is not rotated again.
        if (isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 高度设为锚点下方的剩余空间
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Fills the space below the anchor: screen height minus the anchor's visible bottom
            // minus 1, for example 2000 - 300 - 1 = 1699 px, replacing the constructor's
            // three-fifths height.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - 1);
        }
        rotateArrow(0, 180);
        showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void dismiss() {
        // Rotates from -180 back to 0, undoing the 0 to 180 turn made in show().
        rotateArrow(-180, 0);
        super.dismiss();
    }

    private void rotateArrow(float from, float to) {
        if (mArrowImg == null) {
            return;
        }
        // Pivots at half the image's own width and height, so the arrow turns around its centre.
        RotateAnimation animation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(50);
        // Keeps the final angle after the 50 ms animation ends; without it the arrow would snap
        // back to its starting orientation.
        animation.setFillAfter(true);
        mArrowImg.startAnimation(animation);
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnAreaLinkageMenuClickListener {
        /**
         * Receives the province and city names exactly as they appear in the area file.
         */
        void OnLinkageMenuClickListener(String province, String city);
    }

    /** 一列地区名；selected 行（只用于省）白底蓝字 */
    private class AreaAdapter extends BaseAdapter {
        /**
         * Held by reference, so the outer class can change the rows by editing the list and
         * calling notifyDataSetChanged.
         */
        private final List<String> names;
        /**
         * -1 means no highlighted row; only provinceAdapter ever changes it, so city rows always
         * use the plain colours.
         */
        int selected = -1;

        AreaAdapter(List<String> names) {
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; the item layout's root must be a TextView for this
            // cast to hold.
            TextView textView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.item_area_linkage, parent, false));
            textView.setText(names.get(position));
            // Both branches set background and text colour because a reused row still carries the
            // colours of the row it showed before.
            if (position == selected) {
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(0xFF007AF7);
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(0xFF333333);
            }
            return textView;
        }
    }
}
