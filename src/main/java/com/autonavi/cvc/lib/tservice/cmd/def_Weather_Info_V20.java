/*
 * Parses a weather-info response, JSON or XML, into one day item per forecast day for a single
 * city. Each day copies the city and adcode read once from the "weather" element, and it maps
 * forecast entry names to WeatherValue objects in f_values2. Each OnParse stores a fresh result
 * object in result.value, runs the base parse, and reads the payload only on a non-failing code.
 * In the JSON form, any JSONException turns the whole result into 10011. The XML form fails only
 * when "weather" is missing.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Weather_Info_V20 extends def_Abstract_Base_V20 {
    public def_Weather_Info_V20() {
        // Inherited request path for this command.
        mRequestPath = "/ws/weather/info/";
    }
    
    @Override
    public int OnParse(JSONObject root, ResultHolder result) {
        TRet_Weather_Info object = new TRet_Weather_Info();
        result.value = object;
        
        int err = super.OnParse(root, result);
        if (!TErrCode.IsFail(err)) {
            try {
                JSONObject temp = root.getJSONObject("weather");
                String city = temp.getString("city");
                String adcode = temp.getString("adcode");
                JSONArray temp3 = temp.getJSONArray("item");
                for (int j = 0; j < temp3.length(); j++) {
                    TRet_Weather_Info.TItem item = new TRet_Weather_Info.TItem();
                    item.f_city = city;
                    item.f_adcode = adcode;
                    item.f_date = temp3.getJSONObject(j).getString("date");
                    item.f_week = temp3.getJSONObject(j).getString("dayofweek");
                    JSONObject forecast = temp3.getJSONObject(j).getJSONObject("forecast");
                    // An empty "forecast" makes names() return null, and throwing here turns that
                    // into a 10011 result instead of a NullPointerException in the loop below.
                    if (forecast.names() == null)
                        throw new JSONException("forecast has no members");
                    for (int k = 0; k < forecast.names().length(); k++) {
                        // Each member name is both the lookup key and the f_values2 key, so a
                        // member "day_condition" is stored under "day_condition".
                        JSONObject obj = (JSONObject)forecast.get(forecast.names().getString(k));
                        TRet_Weather_Info.WeatherValue wv = new TRet_Weather_Info.WeatherValue();
                        wv.f_desc = obj.getString("description");
                        wv.f_value = obj.getString("value");
                        wv.f_title = obj.getString("title");
                        item.f_values2.put(forecast.names().getString(k), wv);
                    }
                    // Days added before a later failure stay in object.days even though the code
                    // becomes 10011.
                    object.days.add(item);
                }
                // 1 is set only after every day was read without a JSONException.
                err = 1;
            } catch (JSONException e) {
                e.printStackTrace();
                err = 10011;
            }
        }
        
        return err;
    }
    
    @Override
    public int OnParse(Document doc, ResultHolder result) {
        TRet_Weather_Info object = new TRet_Weather_Info();
        result.value = object;
        int err = super.OnParse(doc, result);
        if (!TErrCode.IsFail(err)) {
            Element root = doc.getDocumentElement();
            
            Node ndWeather = XmlHelper.getFirstNode(root, "weather");
            // Without a "weather" node under the root, no days are read and the code is 10011.
            if (ndWeather == null) {
                err = 10011;
            } else {
                String city = XmlHelper.getTextContent(ndWeather, "city");
                String adcode = XmlHelper.getTextContent(ndWeather, "adcode");
                
                
                // Every "item" child of "weather" is a day; other children (city, adcode) are skipped.
                for (Node ndItem = XmlHelper.getFirstNode(ndWeather, "item"); ndItem != null; ndItem = XmlHelper.getNextSibling(ndItem)) {
                    if (!"item".equals(ndItem.getNodeName()))
                        continue;
                    TRet_Weather_Info.TItem item = new TRet_Weather_Info.TItem();
                    item.f_city = city;
                    item.f_adcode = adcode;
                    
                    item.f_date = XmlHelper.getTextContent(ndItem, "date");
                    item.f_week = XmlHelper.getTextContent(ndItem, "dayofweek");
                    
                    // The walk starts at the first "day_condition" inside "forecast" and continues
                    // through its siblings. Each one is stored under its own element name,
                    // matching the member-name keys used by the JSON path.
                    for (Node ndDay_Condition = XmlHelper.getFirstNode(ndItem,
                            "forecast/day_condition"); ndDay_Condition != null; ndDay_Condition = XmlHelper.getNextSibling(ndDay_Condition)) {
                        TRet_Weather_Info.WeatherValue wv = new TRet_Weather_Info.WeatherValue();
                        wv.f_title = XmlHelper.getTextContent(ndDay_Condition, "title");
                        wv.f_value = XmlHelper.getTextContent(ndDay_Condition, "value");
                        wv.f_desc = XmlHelper.getTextContent(ndDay_Condition, "description");
                        
                        String name = ndDay_Condition.getNodeName();
                        item.f_values2.put(name, wv);
                    }
                    
                    // A day with no forecast node is still added, with an empty value map.
                    object.days.add(item);
                }
                
                // Success is reported even when "weather" has no "item" children.
                err = 1;
            }
        }
        
        return err;
    }
}
