/*
 * Suggestion adapter that fetches tips from the map service for the scheduler's current city and
 * records chosen queries in the shared search history.
 */
package com.autonavi.cvc.app.aacgas.ui.adapter;

import android.app.Application;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Suggestion;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Suggestion;

import java.util.List;

public final class AppSuggestAdapter extends SuggestAdapter {
    Application app = null;

    public AppSuggestAdapter(Application application, String str) {
        super(application, str);
        app = application;
    }

    @Override
    protected final List search(CharSequence charSequence) {
        cmd_Mapapi_Suggestion cmd_Mapapi_Suggestion = new cmd_Mapapi_Suggestion();
        cmd_Mapapi_Suggestion.putParams(AppGlobals.taskScheduler.getServiceCityCode(), charSequence.toString());
        TRet_Mapapi_Suggestion tRet_Mapapi_Suggestion = (TRet_Mapapi_Suggestion) cmd_Mapapi_Suggestion.exec(AppGlobals.server).data;
        return tRet_Mapapi_Suggestion == null ? null : tRet_Mapapi_Suggestion.tip_list;
    }

    @Override
    protected final void onSearchFinished() {
    }

    /**
     * Moves the entry to the front, or adds it there, and saves the history.
     */
    public final void addHistory(String str) {
        history.addRecord(str);
    }
}
