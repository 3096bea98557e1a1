/*
 * Streams an image-upload request body in a fixed order: the common parameters padded to 120
 * bytes, a subclass-written ID, the image type, the raw file bytes, then the file name with ':'
 * and zero padding. putParams must run first, because _writeAllParams opens mPicPath and writes
 * mType. Progress goes to mNotifier after each file chunk, and any write failure returns 10004.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ByteUtils;
import com.autonavi.cvc.lib.task.PathUtils;
import com.autonavi.cvc.lib.task.ResultHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public abstract class cmd_$_Upload_Image_ extends cmd_Abstract_Base
{
	int mType = 0;
	String mPicPath = null;

	/**
	 * Subclasses write the ID and return how many bytes they wrote, which is added to the running
	 * count; getIDLength only feeds the progress total.
	 */
	protected abstract int onWriteID(OutputStream out);
	protected abstract int getIDLength();
	
	public cmd_$_Upload_Image_() {
		mPostFormat = 2;
	}
	
	@Override
	protected int _writeAllParams(OutputStream out, boolean gziped) {
		ResultHolder length = new ResultHolder();
		length.value = 0;
		
		File image = new File(mPicPath);
		// Expected total used only as the progress denominator, e.g. a 16-byte ID and a 1000-byte
		// file give 16+120+4+1000+8 = 1148.
		int dataLength = (int) (getIDLength() + 120 + 4 + image.length() + 8);
		
		// 写公共参数
		length.value = _writeCommonParams(out);
		
		// 写ID
		length.value = (Integer)length.value + onWriteID(out);
		
		// 写图片类型
		try {
			out.write(ByteUtils.toBytes(mType));
		} catch (IOException e) {
			e.printStackTrace();
			return 10004;
		}
		
		// 写图片数据
		FileInputStream fin;
		try {
			fin = new FileInputStream(mPicPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 10004;
		}
		byte[] buf = new byte[8192];
		int readed = 0;
		try {
			while ( (readed = fin.read(buf)) != -1 )
			{
				out.write(buf, 0, readed);
				// The running count covers parameters, ID and file bytes but not the type bytes.
				length.value = (Integer)length.value + readed;
				out.flush();
				if ( mNotifier != null ) 
					mNotifier.OnCmdSendProgress(this, (Integer)length.value, dataLength);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 10004;
		} finally {
			try {
				// Closing in finally releases the file even when a write fails; close errors are
				// ignored.
				fin.close();
			} catch (Exception e2) {
			}
		}
		
		// 写文件名
		String fname = String.format("%s:", PathUtils.getName(mPicPath, ""));
		try {
			out.write(fname.getBytes("utf-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
			return 10004;
		}
		// Padding counts characters, not UTF-8 bytes: "a.jpg:" has 6, so 2 zero bytes follow, and
		// names of 8 or more characters get none.
		for (int i=0; i<8-fname.length(); i++) {
			try {
				out.write(0);
			} catch (IOException e) {
				e.printStackTrace();
				return 10004;
			}
		}
		
		// Only a complete copy of the file ends here with 1.
		return 1;
	}
	
	@Override
	protected int _writeCommonParams(OutputStream out) {
		ResultHolder length = new ResultHolder();
		length.value = 0;
		
		try {
			// 写from
			_str2Stream(out, mParamFrom, length);
			// 写':'
			_str2Stream(out, ":", length);
			// 写compress
			_str2Stream(out, mParamCompress?"1":"0", length);
			// 写':'
			_str2Stream(out, ":", length);
			// 写language
			if ( mParamLanguage != null )
				_str2Stream(out, mParamLanguage, length);
			// 写':'
			_str2Stream(out, ":", length);
			// 写out
			if ( mParamOut != null)
				_str2Stream(out, mParamOut, length);
			// 添加':'
			_str2Stream(out, ":", length);
			// deviceid
			if ( mParamDeviceid != null ) 
				_str2Stream(out, mParamDeviceid, length);
			// 添加':'
			_str2Stream(out, ":", length);
			// sign
			if ( mParamSign != null )
				_str2Stream(out, mParamSign, length);
			// 添加':'
			_str2Stream(out, ":", length);
		} catch (Exception e) {
			e.printStackTrace();
			// Records the error in mLastErr before returning it.
			mLastErr = 10017;
			return mLastErr;
		}
		
		// 不够的补0
		for (int i=(Integer) length.value; i<120; i++) {
			try {
				out.write(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return (Integer)length.value;
	}
	
	/**
	 * Returns an empty string on success; for a missing file mPicPath keeps its previous value,
	 * though mType is still updated.
	 */
	protected String putParams(String file, int type) {
		mType = type;
		String err = "";
		File image = new File(file);
		
		if ( image.exists() )
			mPicPath = file;
		else err = "文件不存在";
		
		return err;
	}
}
