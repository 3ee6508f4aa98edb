/*
 * Shows a business card passed in through the launching Intent, with one tabbed page of circle
 * content for the card's user below it. initView reads the user id and card bean and fills the
 * header views; initTitle sets up the title bar and adds the single tab title; initData builds
 * tabs and fragments from that title list. Tabs and pages stay in step through two listeners: a
 * page change selects the matching tab, and a tab selection moves the pager to the index of the
 * tab's text. The card's phone number backs both the shown text and the dial action.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCircleFragment;
import com.tellalin.nonferrousmetals.utlis.CallPhoneUtils;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_supply)
    TextView mTvSupply;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabClassification;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    //定义一个Fragment集合，用来存当前的Fragment
    private ArrayList<Fragment> fragments;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private ArrayList<TabLayout.Tab> mTabList;
    List<String> mTitleDatas = new ArrayList<>();
    private ArrayList<String> pictureList;
    /**
     * Passed to CardCircleFragment in initData, so it must be read from the Intent before initData
     * runs.
     */
    private String userId;
    CardDetailBean cardDetailBean;

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        // A missing or wrongly typed extra fails here or in setBusinessCardDetails, because
        // neither checks for null.
        cardDetailBean= (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        setBusinessCardDetails(cardDetailBean);

    }

    /**
     * The card's data section, kept as a field after setBusinessCardDetails unpacks it.
     */
    private CardDetailBean.DataBean entity;

    private void setBusinessCardDetails(CardDetailBean cardDetailBean) {
        entity = cardDetailBean.getData();
        // An empty or missing avatar URL falls back to a bundled image, so the head view never
        // stays blank. Both branches use a rounding value of 100.
        if (StringUtils.isNotEmpty(entity.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, entity.getAvatarUrl(), mIvHeadPortrait, 100);
        }else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 100);
        }
        mTvCorporateName.setText(entity.getCompanyName());
        mTvName.setText(entity.getName());
        String phone = String.valueOf(entity.getPhone());
        mTvPhone.setText(phone);
        mTvIdentity.setText(entity.getUserType());
        mTvDistrict.setText(entity.getDistrict());
        // Setting the TextView as selected lets it scroll its text as a marquee, if its layout
        // enables ellipsize marquee; without it a long district name would stay static.
        mTvDistrict.setSelected(true);

        if (StringUtils.isNotEmpty(entity.getSupplyInfo())) {
            // Only the fixed label sits in a black font tag, so the supply text after the colon
            // keeps the TextView's own colour. An empty value hides the whole row.
            String supplyInfo = "<font color=\"#000000\">供应</font>：" + entity.getSupplyInfo();
            mTvSupply.setText(Html.fromHtml(supplyInfo));
            mTvSupply.setVisibility(View.VISIBLE);
        } else {
            mTvSupply.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(entity.getDemandInfo())) {
            String demandInfo = "<font color=\"#000000\">采购</font>：" + entity.getDemandInfo();
            mTvDemand.setText(Html.fromHtml(demandInfo));
            mTvDemand.setVisibility(View.VISIBLE);
        } else {
            mTvDemand.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("企业详情")
                .setLeftTextOrImageListener(this);

        // initData builds tabs from this list and reads index 0, so this add must happen before
        // initData; an empty list would make mTabList.get(0) throw.
        mTitleDatas.add("圈子");

    }

    @Override
    protected void initData() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i <mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }
        // The single fragment lines up with the single title; a new tab needs a matching title
        // added in initTitle and a fragment added here, in the same order.
        fragments.add(new CardCircleFragment(userId));
        setTabFragmentPagerAdapter();
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
    }

    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }


    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes every page has a tab at the same index; a pager with more pages than
                // mTabList entries would throw here.
                mTabClassification.selectTab(mTabList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String text = tab.getText().toString();
                //实现tab点击时改变下面的ViewPager，实现二者之间的根据tab进行联动的效果
                mViewPager.setCurrentItem(mTitleDatas.indexOf(text));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity is registered as a click listener only on the title bar's left item, so any
        // click that reaches here closes the screen.
        finish();
    }


    @OnClick(R.id.id_tv_contact_number)
    public void onViewClicked() {
        // Dials using the phone from the card bean itself, not the text shown in mTvPhone.
        CallPhoneUtils.DIALPhone(mActivity, cardDetailBean.getData().getPhone());
    }
}
