/*
 * Loads key=value settings from aac_config.txt in the storage root once, at construction, and
 * answers typed lookups from them. If the root is "" or the file is missing or unreadable, the
 * properties stay empty and each getter returns its default.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.app.aacgas.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class ConfigReader {
	
	Properties properties = new Properties();
	
	public ConfigReader() {
		final String extRoot = StoragePaths.getStorageRoot();
		if(!extRoot.equals("")){
			final String ini_path = String.format("%s/%s", extRoot, "aac_config.txt");
			final File ini_file = new File(ini_path);
			if(ini_file.exists() && ini_file.isFile()){
				try {
					properties.load(new FileInputStream(ini_file));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public final String getString(String key, String def) {
		return properties.getProperty(key, def);
	}
	
	public final boolean getBoolean(String key) {
		final String value = properties.getProperty(key);
		if(value != null) {
			try{
				// Boolean.valueOf gives true only for "true" in any letter case; anything else is
				// false.
				return Boolean.valueOf(value);
			}
			catch(ClassCastException e){
				return false;
			}
		}
		return false;
	}
	
	public final double[] getDoubleArray(String key) {
		final String value = properties.getProperty(key);
		if(value != null) {
			try{
				// Parts beyond the second are ignored, so "3,4,5" gives {3.0, 4.0}.
				final String[] strArray = value.split(",");
				// Fewer than two parts or text that is not a number returns null.
				final double[] doubleArray = new double[]{ Double.parseDouble(strArray[0]), Double.parseDouble(strArray[1]) };
				return doubleArray;
			}
			catch(RuntimeException e){
				return null;
			}
		}
		return null;
	}
}
