/*
 * Binds CardCommodityFragment's views by id when the layout is inflated and sends clicks on the
 * brochure button to onViewClicked. Each lookup uses findRequiredViewAsType or findRequiredView,
 * which throw when the id is missing or the view has another type. unbind clears every bound field
 * and the click listener. It may run once for each binding, since it nulls target and a second
 * call throws.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.nonferrousmetals.R;

/**
 * @Description: 名片商品Fragment_ViewBinding
 */
public class CardCommodityFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    private CardCommodityFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View viewIvBtnTheBrochure;

    public CardCommodityFragment_ViewBinding(final CardCommodityFragment target, View source) {
        this.target = target;

        target.mRlEnterpriseMap = Utils.findRequiredViewAsType(source, R.id.id_rl_enterprise_map, "field 'mRlEnterpriseMap'", RelativeLayout.class);
        target.mBannerViewEnterpriseMap = Utils.findRequiredViewAsType(source, R.id.id_banner_view_enterprise_map, "field 'mBannerViewEnterpriseMap'", BannerView.class);
        target.mTvCommodityNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_number, "field 'mTvCommodityNumber'", TextView.class);
        target.mRecyclerViewProductPic = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_product_pic, "field 'mRecyclerViewProductPic'", RecyclerView.class);
        target.mRlTheBrochure = Utils.findRequiredViewAsType(source, R.id.id_rl_the_brochure, "field 'mRlTheBrochure'", RelativeLayout.class);
        target.mIvTheBrochure1 = Utils.findRequiredViewAsType(source, R.id.id_iv_the_brochure1, "field 'mIvTheBrochure1'", ImageView.class);
        target.mIvTheBrochure2 = Utils.findRequiredViewAsType(source, R.id.id_iv_the_brochure2, "field 'mIvTheBrochure2'", ImageView.class);
        // The description names both the field and the method, so a missing view is reported for
        // both uses.
        View view = Utils.findRequiredView(source, R.id.id_iv_btn_the_brochure, "field 'mIvBtnTheBrochure' and method 'onViewClicked'");
        target.mIvBtnTheBrochure = Utils.castView(view, R.id.id_iv_btn_the_brochure, "field 'mIvBtnTheBrochure'", ImageView.class);
        viewIvBtnTheBrochure = view;
        // ButterKnife's debouncing listener ignores repeated taps in quick succession, so one
        // burst of taps opens a single notice dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CardCommodityFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlEnterpriseMap = null;
        target.mBannerViewEnterpriseMap = null;
        target.mTvCommodityNumber = null;
        target.mRecyclerViewProductPic = null;
        target.mRlTheBrochure = null;
        target.mIvTheBrochure1 = null;
        target.mIvTheBrochure2 = null;
        target.mIvBtnTheBrochure = null;

        // Removing the listener stops it from calling back into the fragment after unbind.
        viewIvBtnTheBrochure.setOnClickListener(null);
        viewIvBtnTheBrochure = null;
    }
}
