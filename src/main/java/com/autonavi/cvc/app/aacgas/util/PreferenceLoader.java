/*
 * Returns the "main" preferences after checking that a write survives a reload. A test value is
 * committed, and the framework's static preferences cache is cleared by reflection so the next
 * getSharedPreferences rereads the file. The value is then read back. If it is not 10000, the
 * context's ContextImpl gets a new preferences directory under the app root, named by
 * Md5Digest.digest of the JsonHelper2 identifier, and the preferences are reopened from there.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.task.Md5Digest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public final class PreferenceLoader {
	public static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = preferences.edit();
        final int sp_test_pref_work = preferences.getInt("sp.test.pref.work", -1);
        editor.putInt("sp.test.pref.work", 10000);
        editor.commit();

        resetPrefsCache(context);

        SharedPreferences proxy = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        final int sp_test_pref_work2 = proxy.getInt("sp.test.pref.work", -1);
        if (sp_test_pref_work2 != 10000) {
            try {
                Field field = Class.forName("android.content.ContextWrapper").getDeclaredField("mBase");
                field.setAccessible(true);
                // mBase is declared on ContextWrapper, so context must be one; otherwise get
                // throws and the original preferences are returned.
                Object contextImpl = field.get(context);
                field = Class.forName("android.app.ContextImpl").getDeclaredField("mPreferencesDir");
                field.setAccessible(true);

                final String md5 = Md5Digest.digest(JsonHelper2.getIdentifier(AppGlobals.application));
                File file = new File(String.format("%s/%s/%s", StoragePaths.getAppRoot(), "pref", md5));
                file.mkdirs();
                field.set(contextImpl, file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            resetPrefsCache(context);
            proxy = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        }

        return proxy;
    }

    private static void resetPrefsCache(Context context) {
        try {
            final Field declaredField = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefs");
            declaredField.setAccessible(true);
            // sSharedPrefs is static, so Field.get ignores the context argument.
            Map map = (Map) declaredField.get(context);
            map.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
