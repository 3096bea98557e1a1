/*
 * Shows a software-update screen driven by the update-check result passed in the launching intent,
 * under the extra "update". It builds a download URL and description from the first entry of that
 * result, and picks the general or major panel from its f_rule; the major rule also blocks the
 * back key. Either update button runs startDownload, which starts the FileDownloader or installs a
 * package that is already complete. The downloader is paused in onStop and resumed in onRestart.
 * installApk checks the MD5 before handing the file to the package installer.
 * AppGlobals.isNetworkReady is true from onCreate until finish.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.FileDownloader;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import java.io.File;

/**
 * 软件更新.
 * 
 */
public class ActvyGeneralUpgrade extends ActvyBase {

    /** 重要升级 */
    public static final Integer TYPE_MAJOR = 1;
    /** 普通升级 */
    public static final Integer TYPE_GENERAL = 2;
    
    /** 版本信息 */
    TextView versionView = null;
    /** 更新内容 */
    TextView contentView = null;
    /** 进度提示 */
    LinearLayout progressLayout = null;
    /** 显示下载进度 */
    TextView progressRateView = null;
    /** 进度百分比 */
    TextView progressPercentView = null;
    /** 进度条 */
    ProgressBar progressBar = null;
    /** 取消下载 */
    TextView cancelView = null;

    // 普通升级
    /** 更新面板 */
    LinearLayout genUpdateLayout = null;
    /** 更新按钮 */
    Button genUpdateButton = null;
    /** 完成按钮 */
    Button genFinishButton = null;

    // 重大升级
    /** 重大更新 */
    LinearLayout majorUpdateLayout = null;
    /** 重大更新按钮：立即更新 */
    Button majorUpdateButton = null;
    /** 重大更新按钮：退出 */
    Button majorExitButton = null;

    /** 是否下载完成 */
    boolean downloaded;

    /** 更新类型 */
    String updateRule = "";
    /** 下载路径 */
    String downloadUrl = "";
    /** apk保存路径 */
    String apkPath = "";
    /** 版本信息 */
    String newVersion = "";
    /** 更新内容 */
    String updateDesc = "";

    /** 下载引擎 */
    FileDownloader downloader = null;

    /** 是否强制升级 */
    boolean forcedUpdate = false;

    /** 升级-更新信息 */
    TRet_Software_Check_Update updateInfo = null;
    /** 升级-更新类型 */
    Integer updateType = 0;
    boolean pending = false;

    /** 当前页面是否可见 */
    boolean visible = true;

    /**
     * Every close through finish resets the global network flag that onCreate raised.
     */
    @Override
    public void finish() {
        AppGlobals.isNetworkReady = false;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // forcedUpdate is set only for rule "1", so back shows a toast and the user must update or
        // use the exit button.
        if (forcedUpdate) {
            Toast.makeText(
                    this,
                    AppGlobals.application.getResources().getString(
                            R.string.BXSJRJ), Toast.LENGTH_SHORT)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both update buttons share startDownload, so the general and major panels download the
        // same way.
        switch (v.getId()) {
        // 普通升级
        case R.id.btn_gen_up:
            startDownload();
            break;
        case R.id.btn_gen_finish:
            // Only a general-type launch whose rule is not "1" opens the home screen; in every
            // case this screen then closes.
            if (updateType==TYPE_GENERAL&&!updateRule.equals("1")) {
                startActivity(new Intent(this,ActvyHome.class));
            }
            finish();
            break;
        // 重要升级
        case R.id.btn_major_update:
            startDownload();
            break;
        case R.id.btn_major_exit:
            exitApp();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class creates the
        // screen.
        AppGlobals.isNetworkReady = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvy_general_upgrade);
        Intent intent = getIntent();
        setIntent(intent);
        updateInfo = (TRet_Software_Check_Update) intent
                .getSerializableExtra("update");
        // The key is used as it stands; when it is absent the type is 0, which matches neither
        // TYPE constant, so the finish button does not open home.
        updateType = intent.getIntExtra("type.calss", 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the screen visible again, so showCancelDialog can show its dialog.
        visible = true;
        // Only a download the user started, and that onStop paused, is resumed.
        if(null!=downloader && !downloader.isComplete() && progressLayout.getVisibility() == View.VISIBLE) {
            downloader.start();// 重新后台下载
        }
    }
    
    @Override
    protected void onStop() {
        // Cleared before pausing, so any cancel-dialog request made while stopped is dropped.
        visible = false;
        if(null!=downloader) {
            downloader.pause();
        }
        super.onStop();
    }
    
    /**
     * 开始下载.
     */
    private void startDownload() {
        // downloader is null when initViews found no URL; the update buttons then do nothing.
        if (null != downloader) {
            // 安装包已下载完成时直接安装
            downloaded = downloader.isComplete();
            if (downloaded) {
                apkPath = downloader.getFilePath();
                Toast.makeText(
                        this,
                        AppGlobals.application.getResources().getString(
                                R.string.WJYXZ), Toast.LENGTH_SHORT).show();
                installApk();
                finish();
                return;
            }
            
            // All four buttons are hidden whichever panel is shown. The visible progress panel is
            // also the mark onRestart uses to tell that a download was started.
            genFinishButton.setVisibility(View.GONE);
            genUpdateButton.setVisibility(View.GONE);
            majorUpdateButton.setVisibility(View.GONE);
            majorExitButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);// 显示进度条

            // Each call that reaches here adds one more listener, bound to this activity, before
            // starting.
            downloader.addListener(new UpgradeUiListener(this));
            downloader.start();
        }
    }

    /**
     * 下载进度更新.
     * 
     * @param downloaded 已下载
     * @param total 文件总大小
     */
    public final void updateProgress(int downloaded, int total) {
        // Example: downloaded 512 and total 2048 give "512/2048", then 512*100/2048 = 25 for
        // "25%", and 0.25*100 = 25 for the bar. total must be non-zero, because the integer
        // division throws on zero.
        progressRateView.setText(downloaded + "/" + total);
        progressPercentView.setText(downloaded * 100 / total + "%");
        progressBar
                .setProgress((int) (downloaded * 1.0f / total * 100.0f));
    }

    /**
     * 安装apk.
     */
    public final void installApk() {
        // Only a package with the MD5 that the update check named is installed.
        if (!downloader.verify(updateInfo.f_md5)) {
            Toast.makeText(this, AppGlobals.application.getResources().getString(
                    R.string.WLJZSB), Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK makes the installer run in its own task, apart from this screen.
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The path is read again from the downloader, so it holds even when startDownload did not
        // set apkPath.
        apkPath = downloader.getFilePath();
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 下载进度更新.
     * 
     * @param downloaded 已下载
     * @param total 文件总大小
     */
    public final void updateProgressDisplay(int downloaded, int total) {
        // Same computation as updateProgress, for example 256 of 1024 gives "256/1024", "25%" and
        // bar 25.
        progressRateView.setText(downloaded + "/" + total);
        progressPercentView.setText(downloaded * 100 / total + "%");
        progressBar.setProgress((int) (downloaded * 1.0f / total * 100.0f));
    }

    /**
     * 点击Cancel对话框.
     */
    public final void showCancelDialog() {
        // While stopped no dialog is shown, and the request is not queued for later.
        if(visible) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppGlobals.application.getResources().getString(
                    R.string.TISHI));
            builder.setMessage(AppGlobals.application.getResources().getString(
                    R.string.KNYYWLYY));
            // The positive and negative buttons get separate listeners, both bound to this
            // activity.
            builder.setPositiveButton(AppGlobals.application.getResources()
                    .getString(R.string.SHI), new UpgradeDismissListener(this));
            builder.setNegativeButton(AppGlobals.application.getResources()
                    .getString(R.string.FO), new GeneralUpgradeExitListener(this));
    
            builder.create().show();
        }
    }

    @Override
    public final void initViews() {
        // Reads the same extra that onCreate stores. updateInfo must be non-null, because its
        // fields are read right away.
        updateInfo = (TRet_Software_Check_Update) getIntent()
                .getSerializableExtra("update");
        // 默认升级地址
        if (updateInfo.urls != null && updateInfo.urls.size() > 0) {
            downloadUrl = "http://" + updateInfo.urls.get(0).f_host + ":"
                    + updateInfo.urls.get(0).f_port + "/"
                    + updateInfo.urls.get(0).f_path;
        }
        // 下载的URL
        if (!downloadUrl.equals("")) {
            // With no URL, no downloader is made.
            downloader = new FileDownloader(downloadUrl, null);
        }
        // 版本信息
        if (updateInfo.f_version != null && !updateInfo.f_version.equals("")) {
            newVersion = updateInfo.f_version;
        }
        versionView = (TextView) findViewById(R.id.txv_version);
        if (!newVersion.equals("")) {
            versionView.setText(AppGlobals.application.getResources()
                    .getString(R.string.DQYXBB)
                    + "\n" + newVersion);
        }
        // 更新内容
        if (updateInfo.urls != null && updateInfo.urls.size() > 0) {
            updateDesc = updateInfo.urls.get(0).f_desc;
        }
        contentView = (TextView) findViewById(R.id.txv_update_content);
        if (updateDesc != null && !updateDesc.equals("")) {
            contentView.setText(AppGlobals.application.getResources()
                    .getString(R.string.GENGXINRENRONG)
                    + "\n" + updateDesc);
        }
        progressLayout = (LinearLayout) findViewById(R.id.lly_progress);
        genUpdateLayout = (LinearLayout) findViewById(R.id.lly_gen_update);
        majorUpdateLayout = (LinearLayout) findViewById(R.id.lly_major_update);
        progressRateView = (TextView) findViewById(R.id.txt_progress_rate);
        progressPercentView = (TextView) findViewById(R.id.txt_progress_percent);
        progressBar = (ProgressBar) findViewById(R.id.probar_update);
        genUpdateButton = bindButton(R.id.btn_gen_up);
        genFinishButton = bindButton(R.id.btn_gen_finish);
        majorUpdateButton = bindButton(R.id.btn_major_update);
        majorExitButton = bindButton(R.id.btn_major_exit);
        // 更新类型
        if (updateInfo.f_rule != null && !updateInfo.f_rule.equals("")) {
            updateRule = updateInfo.f_rule;
        }
        // "2" or "3" shows the general panel and "1" shows the major panel. An empty or any other
        // rule leaves both panels as the layout defines them, with forcedUpdate false.
        if (!updateRule.equals("")) {
            // 普通升级
            if (updateRule.equals("2") || updateRule.equals("3")) {
                majorUpdateLayout.setVisibility(View.GONE);
                genUpdateLayout.setVisibility(View.VISIBLE);
                this.setTitle(AppGlobals.application.getResources().getString(
                        R.string.PUTONGSHENGJI));
            }
            // 重要升级
            if (updateRule.equals("1")) {
                genUpdateLayout.setVisibility(View.GONE);
                majorUpdateLayout.setVisibility(View.VISIBLE);
                this.setTitle(AppGlobals.application.getResources().getString(
                        R.string.ZHONGYAOSHENGJI));
                forcedUpdate = true;
            }
        }
        cancelView = (TextView) findViewById(R.id.txv_cancel_update);
        // The cancel text gets a click listener bound to this activity.
        cancelView.setOnClickListener(new UpgradeClickListener(this));
    }
    
}
