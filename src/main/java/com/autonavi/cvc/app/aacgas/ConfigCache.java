package com.autonavi.cvc.app.aacgas;

import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;

public final class ConfigCache {
    /**
     * Config rebuilt from the JSON saved under config_base. A missing key passes an empty string.
     */
    public static TRet_Config_Base loadConfigBase() {
        return (TRet_Config_Base) JsonHelper2.fromJson(AppGlobals.prefs.getString("config_base", ""));
    }
}
