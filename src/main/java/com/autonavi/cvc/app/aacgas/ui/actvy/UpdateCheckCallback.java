/*
 * Checks with the server for a newer build of the app and prepares the home activity to offer it.
 * getPayload sends the check command with the running version. dispatch takes a command result. If
 * the server offers a version other than the running one, dispatch stores the first download URL,
 * a downloader and the MD5 on the activity, then shows the update dialog.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.os.Build;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.FileDownloader;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Software_Check_Update;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

final class UpdateCheckCallback
    implements ResultHandler
{

    UpdateCheckCallback(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
        // Read once at construction; both the request parameters and the version comparison in
        // dispatch use this same value.
        currentVersion = homeActivity.getCurrentVersion();
        osVersion = (new StringBuilder()).append("android").append(Build.VERSION.RELEASE).toString();
    }

    @Override
    public final void dispatch(Object obj)
    {
        _CmdRet _cmdret = (_CmdRet)obj;
        if(_cmdret.IsDataUseable())
        {
            TRet_Software_Check_Update tret_software_check_update = (TRet_Software_Check_Update)_cmdret.data;
            // A null result or code 6 skips the update path and only makes sure the temp directory
            // exists.
            if(tret_software_check_update != null && tret_software_check_update.f_code != 6)
            {
                // server reports the version we already run: nothing to do
                if(tret_software_check_update.f_version.equals(currentVersion))
                    return;
                if(tret_software_check_update.urls != null && tret_software_check_update.urls.size() > 0)
                    homeActivity.downloadUrl = (new StringBuilder()).append("http://").append(((com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update.Urls)tret_software_check_update.urls.get(0)).f_host).append(":").append(((com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update.Urls)tret_software_check_update.urls.get(0)).f_port).append("/").append(((com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update.Urls)tret_software_check_update.urls.get(0)).f_path).toString();
                // An empty URL leaves any earlier downloader in place rather than creating one.
                if(!homeActivity.downloadUrl.equals(""))
                    homeActivity.downloader = new FileDownloader(homeActivity.downloadUrl, null);
                homeActivity.downloadMd5 = tret_software_check_update.f_md5;
                homeActivity.showUpdateDialog();
            } else
            {
                StoragePaths.ensureDirectory(StoragePaths.getTempDir());
            }
            return;
        }
        // Reached only when the result is unusable; 0 matches Toast.LENGTH_SHORT.
        Toast.makeText(homeActivity, AppGlobals.application.getResources().getString(R.string.WLFWCW), 0).show();
    }

    @Override
    public final Object getPayload()
    {
        cmd_Software_Check_Update cmd_software_check_update = new cmd_Software_Check_Update();
        cmd_software_check_update.putParams(null, currentVersion, "2");
        return cmd_software_check_update.exec(AppGlobals.server);
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean accept(ResultHolder resultholder)
    {
        return false;
    }

    final ActvyHome homeActivity;
    String currentVersion;
    String osVersion;
}
