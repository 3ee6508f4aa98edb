/*
 * Binds HomePageFragment's layout to thirteen view fields and routes taps on thirteen views to one
 * handler, target.onClick(View). The constructor resolves every view from source by ID, assigns
 * the field-backed ones to the target and attaches a debouncing listener to each clickable one.
 * Only mLlVideo is both a field and a click target. unbind() nulls the fields, detaches every
 * listener and drops the stored views, and a second call throws.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;

public class HomePageFragment_ViewBinding implements Unbinder {
	private HomePageFragment target;

	/**
	 * These are the views that receive click listeners. Apart from llVideoView, the fragment has
	 * no field for any of them, so the binding keeps them here only to detach their listeners in
	 * unbind().
	 */
	private View btnFreightYardView;
	private View llCustomerServiceView;
	private View btnFoundryView;
	private View btnEquipmentFactoryView;
	private View llNewsInformationView;
	private View llNewsCircleView;
	private View llNewsBusinessCardView;
	private View llVideoView;
	private View llMoreBusinessCardView;
	private View btnCopperOfferView;
	private View btnAluminiumOfferView;
	private View llMoreAluminumOfferView;
	private View llMoreCopperOfferView;

	public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
		this.target = target;

		View view;
		// A required lookup throws IllegalStateException, quoting the description string, if
		// source lacks the ID or the view is not the requested class. A layout change that removes
		// or retypes one of these views therefore fails here at bind time, not later as a null. If
		// any lookup throws, the fields assigned before it stay set on the target and no binding
		// is returned to unbind.
		target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
		target.mTvNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mTvNewsExpressNews'", TextView.class);
		target.mLlNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_news_express_news, "field 'mLlNewsExpressNews'", LinearLayout.class);
		target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
		target.mLlHomeAluminumOffer = Utils.findRequiredViewAsType(source, R.id.id_ll_home_aluminum_offer, "field 'mLlHomeAluminumOffer'", LinearLayout.class);
		target.mRecyclerViewAluminumOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_aluminum_offer, "field 'mRecyclerViewAluminumOffer'", RecyclerView.class);
		target.mLlHomeCopperOffer = Utils.findRequiredViewAsType(source, R.id.id_ll_home_copper_offer, "field 'mLlHomeCopperOffer'", LinearLayout.class);
		target.mRecyclerViewCopperOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_copper_offer, "field 'mRecyclerViewCopperOffer'", RecyclerView.class);
		// This view serves as both a field and a click target. It is found once without a type and
		// then cast, so the field and the stored listener view are the same instance.
		view = Utils.findRequiredView(source, R.id.id_ll_video, "field 'mLlVideo' and method 'onClick'");
		target.mLlVideo = Utils.castView(view, R.id.id_ll_video, "field 'mLlVideo'", LinearLayout.class);
		llVideoView = view;
		// All thirteen listeners in this constructor call the same onClick with the clicked View.
		// The fragment must therefore tell them apart by v's ID, and a new clickable view needs a
		// matching case there.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// These four are display-only views that get no listener, so unbind() only nulls them.
		target.mLlHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_ll_home_business_car, "field 'mLlHomeBusinessCard'", LinearLayout.class);
		target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
		target.mLlEconomicData = Utils.findRequiredViewAsType(source, R.id.id_ll_economic_data, "field 'mLlEconomicData'", LinearLayout.class);
		target.mRecyclerViewEconomicData = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_economic_data, "field 'mRecyclerViewEconomicData'", RecyclerView.class);
		// From here on, each lookup has no fragment field: the description names only the method,
		// and this binding's private field is the only reference to the view.
		view = Utils.findRequiredView(source, R.id.id_btn_freight_yard, "method 'onClick'");
		btnFreightYardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
		llCustomerServiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_btn_foundry, "method 'onClick'");
		btnFoundryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_btn_equipment_factory, "method 'onClick'");
		btnEquipmentFactoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_news_information, "method 'onClick'");
		llNewsInformationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_news_circle, "method 'onClick'");
		llNewsCircleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_news_business_card, "method 'onClick'");
		llNewsBusinessCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_more_business_card, "method 'onClick'");
		llMoreBusinessCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_btn_copper_offer, "method 'onClick'");
		btnCopperOfferView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_btn_aluminium_offer, "method 'onClick'");
		btnAluminiumOfferView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_more_aluminum_offer, "method 'onClick'");
		llMoreAluminumOfferView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_more_copper_offer, "method 'onClick'");
		llMoreCopperOfferView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		HomePageFragment target = this.target;
		// Clearing this.target first makes a repeat call fail fast, even if a later step throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fragment's fields stops it from holding views of a layout that is being torn
		// down. The fragment must not use these fields after unbind() until it binds again.
		target.mSmartRefreshLayoutHomePage = null;
		target.mTvNewsExpressNews = null;
		target.mLlNewsExpressNews = null;
		target.mBannerViewHomePage = null;
		target.mLlHomeAluminumOffer = null;
		target.mRecyclerViewAluminumOffer = null;
		target.mLlHomeCopperOffer = null;
		target.mRecyclerViewCopperOffer = null;
		target.mLlVideo = null;
		target.mLlHomeBusinessCard = null;
		target.mRecyclerViewHomeBusinessCard = null;
		target.mLlEconomicData = null;
		target.mRecyclerViewEconomicData = null;

		// Each anonymous listener captured the constructor's final target, so the views keep the
		// fragment reachable until their listeners are set to null. Each stored view is cleared
		// right after its listener is detached.
		llVideoView.setOnClickListener(null);
		llVideoView = null;
		btnFreightYardView.setOnClickListener(null);
		btnFreightYardView = null;
		llCustomerServiceView.setOnClickListener(null);
		llCustomerServiceView = null;
		btnFoundryView.setOnClickListener(null);
		btnFoundryView = null;
		btnEquipmentFactoryView.setOnClickListener(null);
		btnEquipmentFactoryView = null;
		llNewsInformationView.setOnClickListener(null);
		llNewsInformationView = null;
		llNewsCircleView.setOnClickListener(null);
		llNewsCircleView = null;
		llNewsBusinessCardView.setOnClickListener(null);
		llNewsBusinessCardView = null;
		llMoreBusinessCardView.setOnClickListener(null);
		llMoreBusinessCardView = null;
		btnCopperOfferView.setOnClickListener(null);
		btnCopperOfferView = null;
		btnAluminiumOfferView.setOnClickListener(null);
		btnAluminiumOfferView = null;
		llMoreAluminumOfferView.setOnClickListener(null);
		llMoreAluminumOfferView = null;
		llMoreCopperOfferView.setOnClickListener(null);
		llMoreCopperOfferView = null;
	}
}
