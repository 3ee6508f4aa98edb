/*
 * Runs a notice ticker on a module's screen. It sends one asynchronous request, gathers the
 * non-empty titles from the answer, and either hides the box or shows it with an endlessly
 * scrolling list. The callbacks capture the box, the list and the activity, and they touch these
 * views only when the answer arrives. The adapter wraps the title list modulo its size, so rows
 * repeat forever.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.advertisement.NoticeBean;
import com.tellalin.nonferrousmetals.entity.advertisement.NoticeListBean;
import com.tellalin.nonferrousmetals.view.AutoPollRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The notice ticker of a module's screen: loads the module's notices (GET /ann/getList with
 * annPosition = module) and lets their titles scroll by in the AutoPollRecyclerView. The box is
 * hidden when there is no notice or the request fails.
 */
public class NoticeUtil {

    /**
     * Returns at once; every change to the views happens later, in one of the two callbacks. Each
     * call installs a new layout manager and adapter, so calling again simply replaces the
     * previous ticker.
     */
    public static void setNoticeView(LinearLayout box, AutoPollRecyclerView list, Activity activity, String module) {
        Map<String, String> map = new HashMap<>();
        map.put("annPosition", module);
        GetBuilder getBuilder = OkHttpUtils.get();
        // With no token the request is sent without an Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                        // The scroll is stopped before the box is hidden, so no hidden list keeps
                        // scrolling.
                        list.stop();
                        box.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        List<String> titles = new ArrayList<>();
                        // Only code "000" counts as success. A missing bean, data or content at
                        // any level leaves titles empty, which then takes the same path as "no
                        // notices".
                        if (noticeListBean != null && "000".equals(noticeListBean.getCode())
                                && noticeListBean.getData() != null && noticeListBean.getData().getContent() != null) {
                            for (NoticeBean noticeBean : noticeListBean.getData().getContent()) {
                                // Blank titles are skipped, so an answer that has only blank
                                // titles also hides the box.
                                if (!TextUtils.isEmpty(noticeBean.getTitle())) {
                                    titles.add(noticeBean.getTitle());
                                }
                            }
                        }
                        if (titles.isEmpty()) {
                            list.stop();
                            box.setVisibility(View.GONE);
                            return;
                        }
                        // The box is shown before the list is filled and started; start() comes
                        // last so the ticker runs with the new adapter in place.
                        box.setVisibility(View.VISIBLE);
                        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        list.setAdapter(new NoticeAdapter(titles));
                        list.start();
                    }
                });
    }

    /**
     * One title a row; the rows repeat without end so the ticker never runs out.
     */
    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
        private final List<String> titles;

        NoticeAdapter(List<String> titles) {
            this.titles = titles;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 6 dp is converted to pixels and the fraction cut off, e.g. a density of 2.0 gives 12
            // px of padding on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position wraps over the real titles, e.g. with 3 titles position 7 shows
            // titles.get(1). The size is never zero, because the adapter is built only after the
            // empty-list check.
            holder.textView.setText(titles.get(position % titles.size()));
        }

        @Override
        public int getItemCount() {
            // Reporting Integer.MAX_VALUE rows is what makes the list seem endless; only the few
            // visible rows are ever bound.
            return Integer.MAX_VALUE;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView textView;

            ViewHolder(TextView itemView) {
                super(itemView);
                textView = itemView;
            }
        }
    }
}
