/*
 * Runs the home screen: it registers with the shared initializer, waits for onInitFinished, and on
 * failure offers a retry. On success it refreshes the weather panel. If init already found a newer
 * version it opens the upgrade screen; otherwise it runs its own update check. The update dialog's
 * "yes" button is this activity. That button starts the shared downloader, which shows progress in
 * notification 6 and installs the package once it is complete and its MD5 matches. The
 * notification field also serves as the "download started" flag that onBackPressed reads.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.FileDownloader;
import com.autonavi.cvc.app.aacgas.InitListener;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.ResultCallback;
import com.autonavi.cvc.app.aacgas.ui.view.VwHomeWeatherinfo;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import java.io.File;
import java.util.Date;

/**
 * 主页（启动界面）：等待初始化，检查更新，进入各功能界面.
 */
public class ActvyHome extends ActvyBase implements InitListener, ResultCallback,
        DialogInterface.OnClickListener {

    /** 下载进度通知，id为6 */
    NotificationManager notificationManager = null;
    /**
     * Created only on the first startDownload call that has a downloader; while null, no download
     * has been started.
     */
    Notification notification = null;
    /** 下载进度百分比 */
    int progress = 0;
    /** 显示中的对话框 */
    AlertDialog updateDialog = null;
    /** 下载路径 */
    String downloadUrl = "";
    /** 升级包的MD5 */
    String downloadMd5 = null;
    /** 下载引擎 */
    FileDownloader downloader = null;
    /**
     * Used by the gas button to post the last-location dialog task.
     */
    Handler handler = new HomeProgressHandler(this);
    VwHomeWeatherinfo weatherView = null;

    /**
     * Formats epoch milliseconds with the shared AppGlobals.dateFormat pattern.
     */
    static String formatTime(long time) {
        return AppGlobals.dateFormat.format(new Date(time));
    }

    final String getCurrentVersion() {
        return JsonHelper2.getVersionName(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        setContentView(R.layout.actvy_home);
        // Removed again in onDestroy, so init's result only reaches a live activity.
        AppGlobals.initializer.addListener(this);
    }

    @Override
    public final void initViews() {
        bindButton(R.id.btn_home_gas);
        bindButton(R.id.btn_home_parking);
        bindButton(R.id.btn_home_category);
        bindButton(R.id.btn_home_search_gas);
        bindButton(R.id.btn_home_search_parking);
        bindButton(R.id.btn_home_map);
        bindButton(R.id.btn_home_about);
        // onInitFinished, onResume and onStop all dereference weatherView, so they rely on this
        // having run first.
        weatherView = (VwHomeWeatherinfo) findViewById(R.id.vw_home_weather);
        weatherView.setListener(this);
        weatherView.registerLocationListener();
    }

    /**
     * 初始化结束：失败时询问重试；成功时刷新天气，初始化报告了新版本则打开升级界面，否则检查更新.
     */
    @Override
    public final void onInitFinished(boolean success) {
        if (!success) {
            showRetryDialog();
            return;
        }
        weatherView.refreshWeather();
        // A non-null value means init's own check already found a newer version; null falls
        // through to a separate check via UpdateCheckCallback.
        TRet_Software_Check_Update updateInfo = AppGlobals.initializer.updateInfo;
        if (updateInfo == null) {
            startLoad(new UpdateCheckCallback(this));
            return;
        }
        Intent intent = new Intent(this, ActvyGeneralUpgrade.class);
        intent.putExtra("update", updateInfo);
        // "1".equals also copes with a null f_rule: only "1" selects TYPE_MAJOR, and anything
        // else, null included, gives TYPE_GENERAL.
        intent.putExtra("type.calss", "1".equals(updateInfo.f_rule)
                ? ActvyGeneralUpgrade.TYPE_MAJOR.intValue() : ActvyGeneralUpgrade.TYPE_GENERAL.intValue());
        startActivity(intent);
    }

    /** 重试：有更新时重新下载，否则重新初始化 */
    final void retry() {
        // A downloader means the update was found and the download failed, so the retry resumes
        // it. Otherwise the init task runs again on a new thread and reports back through
        // onInitFinished.
        if (downloader != null) {
            startDownload();
        } else {
            new Thread(AppGlobals.initializer.initTask).start();
        }
    }

    /** 初始化或下载失败时询问重试 */
    final void showRetryDialog() {
        showConfirmDialog(R.string.JZSBSFCS, new HomeRetryListener(this),
                new HomeRetryDismissListener(this));
    }

    final void showUpdateDialog() {
        // With this as the positive listener, "yes" lands in onClick(DialogInterface, int). The
        // negative button has no listener and only closes the dialog.
        showConfirmDialog(R.string.FXXBBSFSJ, this, null);
    }

    /** 更新对话框的“是”：开始下载 */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, because this listener is only wired to the update dialog's
        // positive button.
        startDownload();
    }

    private void startDownload() {
        // Does nothing until an update check has assigned a downloader.
        if (downloader == null) {
            return;
        }
        // Done once only, so a retry reuses the notification and does not register a second
        // HomeDownloadListener.
        if (notification == null) {
            notification = new Notification();
            notification.icon = R.drawable.logo;
            notification.contentView = new RemoteViews(getPackageName(), R.layout.vw_download);
            downloader.addListener(new HomeDownloadListener(this));
        }
        // Posting again with the same id 6 replaces the earlier progress notification instead of
        // adding one.
        notificationManager.notify(6, notification);
        // A file that already finished downloading, for example on a retry after completion, goes
        // straight to install.
        if (downloader.isComplete()) {
            installApk();
        } else {
            downloader.start();
        }
    }

    final void cancelDownload() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    /** 安装下载的升级包 */
    final void installApk() {
        // Only a package with the MD5 that the update check named is installed.
        if (!downloader.verify(downloadMd5)) {
            // On a mismatch the user only gets this toast, and no installer is launched.
            Toast.makeText(this, getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from outside the current task's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type is what makes the system installer open the file.
        intent.setDataAndType(Uri.fromFile(new File(downloader.getFilePath())),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void showConfirmDialog(int message, DialogInterface.OnClickListener yes,
            DialogInterface.OnClickListener no) {
        // Only the most recent dialog is kept, and onDestroy dismisses it so no window outlives
        // the activity.
        updateDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.TISHI))
                .setMessage(getString(message))
                .setPositiveButton(getString(R.string.SHI), yes)
                .setNegativeButton(getString(R.string.FO), no).show();
    }

    /** 天气点击：查看天气详情 */
    @Override
    public final void onResult(Object obj) {
        // The result object is ignored; any click on the weather panel loads the area weather.
        startLoad(new WeatherAreaCallback(this));
    }

    private void startNearby(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // Asks the list screen to locate the car before querying.
        intent.putExtra("isNeedLocate", true);
        startActivity(intent);
    }

    private void startSearch(int type) {
        Intent intent = new Intent(this, ActvyKeywordSearch.class);
        intent.putExtra("search_type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_home_gas:
            // 尚未定位成功但有上次的位置时，询问是否用上次的位置查询
            if (!AppGlobals.taskScheduler.hasFix() && AppGlobals.taskScheduler.getLastLocation() != null) {
                handler.post(new LocationTimeoutDialogTask(this));
            } else {
                startNearby(ActvyOilStationList.class);
            }
            break;
        case R.id.btn_home_parking:
            startNearby(ActvyParkingList.class);
            break;
        case R.id.btn_home_category:
            startActivity(new Intent(this, ActvyPOICategory.class));
            break;
        case R.id.btn_home_search_gas:
            // The search screen receives 4 for the gas button and 3 for the parking button.
            startSearch(4);
            break;
        case R.id.btn_home_search_parking:
            startSearch(3);
            break;
        case R.id.btn_home_map:
            startActivity(new Intent(this, ActvyMap.class));
            break;
        case R.id.btn_home_about:
            Intent intent = new Intent(this, ActvySoftwareInfor.class);
            intent.putExtra("software_version", getCurrentVersion());
            startActivity(intent);
            break;
        }
    }

    /** 返回键：下载中询问是否取消下载并退出，否则询问是否退出 */
    @Override
    public void onBackPressed() {
        // notification is only created after startDownload's downloader check, so downloader is
        // set whenever this dereferences it.
        if (notification != null && !downloader.isComplete()) {
            showConfirmDialog(R.string.QDYQXXZM, new HomeCancelUpdateListener(this),
                    new HomeCancelUpdateDismissListener(this));
        } else {
            showConfirmDialog(R.string.QDTCCX, new DismissUpdateListener(this),
                    new HomeExitDismissListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterCallback in onStop, so the panel only gets callbacks while the
        // screen is visible.
        weatherView.registerWeatherListener();
        weatherView.registerCallback();
    }

    @Override
    protected void onStop() {
        weatherView.unregisterCallback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppGlobals.initializer.removeListener(this);
        // Null when no dialog has been shown yet.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }
}
