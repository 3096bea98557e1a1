/*
 * Keeps the app's configuration data in a process-wide instance. Construction loads config.json
 * from the data directory, or builds defaults from the context when the file is missing, then asks
 * an MSP user to download the config tagged with the loaded version. Results arrive through the
 * listener callbacks, where onDatas swaps in new data and rewrites the file only when the version
 * differs. getInstance returns null until getOrCreate has run.
 */
package com.iflytek.ui.config;

import android.content.Context;

import com.iflytek.msc.msp.MSPListener;
import com.iflytek.msc.msp.MSPUser;
import com.iflytek.msc.util.CommonUtil;
import com.iflytek.msc.util.LogUtil;
import com.iflytek.msc.util.PathUtil;
import com.iflytek.speech.SpeechError;

import java.io.File;

public class ConfigManager implements MSPListener {

	private static ConfigManager instance = null;
	private Context context = null;
	private ConfigData config = null;
	private String appId ="";

	/**
	 * The public constructor does not set instance; only getOrCreate stores it.
	 */
	public ConfigManager(Context context, String appId){
		this.context=context;
		this.appId=appId;
		String configPath = PathUtil.getDataDir(this.context) + "config.json";
		File file = new File(configPath);
		if(file.exists()){
			byte[] configData=CommonUtil.readFile(configPath);
			config = new ConfigData(configData);
		}else{
			config = new ConfigData(this.context);
		}
		
		MSPUser user = MSPUser.createUser(this.context, null, null, this.appId);
		// Callbacks for this request come back to this object.
		user.downloadData(this,"sub=iad,dtt=config,ver="+config.getVersion());		
	}
	
	public static ConfigManager getInstance(){
		return instance;		
	}
	
	/**
	 * Later calls ignore their arguments and return the first instance.
	 */
	public static ConfigManager getOrCreate(Context context, String appId){
		if(instance ==null){
			instance = new ConfigManager(context,appId);
		}
		return instance;		
	}
	
	public ConfigData getConfig(){
		return config;		
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onDatas(byte[] data) {		
		ConfigData temp = new ConfigData(data);
		// Any differing version, older or newer, replaces the config; an equal version leaves both
		// memory and file untouched.
		if(!temp.getVersion().equals(config.getVersion())){
			config=temp;
			String configPath = PathUtil.getDataDir(this.context) + "config.json";
			CommonUtil.writeFile(data,configPath);
		}		
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error != null)
			LogUtil.log("MscConfig Error = " + error.toString());
		
	}


}
