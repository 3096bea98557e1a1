/*
 * Saves one car to the server in the background, then on the main thread folds the result into
 * CarManager. A car whose f_id was -1 takes the server's id and is appended to cars; for any other
 * car, copyFields runs against each list entry with the same f_id. When a city was supplied, it is
 * stored under the car's id in the city cache and the whole cache is written to disk, where
 * CarManager.loadCondition finds it. car and manager must be set before execute; city is optional.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_User_Cars_Update;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars_Update;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Support2City;
import com.autonavi.cvc.lib.task.JsonHelper2;

import java.util.Iterator;

final class UpdateCarTask extends AsyncTask
{
  TRet_Archive_User_Cars.TCarInfo car;
  TRet_Violation_Support2City.TCity city;
  CarManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    cmd_Archive_User_Cars_Update localcmd_Archive_User_Cars_Update = new cmd_Archive_User_Cars_Update();
    localcmd_Archive_User_Cars_Update.putParams(this.car);
    return localcmd_Archive_User_Cars_Update.exec(AppGlobals.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    _CmdRet local_CmdRet = (_CmdRet)paramObject;
    // Cleared before the result is checked, so it is null after failures as well.
    this.manager.updateTask = null;
    // an id of -1 marks a car that is new on the server
    boolean bool;
    // Decided before the result is read, because a new car's f_id is overwritten with the server
    // id below.
    if (this.car.f_id.intValue() == -1)
      bool = true;
    else
      bool = false;
    if (local_CmdRet.IsDataUseable())
    {
      TRet_Archive_User_Cars_Update localTRet_Archive_User_Cars_Update = (TRet_Archive_User_Cars_Update)local_CmdRet.data;
      localTRet_Archive_User_Cars_Update.f_credits.intValue();
      // Each successful update, for a new or an existing car, records the returned id in
      // AppGlobals.currentId.
      AppGlobals.currentId = localTRet_Archive_User_Cars_Update.f_id;
      if (bool)
      {
        this.car.f_id = localTRet_Archive_User_Cars_Update.f_id;
        // The task's own car object goes into the list, so the caller and the list share it.
        this.manager.cars.add(this.car);
      }else{
    	  Iterator localIterator2 =this.manager.cars.iterator();
    	while (localIterator2.hasNext())
    	{
    	    TRet_Archive_User_Cars.TCarInfo localTCarInfo1 = (TRet_Archive_User_Cars.TCarInfo)localIterator2.next();
    	    // equals compares the boxed ids by value, so the match does not depend on object
    	    // identity.
    	    if (this.car.f_id.equals(localTCarInfo1.f_id))
    	    	JsonHelper2.copyFields(this.car, localTCarInfo1);
    	  }
      }
      if (this.city != null)
      {
        CityCache localCityCache = this.manager.cityCache;
        TRet_Archive_User_Cars.TCarInfo localTCarInfo3 = this.car;
        TRet_Violation_Support2City.TCity localTCity = this.city;
        // For a new car this check already sees the server id set above, so its city is cached
        // too; for example, -1 becomes 42 and the city is stored under 42.
        if (localTCarInfo3.f_id.intValue() != -1)
        {
          localCityCache.cache.put(localTCarInfo3.f_id, localTCity);
          // The full map is rewritten at cityCache.cachePath on each save, the same path CityCache
          // reads at construction.
          JsonHelper2.save(localCityCache.cache, localCityCache.cachePath, AppGlobals.application);
        }
      }
      
    }
    local_CmdRet.getErrorCode();
    Iterator localIterator1 = this.manager.snapshotListeners().iterator();
    while (localIterator1.hasNext())
      localIterator1.next();
  }

  @Override
  protected final void onPreExecute()
  {
    Iterator localIterator = this.manager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }
}
