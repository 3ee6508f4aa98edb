/*
 * Runs a share screen that sends a link, with a title and a description, to WeChat friends, WeChat
 * Moments, QQ friends or Qzone, and shows a QR code of that link. Intent extras supply the link,
 * title, description and layout type. initData fills any that are empty from the system config,
 * then from string resources, and builds a default link from the user's name. Clicks route through
 * onViewClicked to the WeChat or QQ helpers. QQ outcomes come back through onActivityResult to
 * ShareListener, which calls SaveShareResultUtil.share when a share completes.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.bus.RefreshBus;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;
import com.tellalin.nonferrousmetals.utlis.share.SaveShareResultUtil;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;
import com.tellalin.nonferrousmetals.wxapi.WxShareUtils;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the OnClickListener for the title bar, which is handled in onClick rather than
 * onViewClicked.
 */
public class ShareActivity extends MyBaseActivity implements View.OnClickListener {
    private String shareUrl;
    private String mShareType;
    private String shareTitle = "", shareDesc = "";
    /**
     * Remote preview image given to QQ and Qzone; WeChat gets a bitmap decoded from a local
     * resource instead.
     */
    public static final String SHARE_ICON = "https://static.share-demo.example/web/icon/app/appLogo.png";
    /**
     * Replaced with a fresh SDK instance on each QQ or Qzone share.
     */
    private Tencent mTencent;

    @BindView(R.id.share_wx_tv)
    TextView mWxTv;
    @BindView(R.id.share_wxcircle_tv)
    TextView mWxCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView mQQTv;
    @BindView(R.id.share_qzone_tv)
    TextView mQZoneTv;
    @BindView(R.id.share_zxing_ll)
    LinearLayout mZXingLl;
    @BindView(R.id.share_zxing_iv)
    ImageView mZXingIv;
    @BindView(R.id.share_hint_tv)
    TextView mHintTv;

    private String memberID;
    /**
     * Last QR code drawn by createQRImage; it stays unchanged when the content is empty or
     * encoding fails.
     */
    private Bitmap bitmap;
    /**
     * createQRImage uses these sizes for the matrix, the pixel array and the bitmap alike, so the
     * array holds 200 * 200 = 40000 entries.
     */
    private int QR_WIDTH = 200, QR_HEIGHT = 200;


    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // An extra that was not supplied comes back null and replaces the empty-string defaults of
        // the fields; initData treats null and empty alike through TextUtils.isEmpty.
        mShareType = getIntent().getStringExtra("shareType");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        // Registers this activity as the back-image listener, so that tap lands in onClick.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("分享")
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

        //默认分享配置
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // Title fallback order is the intent extra, then the system config, then a string
        // resource. The resource step also runs when the config is missing or gives an empty
        // title.
        if (configSystem != null && TextUtils.isEmpty(shareTitle )) {
            shareTitle = configSystem.getData().getShareTitle();
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.txt_shareTitle);
        }

        if (configSystem != null && TextUtils.isEmpty(shareDesc) ) {
            shareDesc = configSystem.getData().getShareDesc();
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = getResources().getString(R.string.txt_shareDesc);
        }


        // Only when no link came in: the default link carries the user's name URI-encoded, so a
        // space in the name becomes %20 in the query.
        if (TextUtils.isEmpty(shareUrl)) {
            try {
                String name=JGApplication.getUserTypeBean().getData().getName();
                if(StringUtils.isNotEmpty(name)){
                    shareUrl = "https://api.share-demo.example/share_api//appShare.html?name="+Uri.encode(name);
                }else{
                    shareUrl = "https://api.share-demo.example/share_api//appShare.html?name=";
                }

            } catch (Exception e) {
                // Any exception while reading the name, such as a null along the getter chain,
                // falls back to the link with an empty name.
                e.printStackTrace();
                shareUrl = "https://api.share-demo.example/share_api//appShare.html?name=";
            }
        }

        // A missing type defaults to "0", which shows the QR block; "1" hides it, and any other
        // value leaves the layout's own visibility.
        if (TextUtils.isEmpty(mShareType)) {
            mShareType = "0";
        }

        switch (mShareType) {
            case "0":
                mZXingLl.setVisibility(View.VISIBLE);
                break;
            case "1":
                mZXingLl.setVisibility(View.GONE);
                break;

        }

    }

    @Override
    protected void initListener() {

    }


    /**
     * The WeChat cases set WXCallBack.shareTarget after wechatShare returns; finish() there does
     * not stop this method, so the label is still stored. The QQ cases set it before the share
     * starts.
     */
    @OnClick({R.id.share_wx_tv, R.id.share_wxcircle_tv, R.id.share_qq_tv, R.id.share_qzone_tv, R.id.share_hint_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wx_tv://微信分享
                wechatShare(0);
                WXCallBack.shareTarget = "微信好友";
                break;
            case R.id.share_wxcircle_tv://微信朋友圈分享
                wechatShare(1);
                WXCallBack.shareTarget = "微信朋友圈";
                break;
            case R.id.share_qq_tv://QQ分享
                WXCallBack.shareTarget = "QQ好友";
                qqShare();
                break;
            case R.id.share_qzone_tv://QQ空间分享
                WXCallBack.shareTarget = "QQ空间";
                qzoneShare();
                break;
            case R.id.share_hint_tv:
                // The hint view opens the login screen instead of sharing.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back image is handled here; the share buttons go through
            // onViewClicked.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * 微信分享
     */
    private void wechatShare(int flag) {//0分享微信好友 1分享朋友圈
        // WeChat gets a thumbnail decoded from a local resource rather than the SHARE_ICON URL.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
        switch (flag) {
            case 0:
                // For module types "12" and "5", the description is passed in the title's argument
                // position and the title in the description's, the reverse of the default branch.
                if (WXCallBack.moduleType == "12") {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else if (WXCallBack.moduleType == "5") {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else {
                    WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareTitle, shareDesc, bmp);
                }
                break;
            case 1:
                if (WXCallBack.moduleType == "12") {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else if (WXCallBack.moduleType == "5") {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareDesc, shareTitle, bmp);
                } else {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareTitle, shareDesc, bmp);
                }
                break;
        }
        // The share is recorded and the screen closed right after the hand-off to WeChat, without
        // waiting for a result. On the QQ path, recording happens only in
        // ShareListener.onComplete.
        SaveShareResultUtil.share(this);

        finish();
    }


    /**
     * qq分享
     */
    private void qqShare() {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareActivity.this);
        // The title, summary and link are the same values the WeChat path sends.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", SHARE_ICON);
        mTencent.shareToQQ(this, params, new ShareListener());
    }

    /**
     * qq空间分享
     */
    private void qzoneShare() {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // 通过QQ分享并自动打开QQ空间
        params.putInt("cflag", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", SHARE_ICON);
        // Same shareToQQ call as qqShare; the two bundles differ only in carrying cflag here
        // instead of req_type.
        mTencent.shareToQQ(this, params, new ShareListener());
    }

    /**
     * Receives the QQ and Qzone outcomes, both from shareToQQ directly and from results forwarded
     * by onActivityResult. Only onComplete records the share, and warnings are ignored.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtil.showShort(ShareActivity.this, "分享被取消");


        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showShort(ShareActivity.this, "分享成功");
            SaveShareResultUtil.share(ShareActivity.this);

        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShort(ShareActivity.this, "分享出错");

        }

        @Override
        public void onWarning(int code) {

        }


    }

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }


    /**
     * @param content 生成二维码
     */
    public void createQRImage(String content) {
        try {
            // Null or empty content leaves the image view and the bitmap as they were.
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            // Any non-ASCII text in the content is encoded into the code as UTF-8.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Row-major copy: module (x, y) goes to index y * QR_WIDTH + x, so (3, 2) lands at 2 *
            // 200 + 3 = 403. Set modules become black and the rest white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = Color.BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            mZXingIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            // An encoding failure is only logged, and the previous QR image stays on screen.
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000002 posts RefreshBus(0) and closes this screen. Every other result is
        // passed to the Tencent SDK so it can report the QQ share outcome to a new ShareListener.
        if (requestCode == 1000002) {
            EventBus.getDefault().post(new RefreshBus(0));
            this.finish();
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

            // Runs on every resume, so the QR code is rebuilt from shareUrl and the image made
            // visible regardless of mShareType.
            mHintTv.setText("扫一扫");
            mZXingIv.setVisibility(View.VISIBLE);
            createQRImage(StringUtil.appand(shareUrl));

    }

}
