/*
 * Keeps the local favorites list in step with the server archive. addFavorite and removeFavorite
 * each run their server command synchronously on the caller's thread and change the list only
 * after a usable result, then call each FavoriteListener. loadFavorites appends a browsed batch.
 * Favorites are matched by the pair f_type and f_uuid, and only types 1, 3, 4 and 5 are accepted
 * for adding and for lookup by type. addFavorite puts new entries at the front of the list.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ListenerRegistry;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Delete;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FavoriteManager extends ListenerRegistry
{
  LoadFavoritesTask loadTask = null;
  AddFavoriteTask addTask = null;
  /**
   * addFavorite swaps in a new list object, while removeFavorite and loadFavorites change it in
   * place; callers get copies from getFavorites.
   */
  List favorites = new ArrayList();

  /**
   * Returns the server's record id, or null for an unaccepted type or an unusable result. The
   * server add happens before the duplicate check, so a favorite already held with the same type
   * and uuid is still sent, and its new record id is returned without changing the list or calling
   * listeners.
   */
  public final String addFavorite(TRet_Archive_Favorites_Browse.Favor_Browse paramFavor_Browse)
  {
	  // A non-numeric f_type throws NumberFormatException from parseInt instead of returning null.
	  int i=Integer.parseInt(paramFavor_Browse.f_type);
    if ((i != 4)&&(i != 3)&&(i != 1)&&(i != 5))
      return null;
    cmd_Archive_Favorites_Add localcmd_Archive_Favorites_Add = new cmd_Archive_Favorites_Add();
    localcmd_Archive_Favorites_Add.putParams(paramFavor_Browse.f_uuid, paramFavor_Browse.f_type, paramFavor_Browse.f_use, "" + paramFavor_Browse.f_longitude, "" + paramFavor_Browse.f_latitude, paramFavor_Browse.f_name, paramFavor_Browse.f_address, paramFavor_Browse.f_telephone, paramFavor_Browse.f_description, null);
    
    _CmdRet return1 = localcmd_Archive_Favorites_Add.exec(AppGlobals.server);
    if (!return1.IsDataUseable())
      return null;
    TRet_Archive_Favorites_Add data = (TRet_Archive_Favorites_Add)return1.data;
    TRet_Archive_Favorites_Browse.Favor_Browse newfavor = paramFavor_Browse.clon();
    // The server's f_record_id becomes the id of the entry that is stored and returned.
    newfavor.f_id = data.f_record_id;
    // k is read once; the list does not change inside this loop.
    for (int k = favorites.size(),j = 0; j < k; j++)
      if (newfavor.f_type.equals(((TRet_Archive_Favorites_Browse.Favor_Browse)this.favorites.get(j)).f_type))
    	  if (newfavor.f_uuid.equals(((TRet_Archive_Favorites_Browse.Favor_Browse)this.favorites.get(j)).f_uuid))
    		  return newfavor.f_id;
    // At the 50 limit the last entry, which is the oldest, is deleted on the server before the
    // new one goes in, so this makes a second network call.
    if (this.favorites.size() >= 50)
        removeFavorite((TRet_Archive_Favorites_Browse.Favor_Browse)this.favorites.get(this.favorites.size() - 1));
    // Building a new list with newfavor at index 0 keeps the newest entry first; for example, [B,
    // A] plus C gives [C, B, A].
    List newList = new ArrayList();
    newList.add(newfavor);
    newList.addAll(favorites);
    favorites=newList;
    // Each registered listener must be a FavoriteListener, or the for-each cast throws
    // ClassCastException.
    for (FavoriteListener listener : (List<FavoriteListener>)snapshotListeners())
  	  listener.onFavoriteAdded(newfavor);
    return newfavor.f_id;
    
  }

  /**
   * Returns a shallow copy: adding to or removing from it leaves the manager's list alone, but the
   * Favor_Browse objects are shared.
   */
  public final List getFavorites()
  {
    List list = new ArrayList();
    list.addAll(favorites);
    return list;
  }

  /**
   * An unaccepted type gives an empty map. Matching compares f_type with the number as a string,
   * so type 3 matches f_type "3". Keys are f_uuid, so a later entry with the same uuid overwrites
   * an earlier one.
   */
  public final Map getFavoritesByType(int paramInt)
  {
    Map map = new HashMap();
    if ((paramInt != 4)&&(paramInt != 3)&&(paramInt != 1)&&(paramInt != 5))
      return map;
    for(int i=0,k = this.favorites.size();i<k ;i++){
    	TRet_Archive_Favorites_Browse.Favor_Browse favor=(TRet_Archive_Favorites_Browse.Favor_Browse)favorites.get(i);
    	if (favor.f_type.equals("" + paramInt))
    	{
	          map.put(favor.f_uuid, favor);
    	}
      	
    }
      
    return map;
  }

  /**
   * Listeners hear about the load once the data is added; a null argument loads nothing.
   * Items are appended to the current list, not replacing it.
   */
  public final boolean loadFavorites(TRet_Archive_Favorites_Browse paramTRet_Archive_Favorites_Browse)
  {
    if (paramTRet_Archive_Favorites_Browse == null)
      return false;
    // Items are added without the duplicate check that addFavorite uses, so loading the same
    // result twice holds each entry twice.
    List list =(List)paramTRet_Archive_Favorites_Browse.favor_Browse;
    this.favorites.addAll(list);
    Iterator localIterator = snapshotListeners().iterator();
    
    while (localIterator.hasNext())
      ((FavoriteListener)localIterator.next()).onFavoritesLoaded();
    return true;
  }

  /**
   * Sends the delete by f_id and, on a usable result, removes the first local entry with the same
   * f_type and f_uuid and calls each listener. It returns true whenever the server call succeeds,
   * even with no local match (then no callback); on false the list is unchanged.
   */
  public final boolean removeFavorite(TRet_Archive_Favorites_Browse.Favor_Browse favor)
  {
    cmd_Archive_Favorites_Delete localcmd_Archive_Favorites_Delete = new cmd_Archive_Favorites_Delete();
    localcmd_Archive_Favorites_Delete.putParams(favor.f_id, null);
    _CmdRet cmdret = localcmd_Archive_Favorites_Delete.exec(AppGlobals.server);
    if (cmdret.IsDataUseable())
    {
      TRet_Abstract_Base localTRet_Abstract_Base = cmdret.data;
      for(int i = 0,k=favorites.size();i<k;i++){
      TRet_Archive_Favorites_Browse.Favor_Browse localFavor_Browse = (TRet_Archive_Favorites_Browse.Favor_Browse)favorites.get(i);
        if (favor.f_type.equals(localFavor_Browse.f_type) && (favor.f_uuid.equals(localFavor_Browse.f_uuid)))
          {
            // The break right after remove keeps the stale k and the shifted indexes from being
            // used.
            favorites.remove(i);
            for (FavoriteListener listener : (List<FavoriteListener>)snapshotListeners())
            	  listener.onFavoriteRemoved(favor);
            break;
            
          }   	
      }
      return true;
    }	  
        
    return false;
  }
}
