/*
 * Connects BusinessCardDetailsActivity's annotated fields and its contact-number click handler to
 * views in the given root view, then later disconnects them. The constructor looks up each view by
 * id, checking that it exists and has the expected type. It also installs a debounced click
 * listener that forwards to onViewClicked. unbind clears the same fields and the listener, and can
 * succeed only once per instance.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.nonferrousmetals.R;

public class BusinessCardDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this is how a second unbind is detected.
     */
    private BusinessCardDetailsActivity target;
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View tvContactNumberView;

    public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity activity) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public BusinessCardDetailsActivity_ViewBinding(final BusinessCardDetailsActivity target, View source) {
        this.target = target;


        // Each lookup throws with the quoted field name if the id is absent from the root or the
        // view has the wrong type, so a layout change that drops an id fails here at once.
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
        target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mTvSupply = Utils.findRequiredViewAsType(source, R.id.id_tv_supply, "field 'mTvSupply'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabClassification'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);

        // Only the view is looked up here, not assigned to a field, since the activity uses the id
        // only for its click handler.
        tvContactNumberView = Utils.findRequiredView(source, R.id.id_tv_contact_number, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has just
        // handled, so a fast double tap starts dialing only once.
        tvContactNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        BusinessCardDetailsActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvIdentity = null;
        target.mTvDistrict = null;
        target.mTvPhone = null;
        target.mTvDemand = null;
        target.mTvCorporateName = null;
        target.mTvSupply = null;
        target.mRecyclerView = null;
        target.mTabClassification = null;
        target.mViewPager = null;
        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it.
        tvContactNumberView.setOnClickListener(null);
        tvContactNumberView = null;

    }
}
