/*
 * Static helpers for app identity values and object persistence. Objects are stored with Java
 * serialization, either as raw bytes in files or as Base64 text. Despite the names toJson and
 * fromJson, no JSON is produced. Every read path returns null on failure and every write path
 * returns "" or false, so callers test results rather than catch exceptions.
 */
package com.autonavi.cvc.lib.task;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 应用的杂项辅助：对象的存取（Java 序列化，文本形式为 Base64）、应用信息与布局填充
 */
public class JsonHelper2 {

	/** 请求参数 from */
	public static String getDefaultFrom() {
		return "aac_gas";
	}

	public static String getAppKey() {
		return "aac_gas_android";
	}

	/** 应用的标识 */
	public static String getIdentifier(Context context) {
		return context.getPackageName();
	}

	/** 保存的用户名，没有时为 "" */
	public static String getUserName(Context context) {
		// Reads the preferences file "main" privately.
		return context.getSharedPreferences("main", Context.MODE_PRIVATE).getString("sp.user.username", "");
	}

	public static String getVersionName(Context context) {
		try {
			// Any failure, such as a missing package, yields "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 不是整数时返回 -1 */
	public static int parseInt(String s) {
		try {
			// Surrounding spaces are trimmed, so " 42 " gives 42. A null or non-numeric input
			// gives -1, the same as the text "-1".
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** 复制 src 的公有字段到同类的 dst */
	public static void copyFields(Object src, Object dst) {
		// getFields returns public fields, inherited ones included. Static and final fields are
		// skipped. The copy is shallow, so referenced objects are shared. dst must be of src's
		// class, because Field.set throws IllegalArgumentException otherwise and only
		// IllegalAccessException is caught.
		for (Field field : src.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			try {
				field.set(dst, field.get(src));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/** 对象转文本；null 为 "" */
	public static String serialize(Object object) {
		if (object == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (!writeObject(object, bytes)) {
			return "";
		}
		// NO_WRAP keeps the text on one line, matching the NO_WRAP decode in deserialize.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** 文本转对象；null、"" 或读不出时为 null */
	public static Object deserialize(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			// Base64.decode throws IllegalArgumentException on malformed text. Any failure to
			// rebuild the object returns null from readObject.
			return readObject(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		// The output is Base64 of serialized bytes, not JSON text.
		return serialize(object);
	}

	public static Object fromJson(String text) {
		return deserialize(text);
	}

	/** 读取文件中的对象；mode 为 AsSettings.cacheMode，只有 0（Java 序列化） */
	public static Object read(String path, int mode) {
		try {
			// mode is ignored, and a missing or unreadable file gives null.
			return readObject(new FileInputStream(path));
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean write(Object object, String path, int mode) {
		try {
			File file = new File(path);
			// The missing parent directories are created first so a new cache path can be written.
			file.getParentFile().mkdirs();
			return writeObject(object, new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 按键读取对象；相对的键在应用的 files 目录下 */
	public static Object load(String key, Context context) {
		// For example, the key "cache/a" resolves to cache/a under the app's files directory,
		// while an absolute key is used as is.
		return read(resolve(key, context), 0);
	}

	public static boolean save(Object object, String key, Context context) {
		return write(object, resolve(key, context), 0);
	}

	public static void inflate(Context context, ViewGroup parent, int layout) {
		// attachToRoot is true, so the inflated views are added to parent.
		LayoutInflater.from(context).inflate(layout, parent, true);
	}

	public static void inflateLayout(Context context, ViewGroup parent, int layout) {
		inflate(context, parent, layout);
	}

	public static void inflateInto(Activity activity, ViewGroup parent, int layout) {
		inflate(activity, parent, layout);
	}

	static String resolve(String key, Context context) {
		return new File(key).isAbsolute() ? key : new File(context.getFilesDir(), key).getAbsolutePath();
	}

	static Object readObject(InputStream is) {
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			try {
				// Any exception, including an unknown class, gives null, so a stored null and a
				// failed read look the same.
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	static boolean writeObject(Object object, OutputStream os) {
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			try {
				oos.writeObject(object);
			} finally {
				// Closing in finally also closes the underlying stream, even when writeObject
				// throws, for example on an object that is not Serializable.
				oos.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
