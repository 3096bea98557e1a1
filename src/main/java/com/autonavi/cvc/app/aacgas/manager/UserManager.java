/*
 * Holds the user's profile and the AsServer used for login state and logout, and creates per-user
 * directories on storage. The constructor restores only the username from a stored preference.
 * setProfile replaces the whole profile after checking its name, and addCredits changes the credit
 * count in place. prepareCacheDirs creates image and cache folders under the app root, named for
 * the current user or for a shared $nouser$ folder.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ListenerRegistry;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;

import java.io.File;

public final class UserManager extends ListenerRegistry
{
  public static String userKey = "";
  public static int lastCode = -1;
  AsServer server = null;
  TRet_Auth_Myprofile.TItem profile = new TRet_Auth_Myprofile.TItem();
  LogoutTask logoutTask;

  public UserManager(AsServer paramAsServer)
  {
    this.server = paramAsServer;
    // Only the username is restored here; the other profile fields stay unset until setProfile.
    this.profile.f_username = AppGlobals.prefs.getString("sp.user.username", "");
  }

  public final boolean isLogined()
  {
    return this.server.IsLogined();
  }

  /**
   * A null, empty or all-whitespace f_name throws RuntimeException and leaves the previous profile
   * in place.
   */
  public final void setProfile(TRet_Auth_Myprofile.TItem paramTItem)
  {
    if (paramTItem.f_name == null)
      throw new RuntimeException("error: user profile invalidate");
    if (paramTItem.f_name.trim().length() <= 0)
      throw new RuntimeException("error: user profile invalidate");
    this.profile = paramTItem;
  }

  /**
   * -1 means no change; any other value, negatives included, is added to f_credits, so 10 credits
   * plus 5 gives 15.
   */
  public final void addCredits(int paramInt)
  {
    if ((this.profile == null) || (paramInt == -1))
      return;
    TRet_Auth_Myprofile.TItem localTItem = this.profile;
    localTItem.f_credits = (paramInt + localTItem.f_credits.intValue());
  }

  /**
   * Both paths choose their folder the same way: with no app root nothing is created, when not
   * logged in or without a profile the $nouser$ folder is used, and otherwise f_username names it.
   * Example: root R and user u give R/u/image and R/u/cache. mkdirs also creates missing parents,
   * and its result is ignored.
   */
  public final void prepareCacheDirs()
  {
    String str1 = StoragePaths.getAppRoot();
    String str2;
    if (str1 == null)
      str2 = null;
    else if ((!this.server.IsLogined()) || (this.profile == null))
      str2 = String.format("%s/%s/image", new Object[] { str1, "$nouser$" });
    else
      str2 = String.format("%s/%s/image", new Object[] { str1, this.profile.f_username });
    if (str2 != null)
      new File(str2).mkdirs();
    String str3 = StoragePaths.getAppRoot();
    String str4;
    if (str3 == null)
      str4 = null;
    else if ((!this.server.IsLogined()) || (this.profile == null))
      str4 = String.format("%s/%s/cache", new Object[] { str3, "$nouser$" });
    else
      str4 = String.format("%s/%s/cache", new Object[] { str3, this.profile.f_username });
    if (str4 != null)
      new File(str4).mkdirs();
  }
}
