/*
 * Shows one business card's product pictures, a company map banner and a brochure section, and
 * downloads the brochure on request. The card reaches the page through a constructor or, after
 * recreation, through the arguments read in initBundle. initView then fills a two-column grid from
 * the comma-separated product pictures, a banner from the ad pictures, and brochure thumbnails
 * when a download address exists. Tapping a grid cell or a banner page opens ImagePreActivity with
 * the whole list and the tapped index. The brochure button opens a notice dialog whose download
 * choice asks for storage permissions, then downloads with a progress dialog while reflection on
 * mShowing keeps the notice on screen until the permission answer.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.maning.updatelibrary.InstallUtils;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.OnPermission;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.businesscard.ManufacturerBannerAdapter;
import com.tellalin.nonferrousmetals.adapter.businesscard.PowerfulPictureRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.ui.activity.other.ImagePreActivity;
import com.tellalin.nonferrousmetals.view.HorizontalProgressBarWithNumber;
import com.tellalin.nonferrousmetals.view.ViewPagerForScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * @Description:名片商品Fragment
 */
public class CardCommodityFragment extends BaseFragment {
    /**
     * Product picture grid; it gets an adapter only when pic is not empty.
     */
    @BindView(R.id.id_recycler_view_product_pic)
    RecyclerView mRecyclerViewProductPic;
    /**
     * Comma-separated product picture addresses from the card; split and filtered in
     * setPictureRecyclerAdapter.
     */
    private String pic;
    /**
     * adPic split on commas: the banner pages, and the list handed to the preview on a banner tap.
     * It stays null when adPic is empty, and then no banner listener is set.
     */
    private Object[] adPics;
    @BindView(R.id.id_banner_view_enterprise_map)
    BannerView mBannerViewEnterpriseMap;
    @BindView(R.id.id_rl_enterprise_map)
    RelativeLayout mRlEnterpriseMap;
    /**
     * Reread from data in initView, so the value set by a constructor is overwritten there.
     */
    private String adPic;
    @BindView(R.id.id_iv_the_brochure1)
    ImageView mIvTheBrochure1;
    @BindView(R.id.id_iv_the_brochure2)
    ImageView mIvTheBrochure2;
    @BindView(R.id.id_iv_btn_the_brochure)
    ImageView mIvBtnTheBrochure;
    @BindView(R.id.id_tv_commodity_number)
    TextView mTvCommodityNumber;
    /**
     * The card every view setup and the download read from; set by the argument constructors or by
     * initBundle.
     */
    CardDetailBean.DataBean data;
    /**
     * Kept in a field so the permission callbacks can restore its mShowing flag and dismiss it.
     */
    private GeneralDialog noticeDialog;
    /**
     * Created in showDownloadDialog before the download starts, so the download callbacks can
     * close it.
     */
    private Dialog downloadDialog;
    /**
     * Progress bar inside downloadDialog; replaced each time showDownloadDialog inflates a new
     * layout.
     */
    private HorizontalProgressBarWithNumber mProgress;
    @BindView(R.id.id_rl_the_brochure)
    RelativeLayout mRlTheBrochure;
    /**
     * Null for pages built without a pager; setViewPagerForScrollView then does nothing.
     */
    ViewPagerForScrollView mViewPager;
    /**
     * Index under which this page's layout is registered with mViewPager.
     */
    int position;

    /**
     * The system recreates the page with this constructor: initBundle takes the card back from the
     * arguments.
     */
    public CardCommodityFragment() {
    }

    /**
     * card must not be null: its getters are called at once. This constructor never registers
     * the layout with a pager.
     */
    public CardCommodityFragment(CardDetailBean.DataBean card) {
        pic = card.getProductPic();
        adPic = card.getAdPic();
        data = card;
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", card);
        setArguments(arguments);
    }

    /**
     * The index also goes into the arguments, because initBundle uses the "position" key to tell
     * that a recreated page belongs to a pager.
     */
    public CardCommodityFragment(CardDetailBean.DataBean card, ViewPagerForScrollView mViewPager, int position) {
        pic = card.getProductPic();
        adPic = card.getAdPic();
        data = card;
        this.mViewPager = mViewPager;
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", card);
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    protected void initBundle() {
        // 系统重建的页面：名片和页码从 arguments 取回，页面再交给名片页的 ViewPager
        if (data == null) {
            // Relies on the "data" entry both argument constructors write; getArguments()
            // returning null here throws NullPointerException.
            data = (CardDetailBean.DataBean) getArguments().getSerializable("data");
            pic = data.getProductPic();
            adPic = data.getAdPic();
            // Only the three-argument constructor writes "position", so a recreated single-card
            // page keeps mViewPager null.
            if (getArguments().containsKey("position")) {
                position = getArguments().getInt("position");
                // The recreated page looks the pager up again by id in the host activity instead
                // of keeping the old reference.
                mViewPager = mActivity.findViewById(R.id.id_view_pager);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_commodity;
    }

    /**
     * 将布局添加进入viewPager
     */
    private void setViewPagerForScrollView() {
        if (mViewPager != null) {
            // Passes mView with this page's index so the pager can map the index to this layout.
            mViewPager.setObjectForPosition(mView, position);
        }
    }


    @Override
    protected void initView() {
        // Runs before any content is set, so the pager is told about the layout even when the
        // sections below are hidden.
        setViewPagerForScrollView();
        //设置商品图片
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewProductPic.setLayoutManager(manager);
        // With an empty pic the grid has no adapter and the count label keeps its layout text.
        if (StringUtils.isNotEmpty(pic)) {
            setPictureRecyclerAdapter(pic);
        }
        //设置企业地图图片
        adPic = data.getAdPic();
        if (StringUtils.isNotEmpty(adPic)) {
            // String.split drops trailing empty entries but keeps inner ones: "a,,b" gives
            // ["a","","b"] and "a,b," gives ["a","b"]. Unlike the product list, empty entries are
            // not filtered here.
            adPics = adPic.split(",");
            setBannerAdapter();
        } else {
            mBannerViewEnterpriseMap.setVisibility(View.GONE);
            mRlEnterpriseMap.setVisibility(View.GONE);
        }
        //设置宣传册图片
        if (StringUtils.isNotEmpty(data.getDownloadAddress())) {
            mRlTheBrochure.setVisibility(View.VISIBLE);
            String photoAlbum = data.getPhotoAlbum();
            if (StringUtils.isNotEmpty(photoAlbum)) {
                String[] splitPhoto = photoAlbum.split(",");
                // With one album entry, splitPhoto[1] throws ArrayIndexOutOfBoundsException after
                // the first thumbnail is requested; the catch lets initView go on with the second
                // image unset.
                try {
                    ImageLoaderManager.loadRoundImage(mActivity, splitPhoto[0], mIvTheBrochure1, 10);
                    ImageLoaderManager.loadRoundImage(mActivity, splitPhoto[1], mIvTheBrochure2, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mRlTheBrochure.setVisibility(View.GONE);
        }
    }

    /*设置商品图片适配器*/
    private void setPictureRecyclerAdapter(String pic) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // entries are removed.
        List<String> asList = Arrays.asList(pic.split(","));
        final ArrayList<String> arrayList = new ArrayList<String>(asList);
        // Removing through the iterator avoids ConcurrentModificationException: "a,,b" becomes
        // ["a","b"].
        for (Iterator<String> iterator = arrayList.iterator(); iterator.hasNext(); ) {
            String string = iterator.next();
            if (StringUtils.isEmpty(string)) {
                iterator.remove();
            }
        }
        // The count is taken after blank entries are removed, so it matches the grid. With none
        // left (",,"), the count label keeps its layout text.
        if (arrayList.size() > 0) {
            mTvCommodityNumber.setText("全部商品(" + arrayList.size() + ")");
        }
        // The adapter and the click listener share arrayList, so a clicked index always points
        // into the list sent to the preview.
        PowerfulPictureRecyclerAdapter pictureAdapter = new PowerfulPictureRecyclerAdapter(mActivity, arrayList);
        mRecyclerViewProductPic.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", arrayList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    /*设置BannerView适配器*/
    private void setBannerAdapter() {
        // Any exception during banner setup is printed and the banner keeps its current
        // visibility.
        try {
            // adPics came from a non-empty adPic. It can still have length 0 when adPic has only
            // commas, such as ",,".
            if (adPics.length > 0) {
                ManufacturerBannerAdapter adapter = new ManufacturerBannerAdapter(mActivity, adPics);
                mBannerViewEnterpriseMap.setScrollDuration(3000);
                mBannerViewEnterpriseMap.setAdapter(adapter);
                // Banner taps go to setOnItemClickListener with the page index.
                mBannerViewEnterpriseMap.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
                // The banner is started, then it and its container are made visible.
                mBannerViewEnterpriseMap.start();
                mBannerViewEnterpriseMap.setVisibility(View.VISIBLE);
                mRlEnterpriseMap.setVisibility(View.VISIBLE);
            } else {
                mBannerViewEnterpriseMap.setVisibility(View.GONE);
                mRlEnterpriseMap.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes adPics, so the list is rebuilt in the same order as the banner pages.
     */
    private void setOnItemClickListener(int position) {
        // Builds the preview list in the same order as the banner pages.
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < adPics.length; i++) {
            // adPics is the Object[] view of a String[] from split, so each cast succeeds.
            arrayList.add((String) adPics[i]);
        }
        bundle.putStringArrayList("imageList", arrayList);
        UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
    }

    /**
     * The click binding is made in CardCommodityFragment_ViewBinding, which calls onViewClicked
     * through a debouncing listener.
     */
    @OnClick(R.id.id_iv_btn_the_brochure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_btn_the_brochure:
                download(data.getDownloadAddress());
                break;
        }
    }

    /*弹出选择*/
    private void download(final String downloadUrl) {
        // Notice dialog with three buttons: download, cancel, and copy the address.
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载企业宣传册！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        noticeDialog.setCenter(View.VISIBLE);
        noticeDialog.setCenterTxt("复制地址");
        // 复制地址
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            copyNumber(downloadUrl, " 已复制下载地址");
        });
        // 点击确定
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            try {
                downloadFile(downloadUrl);
                // mShowing is looked up on GeneralDialog's direct superclass. If the field is
                // missing, or downloadFile throws first, the flag is untouched and the dismiss()
                // below closes the dialog at once.
                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                        "mShowing");
                // 将属性设置为可访问
                field.setAccessible(true);
                // 将属性设为不可见
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While mShowing is false, Dialog.dismiss() returns without hiding anything. The
            // dialog stays on screen until the permission answer restores the flag.
            dialog.dismiss();
        });
        // Cancel only closes the dialog.
        noticeDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        noticeDialog.show();
    }

    /**
     * 申请存储权限后下载宣传册
     */
    private void downloadFile(final String downloadUrl) {
        String companyName = data.getCompanyName();
        // Splits on a literal dot and keeps the last part as the extension: ".../brochure.pdf"
        // ends in "pdf". A URL without a dot yields the whole URL, whose slashes toFileName then
        // replaces.
        String[] urlParts = downloadUrl.split("\\.");
        LogUtils.i(Arrays.toString(urlParts));
        //文件名（去掉路径分隔符，保证文件保存在下载目录内）
        final String fileName = toFileName(companyName + "宣传册" +
                "." + urlParts[urlParts.length - 1]);
        //保存路径（路径+文件名）
        final String brochurePath = JGApplication.getInstance().SDPATH() + fileName;
        final String tipsPath = JGApplication.Tips_Name + fileName;
        LogUtils.i(brochurePath);
        // Asks for both storage permissions; exactly one of hasPermission or noPermission handles
        // the answer.
        Permissions.with(mActivity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE").request(new OnPermission() {
            // 有权限就继续走
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // mShowing is set back to true on every answer, so the dismiss() below and the
                // dialog's own buttons really close the notice dialog.
                restoreNoticeShowing();
                // isAll is false when only some permissions were granted: a toast is shown,
                // nothing is downloaded, and the notice dialog stays open, now closable by its
                // buttons.
                if (isAll) {
                    noticeDialog.dismiss();
                    // Shown before startDownload, so mProgress and downloadDialog exist when
                    // onLoading, onComplete or onFail run.
                    showDownloadDialog();

                    // The download URL and the target file path are the only settings; the
                    // callback drives both dialogs.
                    InstallUtils.with(mActivity)
                            //必须-下载地址
                            .setApkUrl(downloadUrl)
                            //非必须-下载保存的文件的完整路径+文件名
                            .setApkPath(brochurePath)
                            //非必须-下载回调
                            .setCallBack(new InstallUtils.DownloadCallBack() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(String path) {
                                    // The progress dialog closes before a new dialog reports the
                                    // saved location.
                                    downloadDialog.dismiss();
                                    GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                    dialog.setTitleTxt("企业宣传册下载完成！");
                                    dialog.setContentTxt("已下载到：\n手机自带（文件管理）中," + "\n" + "寻找（铜铝之家app资料）查看。");
                                    dialog.setYesTxt("复制地址");
                                    dialog.setCureTxt("取消");
                                    //复制地址
                                    dialog.setOnSureButtonClickListener(clicked -> {
                                        clicked.dismiss();
                                        // Copies tipsPath, not brochurePath, to the clipboard.
                                        copyNumber(tipsPath, "复制完成");
                                    });
                                    //取消
                                    dialog.setOnCureButtonClickListener(clicked -> clicked.dismiss());
                                    dialog.show();
                                }

                                /**
                                 * 下载中
                                 */
                                @Override
                                public void onLoading(long total, long current) {
                                    // Float division avoids integer truncation: current 512 of
                                    // total 2048 gives 0.25 * 100 = 25. With total 0 the float
                                    // result is NaN (cast to 0) or Infinity (cast to
                                    // Integer.MAX_VALUE).
                                    int percent = (int) ((current / (float) total) * 100);
                                    mProgress.setProgress(percent);
                                }

                                @Override
                                public void onFail(Exception e) {
                                    // On failure the progress dialog closes and only a toast
                                    // reports it.
                                    downloadDialog.dismiss();
                                    ToastUtil.showShort(mActivity, "企业宣传册下载失败");
                                }

                                @Override
                                public void cancle() {
                                }
                            })
                            //开始下载
                            .startDownload();
                } else {
                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                }
            }

            // 无权限时跳转设置页或提示
            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // The notice dialog stays open here too; restoring the flag lets its buttons close
                // it.
                restoreNoticeShowing();
                // When quick is true the user is sent to the app's permission settings; otherwise
                // only a toast is shown.
                if (quick) {
                    Permissions.gotoPermissionSettings(mActivity);
                } else {
                    ToastUtil.showShort(mActivity, "获取权限失败");
                }
            }
        });
    }

    /**
     * 恢复提示框的显示标记，dismiss() 才能关闭它
     */
    private void restoreNoticeShowing() {
        try {
            // Must name the same class level and field as the sure-button listener, or the flag
            // set false there is never set back.
            Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            // 将属性设置为可访问
            field.setAccessible(true);
            // 将属性设为可见
            field.set(noticeDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将路径分隔符替换为下划线，作为单个文件名使用
     */
    private static String toFileName(String name) {
        // The pattern matches a slash or a backslash: "A/B宣传册.pdf" becomes "A_B宣传册.pdf", so the
        // name cannot leave the save directory.
        return name.replaceAll("[\\\\/]", "_");
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; its 取消 button only dismisses it.
     */
    private void showDownloadDialog() {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //设置标题
        builder.setTitle("下载企业宣传册");
        //设置不可取消
        builder.setCancelable(false);
        //获取布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        // The progress bar is taken from the freshly inflated layout, so onLoading updates the
        // dialog now on screen.
        mProgress = view.findViewById(R.id.progress);
        builder.setView(view);
        //设置取消按钮
        builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        //创建对话框
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 复制
     */
    public void copyNumber(String info, String hint) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText("text", info);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);
        // info goes to the clipboard as plain text labelled "text" before hint is shown as a short
        // toast.
        Toast.makeText(mActivity, hint, Toast.LENGTH_SHORT).show();
    }
}
