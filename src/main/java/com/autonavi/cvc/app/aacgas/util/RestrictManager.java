package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared holder for the restriction query state; restrictMap is static, so every caller shares it.
 */
public final class RestrictManager {
	public static Map restrictMap = new HashMap();
	
	/**
	 * restrictMap keeps what earlier queries filled in, so callers can show it at once.
	 */
	public static RestrictManager getInstance(){
		
		return instance;
	}
	
	RestrictListener listener;
	private static final RestrictManager instance = new RestrictManager();
	String cityCode;
	boolean restricted = true;
	
	public RestrictManager(){
	}
	
	/**
	 * Expects a bracketed, comma-separated pair such as "[1,6]", which shows as "1和6限号", or a
	 * single number such as "[3]" ("3限号"). A blank value after the brackets are removed shows
	 * "无限行".
	 */
	public static void showRestrictText(String restSign, TextView textView){
		
		restSign = restSign.replace("[", "");
    	restSign = restSign.replace("]", "");
    	if(restSign.trim().equals("")){
    		textView.setText("无限行");
    	}
    	else {
    		String[] array = restSign.split(",");
    		textView.setText(array[0].trim() + (array.length > 1 ? "和" + array[1].trim() : "") + "限号");
    	}
	}
	
	/**
	 * True only for a non-null string that is exactly six characters long and starts with "11".
	 */
	public static boolean isBeijingPlate(String plate){
		
		return plate != null && !plate.equals("") && plate.length() == 6 && plate.substring(0, 2).equals("11");
	}
	
	public final void setListener(RestrictListener listener){
		
		this.listener = listener;
	}
	
	public final void setCityCode(String cityCode) {
		
		this.cityCode = cityCode;
	}
	
	/**
	 * The handler is created with the manager, so results are delivered on the thread that built
	 * the manager.
	 */
	Handler handler = new RestrictHandler(this);
	
	/**
	 * Runs in the background; the result comes back through handler and then the listener.
	 */
	public final void queryRestrict() {
		
		new RestrictTask(this).execute(new String[0]);
	}
}
