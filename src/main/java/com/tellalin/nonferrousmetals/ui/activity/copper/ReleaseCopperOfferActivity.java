/*
 * Form for posting a copper quote. When the screen opens, getCategoryList fetches the categories
 * for getModule() and preselects the first one. The category and district chosen in the two
 * pickers are kept in the category and district fields. release() sends those two fields together
 * with the three text inputs to getAddUrl(). Because getModule() and getAddUrl() are protected
 * hooks, a subclass can change the category source and the endpoint while keeping the whole flow.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.classification.AllClassificationBean;
import com.tellalin.nonferrousmetals.entity.classification.AllClassificationContentBean;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.view.dialog.ListBottomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 发布铜报价：标题、价格、单位、分类（铜报价的分类）和地区。发布铝报价只换分类模块和接口。
 */
public class ReleaseCopperOfferActivity extends PlainActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    /**
     * The three inputs are trimmed when they are read, both for validation and for the request, so
     * input made only of spaces counts as empty.
     */
    private EditText mTitleEt;
    private EditText mPriceEt;
    private EditText mUnitEt;
    private TextView mCategoryTv;
    private TextView mDistrictTv;
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * Holds the categories from the last successful category response, in server order;
     * list-dialog positions index straight into it.
     */
    private final List<AllClassificationContentBean> categoryList = new ArrayList<>();
    /**
     * Category id sent by release(); it stays empty if the category request fails or returns no
     * entries.
     */
    private String category = "";
    // "" = 未选 / 全国
    private String district = "";

    /**
     * 报价分类的模块：铜 13，铝 1
     */
    protected String getModule() {
        return ClassificationModule.MODULE_COPPER_PRICE;
    }

    /**
     * Path passed to InterfaceUrl.getInterfaceUrl in release(); it is protected so that a subclass
     * can post to a different add endpoint.
     */
    protected String getAddUrl() {
        return "/Copperprice/add";
    }

    @Override
    protected String getTitleText() {
        return "发布铜报价";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_release_offer;
    }

    @Override
    protected void initView() {
        mTitleEt = findViewById(R.id.id_et_offer_title);
        mPriceEt = findViewById(R.id.id_et_offer_price);
        mUnitEt = findViewById(R.id.id_et_offer_unit);
        mCategoryTv = findViewById(R.id.id_tv_offer_category);
        mDistrictTv = findViewById(R.id.id_tv_offer_district);
        // Must exist before initListener attaches this activity as its click listener; without it
        // that call would throw a NullPointerException.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initData() {
        // Issued once per screen open; nothing here retries it, so a failure leaves the category
        // picker empty for the rest of the screen's life.
        getCategoryList();
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        // The chosen area comes back through OnLinkageMenuClickListener below, not through this
        // click handler.
        mDistrictTv.setOnClickListener(v -> mAreaPopupWindow.show(v, 0, 1));
        mCategoryTv.setOnClickListener(v -> {
            // Names are rebuilt from categoryList on every tap, in the same order, so the index
            // the dialog returns points at the matching bean; before the category response arrives
            // the dialog is empty.
            ArrayList<String> names = new ArrayList<>();
            for (AllClassificationContentBean bean : categoryList) {
                names.add(bean.getName());
            }
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(names);
            dialog.setCallback(this::setCategory);
            dialog.show();
        });
        findViewById(R.id.id_btn_release).setOnClickListener(v -> {
            // Ignores a tap that follows the previous one too closely, so one press cannot post
            // the same quote twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only title and price are required; an empty unit, category or district is sent as an
            // empty string.
            if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
                ToastUtil.showShort(mActivity, "请输入标题");
                return;
            }
            if (TextUtils.isEmpty(mPriceEt.getText().toString().trim())) {
                ToastUtil.showShort(mActivity, "请输入价格");
                return;
            }
            release();
        });
    }

    private void setCategory(int position) {
        // position must be a valid index into categoryList, which holds because the dialog is
        // built from that list.
        category = categoryList.get(position).getId();
        mCategoryTv.setText(categoryList.get(position).getName());
    }

    /**
     * 报价分类，默认选第一个
     */
    private void getCategoryList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", getModule());
        // The offline check comes after building the map, so offline is reported with a toast and
        // no request is made.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token exists, so a request without a token goes out
        // without Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // Any code other than "000" leaves categoryList and the current selection
                        // untouched, and errors are only logged, so the user gets no message.
                        if ("000".equals(allClassificationBean.getCode())) {
                            categoryList.clear();
                            categoryList.addAll(allClassificationBean.getData().getContent());
                            if (categoryList.size() > 0) {
                                // Uses the same path as a user pick, so both the category field
                                // and the text view are filled.
                                setCategory(0);
                            }
                        }
                    }
                });
    }

    private void release() {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", mTitleEt.getText().toString().trim());
        map.put("price", mPriceEt.getText().toString().trim());
        map.put("unit", mUnitEt.getText().toString().trim());
        // The values come from the last picker callbacks, not from the text views.
        map.put("category", category);
        map.put("district", district);
        LogUtils.i(map.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(getAddUrl()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showLong(mActivity, "发布失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        // The server message is shown whatever the outcome; the screen closes only
                        // on "000", so after a refusal the input stays and can be sent again.
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                        }
                    }
                });
    }

    // 地区选择的回调
    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        // Only the city is used and the province is dropped; the view shows the city name as
        // picked, while the request value is cleared for 全国.
        mDistrictTv.setText(city);
        district = "全国".equals(city) ? "" : city;
        mAreaPopupWindow.dismiss();
    }
}
