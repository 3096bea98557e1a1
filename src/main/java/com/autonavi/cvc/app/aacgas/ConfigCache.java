package com.autonavi.cvc.app.aacgas;

import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;

public final class ConfigCache {
    /**
     * Config rebuilt from the JSON saved under config_base. A missing key passes an empty string.
     * The parking types' names go into sessionData by id, where the parking rows read them.
     */
    public static TRet_Config_Base loadConfigBase() {
        TRet_Config_Base config = (TRet_Config_Base) JsonHelper2.fromJson(AppGlobals.prefs.getString("config_base", ""));
        if (config != null) {
            for (Object item : config.parking_parking_type) {
                AppGlobals.sessionData.put(((TRet_Config_Base.TDicItem) item).f_id, ((TRet_Config_Base.TDicItem) item).f_title);
            }
        }
        return config;
    }
}
