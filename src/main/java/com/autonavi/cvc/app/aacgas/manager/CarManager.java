/*
 * Holds the user's cars, the violation query condition for each car and a set of restriction
 * strings, and links them to the server and to the two on-disk caches that load at construction.
 * setCars replaces the car list from a server result. loadCondition runs a blocking query for one
 * car, keyed by its f_id, and stores the answer in a ConditionHolder that getCondition later
 * reads. The task fields hold AsyncTasks that set their own field back to null in onPostExecute.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ListenerRegistry;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Violation_Query2Condition;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Support2City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CarManager extends ListenerRegistry
{
  /**
   * Maps a car's f_id to the city used for its violation query; UpdateCarTask writes it and
   * loadCondition reads it.
   */
  CityCache cityCache = null;
  CityIndexCache cityIndex = null;
  /**
   * Set to true by setCars or LoadCarsTask once a usable car list arrives; nothing here sets it
   * back to false.
   */
  boolean carsLoaded = false;
  UpdateCarTask updateTask;
  RestrictionTask restrictionTask;
  LoadCarsTask loadTask;
  DeleteCarTask deleteTask;
  /**
   * The tasks change this list directly (clear, add, remove) in onPostExecute, which AsyncTask
   * runs on the main thread.
   */
  public List cars = new ArrayList();
  /**
   * Keyed by car f_id and valued by ConditionHolder; an entry appears on the first loadCondition
   * call for that car, even when the query then fails.
   */
  public Map conditions = new HashMap();
  /**
   * RestrictionTask replaces the whole set with trimmed entries split from the server string.
   */
  Set restrictions = new HashSet();

  public CarManager()
  {
    this.cityCache = new CityCache();
    this.cityIndex = new CityIndexCache();
  }

  public final void setCars(TRet_Archive_User_Cars paramTRet_Archive_User_Cars)
  {
    // A null result leaves the current list and carsLoaded untouched.
    if (paramTRet_Archive_User_Cars != null)
    {
      // Clearing first makes this a replacement, not a merge; the TCarInfo objects are stored as
      // given.
      this.cars.clear();
      for (TRet_Archive_User_Cars.TCarInfo localTCarInfo : (List<TRet_Archive_User_Cars.TCarInfo>)paramTRet_Archive_User_Cars.usercar)
        this.cars.add(localTCarInfo);
      this.carsLoaded = true;
      Iterator localIterator = snapshotListeners().iterator();
      while (localIterator.hasNext())
        localIterator.next();
    }
  }

  /**
   * Runs exec in the caller's thread and returns 1 on success, 10001 when no city is cached for
   * the car, or else the server's error code. Example: a car with f_id 7 and no cityCache entry
   * gets an empty holder and returns 10001 without any network call.
   */
  public final int loadCondition(TRet_Archive_User_Cars.TCarInfo carinfo)
  {
	  // The car's holder is made on its first query.
	  ConditionHolder holder = (ConditionHolder)this.conditions.get(carinfo.f_id);
	  if (holder == null)
		  this.conditions.put(carinfo.f_id, holder = new ConditionHolder());
	  
	  // cars with id -1 have no cached city
	  TRet_Violation_Support2City.TCity city;
	  if (carinfo.f_id.intValue() == -1)
		  city = null;
	  else
		  city = (TRet_Violation_Support2City.TCity)this.cityCache.cache.get(carinfo.f_id);
	  if (city==null)
		  return 10001;
	  
	  cmd_Violation_Query2Condition query2 = new cmd_Violation_Query2Condition();
      // The city's adcode selects the query region; the second argument is a fixed literal.
      query2.putParams(city.f_adcode,"dynamic");
      _CmdRet return2 = query2.exec(AppGlobals.server);
      // On failure the holder keeps whatever it held before, so getCondition may return an earlier
      // result or null.
      if (return2.IsDataUseable())
      {
    	  TRet_Violation_Query2Condition condition = (TRet_Violation_Query2Condition)return2.data;
    	  holder.condition = condition;
    	  return 1;
      }
      return return2.getErrorCode();
  }
  /**
   * Reads only what loadCondition stored and makes no network call; a null car, a car with no
   * holder yet, or a holder whose query never succeeded all give null.
   */
  public final TRet_Violation_Query2Condition getCondition(TRet_Archive_User_Cars.TCarInfo paramTCarInfo)
  {
    TRet_Violation_Query2Condition condition = null;
    if (paramTCarInfo == null){
    	condition = null;
    }
    else 
    {
        ConditionHolder localConditionHolder = (ConditionHolder)this.conditions.get(paramTCarInfo.f_id);
        if (localConditionHolder == null){
        	condition = null;
        }else{
        	condition = localConditionHolder.condition;
        }
    }
    return condition;
  }
}
