/*
 * Checks for a newer release, offers it in a dialog, downloads the APK with a progress dialog, and
 * hands it to the system installer. Update() starts the request; its callback compares the
 * server's versionCode with the installed one and calls showNoticeDialog. The confirm button calls
 * download(), which first creates downloadDialog and mProgress; the download callbacks then update
 * and close them. Those two fields are shared state, so showDownloadDialog must run before any
 * download callback fires.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.maning.updatelibrary.InstallUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.view.HorizontalProgressBarWithNumber;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * Update check: asks GET /config/getNewVersion for the newest release
 * ({"code":"000","data":{"versionCode":int,"versionName":str,"content":str,"downloadUrl":str}}).
 * When its versionCode is above the installed one, a dialog offers the download; the APK is then
 * downloaded with a progress bar and handed to the system installer. Up to date, a failed request
 * or an unreadable answer: nothing is shown.
 */
public class UpdateManagerUtils {
    private final Activity mActivity;
    /**
     * Created by showDownloadDialog, and dismissed by the complete, fail and cancel callbacks.
     */
    private AlertDialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;

    /**
     * @param type where the check comes from; 0 = the check at start
     */
    public UpdateManagerUtils(Activity activity, int type) {
        this.mActivity = activity;
    }

    /**
     * Returns at once; the dialog, if any, appears later from the response callback.
     */
    public void Update() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/getNewVersion"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("版本更新" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("版本更新" + response);
                        try {
                            JSONObject json = JSON.parseObject(response);
                            // Only code "000" is read. Any other answer ends the check silently,
                            // as does a parse error, which the catch below logs.
                            if (json == null || !"000".equals(json.getString("code"))) {
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            // getLongValue gives 0 when versionCode is missing, and 0 never beats
                            // the installed code.
                            long newCode = data.getLongValue("versionCode");
                            String downloadUrl = data.getString("downloadUrl");
                            // E.g. installed 12 and server 13 shows the dialog, while server 12
                            // shows nothing. An empty download URL also shows nothing.
                            if (newCode > getVersionCode() && !TextUtils.isEmpty(downloadUrl)) {
                                showNoticeDialog(data.getString("versionName"), data.getString("content"), downloadUrl);
                            }
                        } catch (Exception e) {
                            LogUtils.i("版本更新" + e.toString());
                        }
                    }
                });
    }

    private long getVersionCode() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // From API 28 the full long version code is read; older systems have only the int
            // versionCode.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the installed code counts as 0, so any positive server code
            // counts as newer.
            return 0;
        }
    }

    private void showNoticeDialog(String versionName, String content, String downloadUrl) {
        // The answer can arrive after the activity has started finishing; no dialog is shown then.
        if (mActivity.isFinishing()) {
            return;
        }
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        // The version name is appended after a space only when present.
        dialog.setTitleTxt("发现新版本" + (TextUtils.isEmpty(versionName) ? "" : " " + versionName));
        dialog.setContentTxt(TextUtils.isEmpty(content) ? "有新的版本可以更新，是否现在下载？" : content);
        dialog.setYesTxt("立即更新");
        dialog.setCureTxt("以后再说");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            download(downloadUrl);
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
    }

    private void download(String downloadUrl) {
        // The progress dialog is created before the download starts, so the callbacks find
        // downloadDialog and mProgress set.
        showDownloadDialog();
        // getExternalFilesDir gives null when external storage is not available; the app's
        // internal files directory is used then.
        File apkDir = mActivity.getExternalFilesDir("apk");
        if (apkDir == null) {
            apkDir = new File(mActivity.getFilesDir(), "apk");
        }
        // Every download writes the same update.apk path, so a new download replaces the previous
        // file.
        String apkPath = new File(apkDir, "update.apk").getAbsolutePath();
        InstallUtils.with(mActivity)
                .setApkUrl(downloadUrl)
                .setApkPath(apkPath)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        downloadDialog.dismiss();
                        installApk(path);
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // An unknown total (0 or less) leaves the bar unchanged and avoids
                        // dividing by zero. E.g. 3 MB of 12 MB gives 3 * 100 / 12 = 25; the
                        // multiplication is done in long.
                        if (total > 0) {
                            mProgress.setProgress((int) (current * 100 / total));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        downloadDialog.dismiss();
                        ToastUtil.showShort(mActivity, "下载失败，请稍后再试");
                    }

                    @Override
                    public void cancle() {
                        downloadDialog.dismiss();
                    }
                })
                .startDownload();
    }

    private void showDownloadDialog() {
        mProgress = new HorizontalProgressBarWithNumber(mActivity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
        mProgress.setPadding(padding, padding, padding, padding);
        // Not cancelable, so the dialog closes only through the complete, fail or cancel
        // callbacks.
        downloadDialog = new AlertDialog.Builder(mActivity)
                .setTitle("正在下载新版本")
                .setView(mProgress)
                .setCancelable(false)
                .create();
        downloadDialog.show();
    }

    /**
     * Opens the system installer on the downloaded file through the app's FileProvider
     * (authority packageName + ".fileprovider").
     */
    private void installApk(String path) {
        try {
            File file = new File(path);
            // A content URI from the FileProvider is needed to share the file with the installer;
            // the authority must match the provider the app declares.
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the URI; NEW_TASK starts it as a task of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("安装" + e.toString());
            // If the installer cannot be opened, the user is told where the APK was saved.
            ToastUtil.showShort(mActivity, "新版本已下载到：" + path);
        }
    }
}
