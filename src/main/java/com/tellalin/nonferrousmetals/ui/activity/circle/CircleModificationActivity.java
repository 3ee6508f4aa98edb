/*
 * Lets the user edit an existing circle post that arrives in the intent as "circleDetailsBean". It
 * fills the text, the type and classification radio buttons, the picture grid and the video
 * thumbnail from that post. The user can then add or remove pictures and replace or delete the
 * video. On release it runs a fixed chain, uploadVideo → uploadVideoImage → uploadPictures →
 * mLoadData, and each step moves on only after the previous upload returns code 1. mLoadData posts
 * /circle/update built from the bean and the shared fields type, classification, content,
 * videoUrl, videoPic and thumbImgUrlS. After success it finishes, posts a CircleRefreshBus and
 * deletes the URLs in deletePicture.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.ImagePickerAdapter;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.bus.CircleRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.entity.mine.SavePhotoBean;
import com.tellalin.nonferrousmetals.ui.activity.other.PlusImageActivity;
import com.tellalin.nonferrousmetals.utlis.SavePhotoUtils;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.view.dialog.BaseShowDialog;
import com.tellalin.nonferrousmetals.view.dialog.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子修改
 *
 */

public class CircleModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.id_rg_circle_supply_demand)
    RadioGroup mRgCircleSupplyDemand;
    @BindView(R.id.id_rg_circle_classification)
    RadioGroup mRgCircleClassification;
    @BindView(R.id.id_rb_circle_supply)
    RadioButton mRbCircleSupply;
    @BindView(R.id.id_rb_circle_demand)
    RadioButton mRbCircleDemand;
    @BindView(R.id.id_rb_circle_copper)
    RadioButton mRbCircleCopper;
    @BindView(R.id.id_rb_circle_aluminium)
    RadioButton mRbCircleAluminium;
    @BindView(R.id.id_rb_circle_other)
    RadioButton mRbCircleOther;
    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    MediaPermissionManager permissionManager;
    /**
     * originalPicture is not filled in this class. deletePicture gets each server picture removed
     * in the preview, and is read after a successful update, to delete each URL it holds.
     */
    ArrayList<String> originalPicture = new ArrayList<>();  //原始图片路径
    ArrayList<String> deletePicture = new ArrayList<>();  //编辑时删除的图片
    /**
     * Starts as the post's video URL and is sent unchanged unless "删除视频" clears it or a new local
     * video is uploaded and its first https URL replaces it.
     */
    String videoUrl = "";
    /**
     * Cover URL sent as videoPic; reset to "" when a new video is picked, so the old cover never
     * travels with a new video.
     */
    String videoPic = "";
    /**
     * Picker selections, passed back as preselected so the picker reopens with them; pruned after
     * preview to those whose path survived.
     */
    List<MediaItem> items = new ArrayList<>();

    /**
     * Shows mPicList; it reports the add cell as position IMAGE_ITEM_ADD and picture cells by
     * index.
     */
    private ImagePickerAdapter adapter;
    // 从相册选择图片 请求码
    protected final static int REQUEST_CODE_CHOOSE = 0x00ec;
    protected static final int CIRCLE_PICKER_VIDEO = 0x00ed;
    public static final int IMAGE_ITEM_ADD = -1;
    private static final int UPDATE_TIME = 5000;
    /**
     * Created only on release after validation; uploadFailed, the no-network path and both request
     * callbacks dismiss it, so they rely on release having run first.
     */
    private RadishDialog radishDialog;
    /**
     * Defaults used when the post has no type or classification; overwritten from the post and
     * then by the radio listeners.
     */
    private String type = "供应";
    private String classification = "废铜";
    private int maxImgCount = 3;               //允许选择图片最大数
    private StringBuffer thumbImgUrlS = new StringBuffer();


    // 获取到的内容
    private String content;
    /**
     * Read from the intent in initView; every later step calls getData() on it, so the extra must
     * be present.
     */
    private CircleDetailsBean circleDetailsBean;
    private ArrayList<File> fileList;  //待上传的本地图片
    /**
     * Shared by reference with the adapter and sent to the preview; entries containing "http"
     * count as server URLs, all others as local file paths.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Non-null only after a new video is picked here; it makes uploadVideo upload and modifyVideo
     * offer its menu.
     */
    private File videoFile;
    /**
     * First frame of the picked video, uploaded as the cover; stays null if extraction threw.
     */
    private File videoImageFile;

    /**
     * Passes the result to permissionManager so the callback given to requestImagePermission
     * (granted or denied) runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        circleDetailsBean = (CircleDetailsBean) getIntent().getSerializableExtra("circleDetailsBean");
        setCircleView();
    }

    /**
     * Fills the form from the bean. "pic" is split on commas and empty pieces are dropped, e.g.
     * "u1,,u2" → [u1, u2].
     */
    private void setCircleView() {
        mContentEt.setText(circleDetailsBean.getData().getTitle());
        String pic = circleDetailsBean.getData().getPic();
        videoUrl = circleDetailsBean.getData().getVideoUrl();
        videoPic = circleDetailsBean.getData().getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            // The thumbnail is loaded from the post's video URL, not from videoPic.
            ImageLoaderManager.loadImage(mActivity, circleDetailsBean.getData().getVideoUrl(), mIvVideoUrl);
        }
        if (StringUtils.isNotEmpty(pic)) {
            try {
                String[] pics = pic.split(",");
                for (String str : pics) {
                    if (StringUtils.isNotEmpty(str)) {
                        mPicList.add(str);
                    }
                }
            } catch (Exception e) {

            }
        }
        //设置供应求购标题
        if (StringUtils.isNotEmpty(circleDetailsBean.getData().getType())) {
            // A value other than the two literals is still kept and sent back, with neither button
            // checked; classification below works the same way.
            type = circleDetailsBean.getData().getType();
            if ("供应".equals(type)) {
                mRbCircleSupply.setChecked(true);
            } else if ("求购".equals(type)) {
                mRbCircleDemand.setChecked(true);
            }
        }
        //设置供应求购分类标题
        if (StringUtils.isNotEmpty(circleDetailsBean.getData().getClassification())) {
            classification = circleDetailsBean.getData().getClassification();
            if ("废铜".equals(classification)) {
                mRbCircleCopper.setChecked(true);
            } else if ("废铝".equals(classification)) {
                mRbCircleAluminium.setChecked(true);
            } else if ("其它".equals(classification)) {
                mRbCircleOther.setChecked(true);
            }
        }

    }

    @Override
    protected void initTitle() {
        // The back arrow's clicks go to onClick through this listener.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子发布").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // The adapter holds mPicList itself; later edits replace its contents and push them back
        // with setImages.
        adapter = new ImagePickerAdapter(this, mPicList, 2);
        adapter.setOnItemClickListener(this);
        // Three pictures per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The add cell asks for image permission and opens the picker, or sends the user to settings
     * on denial; any other cell opens the preview at that index.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        selectPic();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            default:
                //打开预览
                viewPluImg(position);
                break;
        }
    }

    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        // Request code 10 pairs with result code 11 in onActivityResult, which carries back the
        // list the user kept.
        startActivityForResult(intentPreview, 10);
    }

    /**
     * Up to two images per picker run; preselecting items shows the earlier local picks as already
     * chosen.
     */
    private void selectPic() {
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(2)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == 11) {
            // Assumes data is present whenever the preview returns result code 11.
            ArrayList<String> previewList = data.getStringArrayListExtra("img_list");
            List<MediaItem> tempItems = new ArrayList<>();
            // Keeps only picker items still in the preview list, so a picture deleted in preview
            // is not preselected next time.
            for (MediaItem item : items) {
                if (previewList.contains(item.getPath())) {
                    tempItems.add(item);
                }
            }
            items.clear();
            items.addAll(tempItems);

            // 预览中删掉的服务器图片，修改成功后从服务器删除
            for (String pic : mPicList) {
                if (pic.contains("http") && !previewList.contains(pic) && !deletePicture.contains(pic)) {
                    deletePicture.add(pic);
                }
            }
            mPicList.clear();
            // The preview's list becomes the grid's list, so its order and removals take effect.
            mPicList.addAll(previewList);
            adapter.setImages(mPicList);

        } else if (requestCode == REQUEST_CODE_CHOOSE) { //图片选择后保存的路径
            try {
                ArrayList<MediaItem> selectedMediaItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(selectedMediaItems);
                LogUtils.i(items.size() + "");
                LogUtils.i(mPicList.size() + "");
                // Adds new paths only, so a picture selected again is not doubled. Unselecting in
                // the picker does not remove a path already in mPicList; only the preview removes
                // pictures.
                for (MediaItem item : selectedMediaItems) {
                    String mediaPath = item.getPath();
                    if (mediaPath != null && !mPicList.contains(mediaPath)) { //跳过已添加的图片
                        mPicList.add(mediaPath);
                    }
                }

                LogUtils.i(mPicList.size() + "");

                adapter.setImages(mPicList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) { //视频选择后保存的路径

            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                // Only the first selected path is used.
                String firstSelectedFilePath = selectedPaths.get(0);
                videoFile = new File(firstSelectedFilePath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                // The old cover belongs to the old video: if frame extraction throws, the new
                // video is saved with no cover.
                videoImageFile = null;
                videoPic = "";
                try {
                    // The extracted frame's path becomes the cover file that uploadVideoImage
                    // sends.
                    String thumbFilePath = VideoFrameExtractor.extractFirstFrame(mActivity, firstSelectedFilePath);
                    videoImageFile = new File(thumbFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_circle_modification;
    }

    @Override
    protected void initListener() {
        //求购供应
        mRgCircleSupplyDemand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.id_rb_circle_supply:
                        type = "供应";
                        break;
                    case R.id.id_rb_circle_demand:
                        type = "求购";
                        break;
                }
            }
        });
        mRgCircleClassification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.id_rb_circle_copper:
                        classification = "废铜";
                        break;
                    case R.id.id_rb_circle_aluminium:
                        classification = "废铝";
                        break;
                    case R.id.id_rb_circle_other:
                        classification = "其它";
                        break;
                }
            }
        });
        //监听输入字符
        mContentEt.addTextChangedListener(new TextWatcher() {

            private int MAX_LENGTH = 300;
            private int restLength = 300;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the count from the previous change; afterTextChanged then shows the new
                // one.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:" + "<font color=\"red\">" + restLength + "</font>字"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 12 characters give 300 − 12 = 288.
                restLength = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:" + "<font color=\"red\">" + restLength + "</font>字"));
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the title's back image is handled, and it closes the screen without saving.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                this.finish();
                break;
        }

    }

    private void getVideo() {
        // Picks exactly one video and does not reuse the last selection.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    @OnClick({R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        // The video thumbnail needs image permission before modifyVideo. Release drops rapid
        // double taps, reads the text and starts the upload chain only if validation passes.
        switch (view.getId()) {
            case R.id.id_iv_video_url:
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_btn_release:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                if (mJudgeData()) {
                    // This dialog is dismissed when an upload fails, with no network, or in the
                    // callbacks of the final /circle/update request.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                    uploadVideo();
                }
                break;

        }
    }

    private void modifyVideo() {
        // The delete/replace menu appears only after a new local video was picked here; with just
        // the post's server video, tapping goes straight to the picker.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(i -> {
                switch (i) {
                    case 0: {
                        // Clearing all four makes mLoadData send empty videoUrl and videoPic,
                        // which removes the video from the post.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    }
                    case 1: {
                        getVideo();
                        break;
                    }
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }

    }

    /**
     * First step of the release chain: uploads a newly picked video to "/circle/video" and keeps
     * the first https URL before uploading the cover.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {
                // A null result or a code other than 1 ends the chain here with a message, and no
                // update request is sent. uploadVideoImage behaves the same way.
                if (bean != null && 1 == bean.getCode()) {
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    uploadFailed("视频上传失败");
                }
            });

        } else {
            uploadVideoImage();
        }
    }

    /**
     * Second step: uploads the extracted cover to "/circle/chart", or skips to the pictures when
     * there is none.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/circle/chart", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    uploadFailed("视频封面上传失败");
                }
            });
        } else {
            uploadPictures();
        }

    }

    /**
     * Third step: splits mPicList into server URLs, which are kept as-is, and local files, which
     * are uploaded together.
     */
    private void uploadPictures() {
        // Each release collects the pictures anew, so a retry repeats nothing from the last one.
        thumbImgUrlS.setLength(0);
        fileList = null;
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (int i = 0; i < mPicList.size(); i++) {
                String filePath = mPicList.get(i);
                // A path with "http" anywhere in it is taken as a server URL and not uploaded.
                if (filePath.indexOf("http") == -1) {
                    File file = new File(filePath);
                    fileList.add(file);
                } else {
                    thumbImgUrlS.append(filePath + ",");
                }
            }

        }
        if (fileList != null && fileList.size() > 0) {
            // Sends all local files in one call; no null check on bean is made here, unlike the
            // video steps.
            SavePhotoUtils.savePhotoMore(mActivity, "/circle/chart", fileList, (SavePhotoBean bean) -> {
                // A code other than 1 ends the chain with a message, so no picture is lost
                // silently.
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        // Only the last uploaded URL goes without a comma, so server URLs come
                        // first and uploaded ones after, whatever their order in the grid.
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                    mLoadData();
                } else {
                    uploadFailed("图片上传失败");
                }
            });
        } else {
            this.mLoadData();
        }
    }

    //上传编辑的圈子信息到服务器
    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleDetailsBean.getData().getId());
        map.put("district", circleDetailsBean.getData().getDistrict());
        // With no pictures at all, the "pic" key is left out of the form.
        if (thumbImgUrlS.length() > 0) {
            String pics = thumbImgUrlS.toString();
            //去掉末尾多余的逗号
            if (pics.endsWith(",")) {
                pics = pics.substring(0, pics.length() - 1);
            }
            map.put("pic", pics);
        }
        map.put("type", type);
        map.put("classification", classification);
        map.put("shareContent", circleDetailsBean.getData().getShareContent());
        map.put("shareTitle", circleDetailsBean.getData().getShareTitle());
        map.put("title", content);
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        map.put("userId", circleDetailsBean.getData().getUserId());
        map.put("userName", circleDetailsBean.getData().getUserName());
        map.put("userPhone", circleDetailsBean.getData().getUserPhone());
        LogUtils.i(map.toString());

        // With no network it stops after any uploads already done, showing a message and closing
        // the dialog.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/update"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure to complete the request shows a message and closes the
                        // dialog; the screen stays open for another try.
                        ToastUtil.showLong(mActivity, "圈子修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success; any other code just closes the
                        // dialog, with no message, and the screen stays open.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            CircleModificationActivity.this.finish();
                            //更新我的圈子列表
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleDetailsBean.getData().getId()));
                            //删除原有图片
                            if (deletePicture.size() > 0) {
                                for (String picUrl : deletePicture) {
                                    SavePhotoUtils.delectPhoto(picUrl);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 上传失败：关闭等待框并提示，不发送修改
     */
    private void uploadFailed(String message) {
        radishDialog.dismiss();
        ToastUtil.showShort(mActivity, message);
    }

    /**
     * 获取输入框的内容
     */
    private void getInputContent() {
        content = mContentEt.getText().toString();
    }

    /**
     * 判断数据
     */
    private boolean mJudgeData() {
        // Only an empty string fails; text made of spaces passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");

            return false;
        }
        return true;
    }
}
