/*
 * Binds MineFragment's layout to sixteen view fields and routes taps on twenty views to
 * target.onViewClicked(View). The constructor looks up each view in source by ID. It assigns the
 * field-backed ones, some of which are also clickable, and attaches a debouncing listener to each
 * clickable view. unbind() nulls the sixteen fields, detaches all twenty listeners and clears the
 * stored views, and it throws on a second call.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.nonferrousmetals.R;

public class MineFragment_ViewBinding implements Unbinder {
	private MineFragment target;

	/**
	 * These twenty views receive click listeners and are stored here so unbind() can detach those
	 * listeners. The fragment holds only ten of them, so for the rest this binding has the only
	 * reference.
	 */
	private View rlMyAdministratorsView;
	private View ivHeadPortraitView;
	private View tvExitView;
	private View tvNameView;
	private View tvPhoneView;
	private View tvAreaView;
	private View llOpenView;
	private View llCloseView;
	private View rlMineVideoCollectionView;
	private View rlMineVideoView;
	private View rlCollectionView;
	private View rlMineShareView;
	private View rlMineDataView;
	private View rlMineOrderView;
	private View rlMineCouponView;
	private View rlMemberOpenView;
	private View rlMySetView;
	private View rlMineNewsView;
	private View rlMySameView;
	private View rlMyCooperateView;

	public MineFragment_ViewBinding(final MineFragment target, View source) {
		this.target = target;

		View view;
		// The lookup throws if the layout's view is not an ImageView.
		target.mIvNewsNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_news_number, "field 'mIvNewsNumber'", ImageView.class);
		// The view serves as both a field and a click target, so it is found once untyped and then
		// cast with the same description. The cast throws if the view is not a LinearLayout.
		view = Utils.findRequiredView(source, R.id.id_rl_my_administrators, "field 'mRlMyAdministrators' and method 'onViewClicked'");
		target.mRlMyAdministrators = Utils.castView(view, R.id.id_rl_my_administrators, "field 'mRlMyAdministrators'", LinearLayout.class);
		rlMyAdministratorsView = view;
		// Every listener in this constructor calls the same onViewClicked and passes the tapped
		// view, so the fragment has to branch on v's ID. The debouncing listener ignores clicks
		// that follow each other too closely, so a burst of taps does not trigger the handler
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This is a display-only view: it gets a field but no listener, so unbind() just nulls it.
		target.mMineVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mMineVersionTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
		target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
		ivHeadPortraitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_tv_mine_exit, "field 'mTvExit' and method 'onViewClicked'");
		target.mTvExit = Utils.castView(view, R.id.id_tv_mine_exit, "field 'mTvExit'", TextView.class);
		tvExitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The name, phone and area text views are both shown values and tap targets, and they
		// share the same handler as the rows.
		view = Utils.findRequiredView(source, R.id.id_tv_mine_name, "field 'mTvName' and method 'onViewClicked'");
		target.mTvName = Utils.castView(view, R.id.id_tv_mine_name, "field 'mTvName'", TextView.class);
		tvNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_tv_me_phone, "field 'mTvPhone' and method 'onViewClicked'");
		target.mTvPhone = Utils.castView(view, R.id.id_tv_me_phone, "field 'mTvPhone'", TextView.class);
		tvPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_tv_me_area, "field 'mTvArea' and method 'onViewClicked'");
		target.mTvArea = Utils.castView(view, R.id.id_tv_me_area, "field 'mTvArea'", TextView.class);
		tvAreaView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The order of lookups has no effect on the result, since each one reads source on its
		// own. If one throws partway, the fields set before it stay assigned on the target and the
		// constructor returns no binding to unbind.
		target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.id_ll_open, "field 'mLlOpen' and method 'onViewClicked'");
		target.mLlOpen = Utils.castView(view, R.id.id_ll_open, "field 'mLlOpen'", LinearLayout.class);
		llOpenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_ll_close, "field 'mLlClose' and method 'onViewClicked'");
		target.mLlClose = Utils.castView(view, R.id.id_ll_close, "field 'mLlClose'", LinearLayout.class);
		llCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These three text views are display-only and get no listener.
		target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
		target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
		target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection' and method 'onViewClicked'");
		target.mRlMineVideoCollection = Utils.castView(view, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection'", LinearLayout.class);
		rlMineVideoCollectionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_video, "field 'mRlMineVideo' and method 'onViewClicked'");
		target.mRlMineVideo = Utils.castView(view, R.id.id_rl_mine_video, "field 'mRlMineVideo'", LinearLayout.class);
		rlMineVideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This and the following nine views are click-only: the description names just the method,
		// and no fragment field is set.
		view = Utils.findRequiredView(source, R.id.id_rl_collection, "method 'onViewClicked'");
		rlCollectionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_share, "method 'onViewClicked'");
		rlMineShareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_data, "method 'onViewClicked'");
		rlMineDataView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_order, "method 'onViewClicked'");
		rlMineOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_coupon, "method 'onViewClicked'");
		rlMineCouponView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_member_open, "method 'onViewClicked'");
		rlMemberOpenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_my_set, "method 'onViewClicked'");
		rlMySetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_mine_news, "method 'onViewClicked'");
		rlMineNewsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_my_the_same, "method 'onViewClicked'");
		rlMySameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id_rl_my_cooperate, "method 'onViewClicked'");
		rlMyCooperateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		MineFragment target = this.target;
		// this.target is cleared first, so a repeat unbind() fails here even if cleanup below
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields stops the fragment from holding views of a torn-down layout. The
		// fragment must not use them until it binds again.
		target.mIvNewsNumber = null;
		target.mRlMyAdministrators = null;
		target.mMineVersionTv = null;
		target.mIvHeadPortrait = null;
		target.mTvExit = null;
		target.mTvName = null;
		target.mTvPhone = null;
		target.mTvArea = null;
		target.mGradenameTv = null;
		target.mLlOpen = null;
		target.mLlClose = null;
		target.mStartTv = null;
		target.mEndTv = null;
		target.mIntroductionTv = null;
		target.mRlMineVideoCollection = null;
		target.mRlMineVideo = null;

		// The listeners captured the constructor's final target, not this.target, so each view
		// keeps the fragment reachable until its listener is set to null. The view is then dropped
		// from this binding as well.
		rlMyAdministratorsView.setOnClickListener(null);
		rlMyAdministratorsView = null;
		ivHeadPortraitView.setOnClickListener(null);
		ivHeadPortraitView = null;
		tvExitView.setOnClickListener(null);
		tvExitView = null;
		tvNameView.setOnClickListener(null);
		tvNameView = null;
		tvPhoneView.setOnClickListener(null);
		tvPhoneView = null;
		tvAreaView.setOnClickListener(null);
		tvAreaView = null;
		llOpenView.setOnClickListener(null);
		llOpenView = null;
		llCloseView.setOnClickListener(null);
		llCloseView = null;
		rlMineVideoCollectionView.setOnClickListener(null);
		rlMineVideoCollectionView = null;
		rlMineVideoView.setOnClickListener(null);
		rlMineVideoView = null;
		rlCollectionView.setOnClickListener(null);
		rlCollectionView = null;
		rlMineShareView.setOnClickListener(null);
		rlMineShareView = null;
		rlMineDataView.setOnClickListener(null);
		rlMineDataView = null;
		rlMineOrderView.setOnClickListener(null);
		rlMineOrderView = null;
		rlMineCouponView.setOnClickListener(null);
		rlMineCouponView = null;
		rlMemberOpenView.setOnClickListener(null);
		rlMemberOpenView = null;
		rlMySetView.setOnClickListener(null);
		rlMySetView = null;
		rlMineNewsView.setOnClickListener(null);
		rlMineNewsView = null;
		rlMySameView.setOnClickListener(null);
		rlMySameView = null;
		rlMyCooperateView.setOnClickListener(null);
		rlMyCooperateView = null;
	}
}
