/*
 * Persists the server's session cookie as JSON in shared preferences under sp.user.cookie; AsApp
 * installs it as the server's cookie listener.
 */
package com.autonavi.cvc.app.aacgas;

import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.ICookieEvents;
import com.web.http.cookie.store.SessionCookie;

final class CookieEvents implements ICookieEvents {
    final AsApp app;

    CookieEvents(final AsApp app) {
        this.app = app;
    }

    @Override
    public final SessionCookie OnLoadCookie(final AsServer server) {
        return (SessionCookie) JsonHelper2.fromJson(AppGlobals.prefs.getString("sp.user.cookie", null));
    }

    @Override
    public final void OnSaveCookie(final AsServer server, SessionCookie cookie) {
        AppGlobals.prefsEditor.putString("sp.user.cookie", JsonHelper2.toJson(cookie));
        // commit writes synchronously, so the cookie is stored before OnSaveCookie returns.
        AppGlobals.prefsEditor.commit();
    }
}
