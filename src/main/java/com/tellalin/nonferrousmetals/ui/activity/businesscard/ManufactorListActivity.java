/*
 * Shows the enterprises of one manufacturer classification, whose id and name arrive as intent
 * extras. It uses the business-card grid from PowerfulEnterpriseActivity against
 * /manufactor/getRecommend2AllList. Two filters feed putParams: a city picked in the area popup
 * (district) and the search box text (title). Changing either one reloads the list through
 * loadData(0). Empty strings mean no filter, and both filters start empty.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;

import java.util.Map;

/**
 * 企业列表（铸造厂 / 货场 / 设备），按地区和企业名称筛选；行和点击同实力企业
 */
public class ManufactorListActivity extends PowerfulEnterpriseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AreaLinkageMenuPoup mAreaPopupWindow;

    private String manufacturerClassificationId;
    private String manufacturerClassificationName;
    // "" = 全国 / 不按名称搜索
    private String district = "";
    private String keyWord = "";

    @Override
    protected void initBundle() {
        // getTitleText() returns the name read here, so the heading depends on this extra unless a
        // "title" extra is also present.
        manufacturerClassificationId = getIntent().getStringExtra("manufacturerClassificationId");
        manufacturerClassificationName = getIntent().getStringExtra("manufacturerClassificationName");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_manufactor_list;
    }

    @Override
    protected int getRecyclerViewId() {
        // Tells the base list which RecyclerView in activity_manufactor_list to use.
        return R.id.id_recycler_view_home_business_car;
    }

    @Override
    protected String getTitleText() {
        return manufacturerClassificationName;
    }

    @Override
    protected String getListUrl() {
        return "/manufactor/getRecommend2AllList";
    }

    @Override
    protected void putParams(Map<String, String> map) {
        // All three keys are always sent. An empty district or title means no area or name filter.
        map.put("manufacturerClassificationId", manufacturerClassificationId);
        map.put("district", district);
        map.put("title", keyWord);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView areaIv = findViewById(R.id.id_iv_select_area);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, areaIv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAreaPopupWindow.setOnAreaPopClickListener(this);
    }

    @OnClick({R.id.id_tv_select_area, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select_area:
                // Rapid repeat taps are ignored. Otherwise the tap opens the area popup when it is
                // hidden and closes it when it is showing.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The search text is read only when the search button is tapped, so typing alone
                // does not change the filter until then.
                keyWord = mEtSearch.getText().toString();
                // After this check keyWord is never null when it is put into the params.
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                loadData(0);
                break;
        }
    }

    // 地区选择的回调
    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        // The label shows the chosen city, including "全国", while the value sent for "全国" is empty.
        // Example: picking city X sends district=X, and picking "全国" sends district="". The
        // province argument is not used.
        mAreaNameTv.setText(city);
        district = city;
        // "全国" 不按地区筛选
        if ("全国".equals(city)) {
            district = "";
        }
        mAreaPopupWindow.dismiss();
        loadData(0);
    }
}
