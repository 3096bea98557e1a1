/*
 * Parses the reply to the /ws/app/init/ request, given either as JSON or as an XML DOM, into one
 * TRet_App_Init stored in the caller's ResultHolder. Each OnParse runs the base class parse first.
 * It goes on only when TErrCode does not report that result as a failure. It then reads three
 * flags that gate the rest: a false check_version brings in software update data, a false
 * check_config brings in the md5 and the configuration dictionary lists, and a true authentication
 * brings in the profile, cars and favorites. getJsonDate and getXmlDate each fill one dictionary
 * list from a slash-separated path.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_App_Init;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Defines a constructor, two OnParse overloads and two dictionary helpers; every other member it
 * uses comes from def_Abstract_Base_V20.
 */
class def_App_Init_V20 extends def_Abstract_Base_V20
{
	public def_App_Init_V20()
	{
		// mRequestPath is inherited and is the only state this constructor sets.
		mRequestPath = "/ws/app/init/"	;
	}

	/**
	 * JSON overload. A missing or mistyped key is caught where it is read, so parsing moves on to
	 * the next read or section rather than failing the whole call.
	 */
	@Override
	public int OnParse(JSONObject json, ResultHolder resultHolder)
	{
		TRet_App_Init Ret_App_Init = new TRet_App_Init();
		// The holder gets the object before the base parse runs. On a failing base result the
		// caller still receives this mostly unfilled object, and that base code is returned
		// unchanged.
		resultHolder.value = Ret_App_Init;
		
		int baseRet = super.OnParse(json, resultHolder);
		if (!TErrCode.IsFail(baseRet))
		{
			try
			{
				// The three flags share one try block, so the first missing or non-boolean key
				// stops the rest. For example, if check_config is absent, authentication and
				// check_version are not read and keep whatever the TRet_App_Init constructor gave
				// them.
				Ret_App_Init.f_check_config    = json.getBoolean("check_config");					
				Ret_App_Init.f_authentication  = json.getBoolean("authentication");
				Ret_App_Init.f_check_version   = json.getBoolean("check_version");
			}
			catch (JSONException e2)
			{
			}
			
			// 软件更新信息只在检查版本号不通过时有效
			if (!Ret_App_Init.f_check_version)
			{				
				JSONObject tmp_swObj=null;
				try
				{
					// If software is absent or not an object, an empty object stands in, so every
					// read below throws and swCheck keeps its initial values.
					tmp_swObj = json.getJSONObject("software");
				}
				catch (JSONException e1)
				{
					tmp_swObj = new JSONObject();

				}
				 
				try
				{
					// These seven reads also stop at the first missing key. For example, with no
					// size key, version and min_version are set but size, md5, rule, note and
					// last_update are not.
					Ret_App_Init.swCheck.f_version     = tmp_swObj.getString("version");				
					Ret_App_Init.swCheck.f_min_version = tmp_swObj.getString("min_version");
					Ret_App_Init.swCheck.f_size        = tmp_swObj.getString("size");
					Ret_App_Init.swCheck.f_md5         = tmp_swObj.getString("md5");
					Ret_App_Init.swCheck.f_rule        = tmp_swObj.getString("rule");
					Ret_App_Init.swCheck.f_note        = tmp_swObj.getString("note");
					Ret_App_Init.swCheck.f_last_update = tmp_swObj.getString("last_update");
					
				}
				catch (JSONException e1)
				{
					
				}
				
				
					try{
					// urls.item may be an array of URL entries or a single object. getJSONArray
					// throws for the single-object form, which sends control to the catch below.
					JSONArray urls = tmp_swObj.getJSONObject("urls").getJSONArray("item");
					
					// Entries are appended as they are read. If element i fails, entries 0 to i-1
					// stay in swCheck.urls before the fallback runs.
					for (int i = 0; i < urls.length(); ++i)
					{
						JSONObject item = urls.getJSONObject(i);
	
						TRet_Software_Check_Update.Urls info = new TRet_Software_Check_Update.Urls();
						
						info.f_host = item.getString("host");
						info.f_port = item.getString("port");
						info.f_path = item.getString("path");	
						info.f_type = item.getString("type");
						info.f_desc = item.getString("desc");
						
						Ret_App_Init.swCheck.urls.add(info);
					}
				}
				catch (Exception e)
				{
					// The catch takes any Exception, and here item is read again as one object
					// with host, port, path, type and desc. When item is really an array, this
					// read throws as well, the trace is printed, and the list stays as the loop
					// left it.
					try
					{
						JSONObject tmp_urls = tmp_swObj.getJSONObject("urls").getJSONObject("item");
						TRet_Software_Check_Update.Urls info = new TRet_Software_Check_Update.Urls();
						info.f_host = tmp_urls.getString("host");
						info.f_port = tmp_urls.getString("port");
						info.f_path = tmp_urls.getString("path");	
						info.f_type = tmp_urls.getString("type");
						info.f_desc = tmp_urls.getString("desc");
						Ret_App_Init.swCheck.urls.add(info);
						
					}
					catch (JSONException e1)
					{
						e1.printStackTrace(); 
					}
					
				}
				
			}
			
			
			if (!Ret_App_Init.f_check_config)
			{	
				try
				{
					// md5 sits at the top level of the reply, beside configs, not inside it.
					Ret_App_Init.config_Base.f_md5 = json.getString("md5");
				}
				catch (JSONException e)
				{
				   e.printStackTrace();
				}
				
				
				
				// Each call walks one path under configs and fills the matching config_Base list.
				// A missing path only prints a trace, so the remaining lists are still tried in
				// this order.
				getJsonDate(Ret_App_Init.config_Base.gas_gas_type,json,"configs/gas/gas_type");
				getJsonDate(Ret_App_Init.config_Base.gas_data_source,json,"configs/gas/data_source");
				getJsonDate(Ret_App_Init.config_Base.gas_data_status,json,"configs/gas/data_status");
				getJsonDate(Ret_App_Init.config_Base.gas_image_constant,json,"configs/gas/image_constant");
				getJsonDate(Ret_App_Init.config_Base.gas_image_type,json,"configs/gas/image_type");
				getJsonDate(Ret_App_Init.config_Base.gas_latlon_is_offset,json,"configs/gas/latlon_is_offset");
	            getJsonDate(Ret_App_Init.config_Base.gas_latlon_type,json,"configs/gas/latlon_type");
	            getJsonDate(Ret_App_Init.config_Base.gas_order_type,json,"configs/gas/order_type");
	            getJsonDate(Ret_App_Init.config_Base.gas_price_type,json,"configs/gas/price_type");
	            getJsonDate(Ret_App_Init.config_Base.gas_price_unit,json,"configs/gas/price_unit");
	            getJsonDate(Ret_App_Init.config_Base.gas_public_type,json,"configs/gas/public_type");
	            getJsonDate(Ret_App_Init.config_Base.gas_reliability_range,json,"configs/gas/reliability_range");
	            getJsonDate(Ret_App_Init.config_Base.gas_star_range,json,"configs/gas/star_range");
	            getJsonDate(Ret_App_Init.config_Base.gas_state_type,json,"configs/gas/state_type");
	            getJsonDate(Ret_App_Init.config_Base.gas_verified,json,"configs/gas/verified");
	            
	            // The parking paths mirror the gas ones, with parking_type and vehicle_type added
	            // and without gas_type.
	            getJsonDate(Ret_App_Init.config_Base.parking_data_source,json,"configs/parking/data_source");
	            getJsonDate(Ret_App_Init.config_Base.parking_data_status,json,"configs/parking/data_status");
	            getJsonDate(Ret_App_Init.config_Base.parking_image_constant,json,"configs/parking/image_constant");
	            getJsonDate(Ret_App_Init.config_Base.parking_image_type,json,"configs/parking/image_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_latlon_is_offset,json,"configs/parking/latlon_is_offset");
	            getJsonDate(Ret_App_Init.config_Base.parking_latlon_type,json,"configs/parking/latlon_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_order_type,json,"configs/parking/order_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_parking_type,json,"configs/parking/parking_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_price_unit,json,"configs/parking/price_unit");
	            getJsonDate(Ret_App_Init.config_Base.parking_price_type,json,"configs/parking/price_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_public_type,json,"configs/parking/public_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_reliability_range,json,"configs/parking/reliability_range");
	            getJsonDate(Ret_App_Init.config_Base.parking_star_range,json,"configs/parking/star_range");
	            getJsonDate(Ret_App_Init.config_Base.parking_state_type,json,"configs/parking/state_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_vehicle_type,json,"configs/parking/vehicle_type");
	            getJsonDate(Ret_App_Init.config_Base.parking_verified,json,"configs/parking/verified");
	            
	            // Inside configs/software the keys repeat the software_ prefix.
	            getJsonDate(Ret_App_Init.config_Base.software_publish_type,json,"configs/software/software_publish_type");
	            getJsonDate(Ret_App_Init.config_Base.software_update_rule,json,"configs/software/software_update_rule");
	            getJsonDate(Ret_App_Init.config_Base.software_net_type,json,"configs/software/software_net_type");
	            getJsonDate(Ret_App_Init.config_Base.software_data_status,json,"configs/software/software_data_status");
		        
	            // car_type is the only list read from configs/violation.
	            getJsonDate(Ret_App_Init.config_Base.car_type,json,"configs/violation/car_type");
				
			}
			
			
			// 用户信息只在登陆认证通过时有效
			if (Ret_App_Init.f_authentication)
			{
				//get profile
				JSONObject profile = null;
				try
				{
					// If profile is absent, an empty object is used instead, so each field below
					// keeps its default.
					profile = json.getJSONObject("profile");
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
					profile = new JSONObject();
				}
				{
				// Each profile key has its own try block, so one missing or mistyped key skips
				// only that field and the others are still read.
				TRet_Auth_Myprofile.TItem item = new TRet_Auth_Myprofile.TItem();
				try
				{
					item.f_adcode        = profile.getString("adcode");
				}
				catch (JSONException e)
				{
				}					
				try
				{
					item.f_address       = profile.getString("address");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_birthday      = profile.getString("birthday");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_car_phone     = profile.getString("car_phone");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_city          = profile.getString("city");
				}
				catch (JSONException e)
				{
				}
				try
				{
					// credits is the only integer field here. A value that is neither a number nor
					// a numeric string makes getInt throw, and the field is skipped.
					item.f_credits        = profile.getInt("credits");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_description   = profile.getString("description");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_email         = profile.getString("email");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_gender        = profile.getString("gender");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_id            = profile.getString("id");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_mobile        = profile.getString("mobile");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_name          = profile.getString("name");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_pin           = profile.getString("pin");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_realname      = profile.getString("realname");
				}
				catch (JSONException e)
				{
				}
				try
				{
					item.f_uid           = profile.getString("uid");
				}
				catch (JSONException e)
				{
				}
				
				try
				{
					item.f_username      = profile.getString("username");
				}
				catch (JSONException e)
				{
				}
				
				try
				{
					item.f_horoscope      = profile.getString("horoscope");
				}
				catch (JSONException e)
				{
				}
				
				// The new item replaces the object myprofile held, and this happens only after all
				// keys have been tried.
				Ret_App_Init.myprofile.profile = item ;				
				}

				
				JSONObject cars = null;
				try
				{
					// If cars is missing, an empty object stands in, so the total read below is
					// skipped without stopping the parse.
					cars = json.getJSONObject("cars");
				}
				catch (JSONException e1)
				{
					e1.printStackTrace();
					cars = new JSONObject();
				}
				
				try
				{
					Ret_App_Init.cars.f_total = cars.getInt("total");
				}
				catch (JSONException e)
				{
					
				}

				
				//兼容车辆信息接口中车了信息为单节点的情况
				JSONObject car = null;
				try
				{
					// car may be a single object or an array. getJSONObject throws for an array,
					// car stays null, and the else branch reads the same key as an array.
					car = cars.getJSONObject("car");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				
				if (car != null) {
					TRet_Archive_User_Cars.TCarInfo carInfo = new TRet_Archive_User_Cars.TCarInfo();
					JsonHelper.fillObject(car, carInfo);
					Ret_App_Init.cars.usercar.add(carInfo);
				} else {
					JSONArray car_array = null;;
					try
					{
						// This reads cars from json again rather than from the local cars object.
						// When cars or its car array is missing, car_array stays null and is
						// passed to JsonHelper.fillObjects as it is.
						car_array = json.getJSONObject("cars").getJSONArray("car");
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					JsonHelper.fillObjects(car_array, Ret_App_Init.cars.usercar, TRet_Archive_User_Cars.TCarInfo.class);
				}
						
				
				try
				{
					// Uses the same array-or-single-object handling as the software URLs. Here,
					// though, each element has its own try block, so a bad element is skipped and
					// later elements are still read.
					JSONArray favorites = json.getJSONObject("favorites").getJSONArray("item");
					
					for (int i = 0; i < favorites.length(); ++i)
					{
						try
						{
							JSONObject item = favorites.getJSONObject(i);
							TRet_Archive_Favorites_Browse.Favor_Browse info = new TRet_Archive_Favorites_Browse.Favor_Browse();
							
							// The ten reads stop at the first missing key or non-numeric
							// coordinate. The entry is then dropped, because add is never reached.
							info.f_id          = item.getString("id");
							info.f_uuid        = item.getString("uuid");
							info.f_type        = item.getString("type");
							info.f_use         = item.getString("use");
							info.f_longitude   = item.getDouble("longitude");
							info.f_latitude    = item.getDouble("latitude");
							info.f_name        = item.getString("name");
							info.f_address     = item.getString("address");	
							info.f_telephone   = item.getString("telephone");
							info.f_description = item.getString("description");
							
							Ret_App_Init.favorites.favor_Browse.add(info);
							
							
						} 
						catch (JSONException e)
						{
							
						}
						
					}
				}
				catch (JSONException e)
				{
					try
					{
						// Reached when favorites is missing or its item is not an array. item is
						// read as one object and added only if all ten keys can be read.
						JSONObject gok = json.getJSONObject("favorites").getJSONObject("item");
						TRet_Archive_Favorites_Browse.Favor_Browse info = new TRet_Archive_Favorites_Browse.Favor_Browse();
						
						info.f_id          = gok.getString("id");
						info.f_uuid        = gok.getString("uuid");
						info.f_type        = gok.getString("type");
						info.f_use         = gok.getString("use");
						info.f_longitude   = gok.getDouble("longitude");
						info.f_latitude    = gok.getDouble("latitude");
						info.f_name        = gok.getString("name");
						info.f_address     = gok.getString("address");	
						info.f_telephone   = gok.getString("telephone");
						info.f_description = gok.getString("description");
						
						Ret_App_Init.favorites.favor_Browse.add(info);
						
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
				}
				
			}
			// On success the base result is replaced by 1, so callers see 1 rather than whatever
			// non-failure code the base parse returned.
			baseRet = 1; 
		}
		return baseRet;
	}
	
	/**
	 * XML overload. It uses the same gating and order as the JSON one, but reads go through
	 * XmlHelper instead of local try blocks.
	 */
	@Override
	public int OnParse(Document xmlRoot, ResultHolder resultHolder)
	{	
		TRet_App_Init Ret_App_Init = new TRet_App_Init();
		resultHolder.value = Ret_App_Init;
		
		int baseRet = super.OnParse(xmlRoot, resultHolder);
		if (!TErrCode.IsFail(baseRet))
		{
			Element node = xmlRoot.getDocumentElement();
			
			// These use the getTextContent overload that takes a boolean third argument.
			// check_version and check_config pass true, and authentication passes false.
			Ret_App_Init.f_check_version  = XmlHelper.getTextContent(node, "check_version", true);
			Ret_App_Init.f_check_config   = XmlHelper.getTextContent(node, "check_config", true);
			Ret_App_Init.f_authentication = XmlHelper.getTextContent(node, "authentication", false);
			
			// 软件更新信息只在检查版本号不通过时有效
			if (!Ret_App_Init.f_check_version)
			{
				Node n = XmlHelper.getFirstNode(node, "software");
				
				// software and its urls child are read only when the nodes are present. URL
				// entries are filled as TRet_Software_Check_Update.Urls objects.
				if (n != null)
				{
					Ret_App_Init.swCheck.f_version     = XmlHelper.getTextContent(n, "version");	
					Ret_App_Init.swCheck.f_min_version = XmlHelper.getTextContent(n, "min_version");
					Ret_App_Init.swCheck.f_size        = XmlHelper.getTextContent(n, "size");
					Ret_App_Init.swCheck.f_md5         = XmlHelper.getTextContent(n, "md5");
					Ret_App_Init.swCheck.f_rule        = XmlHelper.getTextContent(n, "rule");
					Ret_App_Init.swCheck.f_note        = XmlHelper.getTextContent(n, "note");
					Ret_App_Init.swCheck.f_last_update = XmlHelper.getTextContent(n, "last_update");
					
					Node n1 = XmlHelper.getFirstNode(n, "urls");
					if(n1 != null)
					{
						XmlHelper.fillObjects(n1, Ret_App_Init.swCheck.urls, TRet_Software_Check_Update.Urls.class);
					}
				}
		
			}
			
			if (!Ret_App_Init.f_check_config)
			{
				
				
				// As in the JSON branch, md5 is read from the root element, not from under
				// configs.
				Ret_App_Init.config_Base.f_md5 = XmlHelper.getTextContent(node, "md5");
				
				// Same paths and target lists as the JSON branch, in the same order.
				getXmlDate(Ret_App_Init.config_Base.gas_gas_type,node,"configs/gas/gas_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_data_source,node,"configs/gas/data_source");
		        getXmlDate(Ret_App_Init.config_Base.gas_data_status,node,"configs/gas/data_status");
		        getXmlDate(Ret_App_Init.config_Base.gas_image_constant,node,"configs/gas/image_constant");
		        getXmlDate(Ret_App_Init.config_Base.gas_image_type,node,"configs/gas/image_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_latlon_is_offset,node,"configs/gas/latlon_is_offset");
		        getXmlDate(Ret_App_Init.config_Base.gas_latlon_type,node,"configs/gas/latlon_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_order_type,node,"configs/gas/order_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_price_type,node,"configs/gas/price_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_price_unit,node,"configs/gas/price_unit");
		        getXmlDate(Ret_App_Init.config_Base.gas_public_type,node,"configs/gas/public_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_reliability_range,node,"configs/gas/reliability_range");
		        getXmlDate(Ret_App_Init.config_Base.gas_star_range,node,"configs/gas/star_range");
		        getXmlDate(Ret_App_Init.config_Base.gas_state_type,node,"configs/gas/state_type");
		        getXmlDate(Ret_App_Init.config_Base.gas_verified,node,"configs/gas/verified");
		        
		        getXmlDate(Ret_App_Init.config_Base.parking_data_source,node,"configs/parking/data_source");
		        getXmlDate(Ret_App_Init.config_Base.parking_data_status,node,"configs/parking/data_status");
		        getXmlDate(Ret_App_Init.config_Base.parking_image_constant,node,"configs/parking/image_constant");
		        getXmlDate(Ret_App_Init.config_Base.parking_image_type,node,"configs/parking/image_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_latlon_is_offset,node,"configs/parking/latlon_is_offset");
		        getXmlDate(Ret_App_Init.config_Base.parking_latlon_type,node,"configs/parking/latlon_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_order_type,node,"configs/parking/order_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_parking_type,node,"configs/parking/parking_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_price_unit,node,"configs/parking/price_unit");
		        getXmlDate(Ret_App_Init.config_Base.parking_price_type,node,"configs/parking/price_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_public_type,node,"configs/parking/public_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_reliability_range,node,"configs/parking/reliability_range");
		        getXmlDate(Ret_App_Init.config_Base.parking_star_range,node,"configs/parking/star_range");
		        getXmlDate(Ret_App_Init.config_Base.parking_state_type,node,"configs/parking/state_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_vehicle_type,node,"configs/parking/vehicle_type");
		        getXmlDate(Ret_App_Init.config_Base.parking_verified,node,"configs/parking/verified");
		        
		        getXmlDate(Ret_App_Init.config_Base.software_publish_type,node,"configs/software/software_publish_type");
		        getXmlDate(Ret_App_Init.config_Base.software_update_rule,node,"configs/software/software_update_rule");
		        getXmlDate(Ret_App_Init.config_Base.software_net_type,node,"configs/software/software_net_type");
		        getXmlDate(Ret_App_Init.config_Base.software_data_status,node,"configs/software/software_data_status");
		        
		     
		        getXmlDate(Ret_App_Init.config_Base.car_type,node,"configs/violation/car_type");
		        
			}
			
			// 用户信息只在登陆认证通过时有效
			if (Ret_App_Init.f_authentication)
			{
				Node n;
				
				n = XmlHelper.getFirstNode(node, "profile");
				// Unlike the JSON branch, the existing profile object is filled in place rather
				// than replaced. The getFirstNode results in this block are passed on without a
				// null check.
				XmlHelper.fillObject(n, Ret_App_Init.myprofile.profile);
				
				n = XmlHelper.getFirstNode(node, "favorites");
				// The favorites total is read from a totle element through the int overload with
				// third argument 0. The JSON branch sets no favorites total.
				Ret_App_Init.favorites.f_totle = XmlHelper.getTextContent(n, "totle", 0);
				XmlHelper.fillObjects(n, Ret_App_Init.favorites.favor_Browse, TRet_Archive_Favorites_Browse.Favor_Browse.class);
				
				// n is reused for each section, so each read depends on n being reassigned to that
				// section's node first.
				n = XmlHelper.getFirstNode(node, "cars");
				Ret_App_Init.cars.f_total = XmlHelper.getTextContent(n, "total", 0);
				XmlHelper.fillObjects(n, Ret_App_Init.cars.usercar, TRet_Archive_User_Cars.TCarInfo.class);
			}
			
			baseRet = 1;
		}
		
		return baseRet;
	}
	


	
	 /**
	  * Walks nodePath one key at a time, then fills list from the array under the last object's
	  * item key as TRet_Config_Base.TDicItem objects. For example, "configs/gas/gas_type" needs
	  * {"configs":{"gas":{"gas_type":{"item":[...]}}}}. If any level is missing or not an object,
	  * the JSONException is printed and list is not filled.
	  */
	 public void getJsonDate(List list,JSONObject json,String nodePath)
	    {
	    
	    	  try
	   	    	{
	    		  
	    		 // split gives one key per level, so "configs/violation/car_type" yields three
	    		 // keys.
	    		 String[] dirs = nodePath.split("/");
	    		  int i =0;
	    		  JSONObject jsons = json;
	    		  for (i=0;i<dirs.length;i++)
	    		  {
	    			  jsons = jsons.getJSONObject(dirs[i]);
	    		  }
	    		  int z=0;
	    		  
	    		  // The loop runs at most jsons.length() times and breaks after the first
	    		  // successful fill. If the last object has no keys, the body never runs. If item
	    		  // is absent or not an array, every attempt throws and is swallowed, so list is
	    		  // not filled.
	    		  for(;z<jsons.length();z++)
	    		  {
	    			  try{
	    			  JSONArray c = jsons.getJSONArray("item");
	    			  JsonHelper.fillObjects(c,list,TRet_Config_Base.TDicItem.class);
	    			  break;
	    			  }
	    			  catch(Exception e)
	    			  {
	    				  
	    			  }
	    		  }
	    	}
	   		catch (JSONException e)
	   		{
	   				e.printStackTrace();
	   		}  	
	    	
	    }
	 
	 /**
	  * Unlike getJsonDate, the whole slash-separated path goes to XmlHelper.getFirstNode in one
	  * call. Its result is passed to fillObjects without a null check.
	  */
	 public void getXmlDate(List list,Node root,String nodePath)
	    {
	    	Node node;

	    	node = XmlHelper.getFirstNode(root, nodePath);
	    	XmlHelper.fillObjects(node, list, TRet_Config_Base.TDicItem.class);
	    
	    }
}
