/*
 * Parses a weather area-filter response, JSON or XML, into a total count and a list of cities.
 * Each city carries a name, adcode, coordinates and per-day entries of weather values. Each
 * OnParse stores a fresh result object in result.value, runs the base parse, and reads the payload
 * only on a non-failing code. The JSON form first reads "city" as an array; on a JSONException it
 * retries it as a single object and swallows any second failure. The JSON form puts forecast
 * values in f_values, while the XML form fills hMap.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Weather_Area_Filter_V20 extends def_Abstract_Base_V20 {
    public def_Weather_Area_Filter_V20() {
        // Inherited request path for this command.
        mRequestPath = "/ws/weather/area-filter/";
    }
    
    @Override
    public int OnParse(JSONObject root, ResultHolder result) {
        TRet_Weather_Area_Filter object = new TRet_Weather_Area_Filter();
        result.value = object;
        
        int err = super.OnParse(root, result);
        if (!TErrCode.IsFail(err)) {
            try {
                // Any JSONException from here to the end of the loops, such as a missing "total",
                // a missing coordinate or "city" being an object, sends control to the single-city
                // retry below.
                object.f_total = root.getInt("total");
                JSONArray temp1 = root.getJSONObject("citylist").getJSONArray("city");
                for (int i = 0; i < temp1.length(); i++) {
                    TRet_Weather_Area_Filter.City cty = new TRet_Weather_Area_Filter.City();
                    cty.f_name = temp1.getJSONObject(i).getString("name");
                    cty.f_adcode = temp1.getJSONObject(i).getString("adcode");
                    cty.f_longitude = temp1.getJSONObject(i).getDouble("longitude");
                    cty.f_latitude = temp1.getJSONObject(i).getDouble("latitude");
                    JSONArray temp2 = temp1.getJSONObject(i).getJSONObject("weatherlist").getJSONArray("item");
                    for (int j = 0; j < temp2.length(); j++) {
                        TRet_Weather_Area_Filter.Weatherlist wea = new TRet_Weather_Area_Filter.Weatherlist();
                        wea.f_date = temp2.getJSONObject(j).getString("date");
                        wea.f_dayofweek = temp2.getJSONObject(j).getString("dayofweek");
                        JSONObject temp3 = temp2.getJSONObject(j).getJSONObject("forecast");
                        // Calling names() on an empty "forecast" returns null, so the loop is
                        // bounded by length() and an empty forecast adds no values.
                        for (int k = 0; k < temp3.length(); k++) {
                            // Values are found by iterating the forecast's member names, and the
                            // cast requires every member to be an object holding description,
                            // value and title strings.
                            JSONObject obj = (JSONObject)temp3.get(temp3.names().getString(k));
                            TRet_Weather_Info.WeatherValue wv = new TRet_Weather_Info.WeatherValue();
                            wv.f_desc = obj.getString("description");
                            wv.f_value = obj.getString("value");
                            wv.f_title = obj.getString("title");
                            wea.f_values.add(wv);
                        }
                        cty.f_weatherlist.add(wea);
                    }
                    // A city is added only after all of its weather items were read.
                    object.citys.add(cty);
                }
            } catch (JSONException e1) {
                // "city" may be a single object instead of an array
                try {
                    // The retry reads "city" as one object and builds at most one city with the
                    // same field layout as the array path.
                    object.f_total = root.getInt("total");
                    JSONObject obj2 = root.getJSONObject("citylist").getJSONObject("city");
                    TRet_Weather_Area_Filter.City cty2 = new TRet_Weather_Area_Filter.City();
                    cty2.f_name = obj2.getString("name");
                    cty2.f_adcode = obj2.getString("adcode");
                    cty2.f_longitude = obj2.getDouble("longitude");
                    cty2.f_latitude = obj2.getDouble("latitude");
                    JSONArray temp2 = obj2.getJSONObject("weatherlist").getJSONArray("item");
                    for (int j = 0; j < temp2.length(); j++) {
                        TRet_Weather_Area_Filter.Weatherlist wea2 = new TRet_Weather_Area_Filter.Weatherlist();
                        wea2.f_date = temp2.getJSONObject(j).getString("date");
                        wea2.f_dayofweek = temp2.getJSONObject(j).getString("dayofweek");
                        JSONObject temp3 = temp2.getJSONObject(j).getJSONObject("forecast");
                        for (int k = 0; k < temp3.length(); k++) {
                            JSONObject obj3 = (JSONObject)temp3.get(temp3.names().getString(k));
                            TRet_Weather_Info.WeatherValue wv3 = new TRet_Weather_Info.WeatherValue();
                            wv3.f_desc = obj3.getString("description");
                            wv3.f_value = obj3.getString("value");
                            wv3.f_title = obj3.getString("title");
                            wea2.f_values.add(wv3);
                        }
                        cty2.f_weatherlist.add(wea2);
                    }
                    object.citys.add(cty2);
                } catch (Exception e2) {
                }
            }
            // 1 is returned after a non-failing base parse whether or not either JSON path read
            // any city.
            err = 1;
        }
        
        return err;
    }
    
    @Override
    public int OnParse(Document doc, ResultHolder result) {
        TRet_Weather_Area_Filter object = new TRet_Weather_Area_Filter();
        result.value = object;
        int err = super.OnParse(doc, result);
        if (!TErrCode.IsFail(err)) {
            Element root = doc.getDocumentElement();
            
            object.f_total = XmlHelper.getTextContent(root, "total", 0);
            // A missing "citylist" gives 10011, although "total" has already been read.
            Node ndCityList = XmlHelper.getFirstNode(root, "citylist");
            if (ndCityList == null) {
                err = 10011;
            } else {
                // Each child of "citylist" is read as one city.
                for (Node ndCity = ndCityList.getFirstChild(); ndCity != null; ndCity = XmlHelper.getNextSibling(ndCity)) {
                    // A city without a "weatherlist" child leaves this null, and the city is
                    // then added with no weather items.
                    Node ndWeatherlist = XmlHelper.getFirstNode(ndCity, "weatherlist");
                    TRet_Weather_Area_Filter.City cty = new TRet_Weather_Area_Filter.City();
                    cty.f_name = XmlHelper.getTextContent(ndCity, "name");
                    cty.f_adcode = XmlHelper.getTextContent(ndCity, "adcode");
                    cty.f_longitude = XmlHelper.getTextContent(ndCity, "longitude", (double)0.0);
                    cty.f_latitude = XmlHelper.getTextContent(ndCity, "latitude", (double)0.0);
                    // The null check lets a city with no "weatherlist" be added with an empty
                    // weather list.
                    for (Node ndItem = ndWeatherlist == null ? null : ndWeatherlist.getFirstChild(); ndItem != null; ndItem = XmlHelper.getNextSibling(ndItem)) {
                        TRet_Weather_Area_Filter.Weatherlist wea = new TRet_Weather_Area_Filter.Weatherlist();
                        wea.f_date = XmlHelper.getTextContent(ndItem, "date");
                        wea.f_dayofweek = XmlHelper.getTextContent(ndItem, "dayofweek");
                        Node ndForecast = XmlHelper.getFirstNode(ndItem, "forecast");
                        // This uses the DOM getNextSibling directly, so every sibling node,
                        // including whitespace text nodes between elements, is handed to
                        // getHashMap.
                        for (Node ndWeatherInfo = ndForecast == null ? null : ndForecast.getFirstChild(); ndWeatherInfo != null; ndWeatherInfo = ndWeatherInfo.getNextSibling()) {
                            // The XML path stores forecast values in wea.hMap rather than
                            // wea.f_values, so callers must read the field that matches the
                            // response format.
                            XmlHelper.getHashMap(wea.hMap, ndWeatherInfo, new TRet_Weather_Info.WeatherValue());
                        }
                        cty.f_weatherlist.add(wea);
                    }
                    
                    object.citys.add(cty);
                }
                
                // Success is reported even when "citylist" has no children.
                err = 1;
            }
        }
        
        return err;
    }
}
