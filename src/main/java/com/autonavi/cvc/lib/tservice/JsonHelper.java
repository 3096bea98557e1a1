/*
 * Fills plain objects from parsed JSON by reflection. Each key k goes to a field f_k declared on
 * the object's class and is converted by that field's type. Nested objects and array elements are
 * filled by the same routine. Results are integer codes, not exceptions.
 */
package com.autonavi.cvc.lib.tservice;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	
	final static public int ERR_OK = 0;
	final static public int ERR_NULL = 10;				// 参数错误
	final static public int ERR_ACCESS_DENY = 20;		// 无权访问

	/**
	 * 根据json对象填充bean数据
	 * @param json 
	 * 	 		json对象
	 * @param object
	 * 			bean
	 * @return 错误码
	 */
	static public int fillObject(JSONObject json, Object object){	
		if(object == null)
			return ERR_NULL;
		
		Class<?> objClass = object.getClass();
		
		Iterator<String> it = json.keys();
		while(it.hasNext()){
			String key = it.next();

			Field field = null;
			boolean hasField = true;
			try{
				// getDeclaredField finds only fields declared on the object's own class, not
				// inherited ones; a key with no matching field is simply skipped.
				field = objClass.getDeclaredField("f_" + key);
			}
			catch(SecurityException e){
				// Returning here leaves the fields already set by earlier keys in place.
				return ERR_ACCESS_DENY;
			}
			catch(NoSuchFieldException e){
				hasField = false;
			}
			
			if(field == null){
				hasField = false;
			}
			
			if(!hasField)
				continue;
			
			Class<?> fieldClass = field.getType();
			
			if(fieldClass.equals(String.class)){
				// Any read or conversion failure is ignored and the field keeps its previous
				// value.
				try{
					field.set(object, json.getString(key));
				}
				catch(Exception e){}
				continue;
			}

			else if(fieldClass.equals(Integer.class) || fieldClass.equals(Integer.TYPE)){
				try{
					field.set(object, json.getInt(key));
				}
				catch(Exception e){}
				continue;
			}
			else if(fieldClass.equals(Long.class) || fieldClass.equals(Long.TYPE)){
				try{
					field.set(object, json.getLong(key));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Double.class) || fieldClass.equals(Double.TYPE)){
				try{
					field.set(object, json.getDouble(key));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Float.class) || fieldClass.equals(Float.TYPE)){
				try{
					field.set(object, (float) json.getDouble(key));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Boolean.class) || fieldClass.equals(Boolean.TYPE)){
				try{
					field.set(object, json.getBoolean(key));
				}
				catch(Exception e){}
				continue;
			}
			
			else if(fieldClass.equals(Short.class) || fieldClass.equals(Short.TYPE)){
				// The narrowing cast wraps silently: a JSON value of 70000 is stored as 4464
				// (70000 − 65536).
				try{
					field.set(object, (short) json.getInt(key));
				}
				catch(Exception e){}
				continue;
			}
			
			else{
				try{
					// Other field types need a no-argument constructor; the nested object is
					// attached only when its own fill returns ERR_OK, otherwise the field is
					// unchanged.
					Object subObj = fieldClass.newInstance();
					if(fillObject(json.getJSONObject(key), subObj) == ERR_OK){
						field.set(object, subObj);
					}
				}
				catch(Exception e){}
				continue;
			}
			
		}
		
		return ERR_OK;
	}
	
	/**
	 * The array under key, or a one-element array when the reply gives a single item as an object.
	 */
	static public JSONArray getArray(JSONObject json, String key) throws JSONException {
		JSONArray array = json.optJSONArray(key);
		// optJSONArray returns null when the value is absent or not an array; getJSONObject then
		// throws JSONException if it is not an object either.
		return array != null ? array : new JSONArray().put(json.getJSONObject(key));
	}

	/**
	 * 根据json数组填充bean数组
	 * @param jsonArray 
	 * 	 		json数组
	 * @param list
	 * @return 错误码
	 */
	@SuppressWarnings("unchecked")
	static public int fillObjects(JSONArray jsonArray, List<?> list, Class<?> cls){
		if(jsonArray == null || list == null || cls == null)
			return ERR_NULL;
		
		for(int i = 0; i < jsonArray.length(); ++i){
			JSONObject item = null;

			try {
				item = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(item == null)
				continue;
			
			try{				
				Object subObj = cls.newInstance();
				
				// An element is added only when the fill succeeds; a class without an accessible
				// no-argument constructor makes newInstance throw and the element is dropped
				// silently.
				if(fillObject(item, subObj) == ERR_OK){
					((List<Object>)list).add(subObj);
				}
			}
			catch(Exception e){
			}
		}
		
		return ERR_OK;
	}
	
	/**
	 * 尚未实现，总是返回true
	 * @param object
	 * @param jsonStr
	 * @return
	 */
	static public boolean genJsonStr(Object object, StringBuilder jsonStr){

		return true;
	}
}
