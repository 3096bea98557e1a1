/*
 * Builds one HTTP command against an AsServer, sends it and parses the reply into a
 * TRet_Abstract_Base, with subclasses supplying the request path and parser through
 * OnCreateHandler. exec drives the flow: it picks device code and signature from the login state,
 * newConn builds the URL and headers, _doOutputParams writes a multipart body, _readAllResponse
 * fills a buffer and/or save file, AsJni may decrypt it, and _parseResult hands it to the
 * handler's OnParse by output format. Shared parameters live in fields, command parameters in
 * mParams via putParam, and mLastErr carries the error code from step to step. Cache helpers key a
 * file on the MD5 of URL plus query and store results with an expiry through JsonHelper2.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.as.AsJni;
import com.autonavi.cvc.as.AsSettings;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.task.Md5Digest;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class cmd_Abstract_Base {
	
	
	/**
	 * Expiry lengths in seconds, passed as expire_seconds to toCacheFile; a month counts as 30
	 * days, so EXPIRE_ONE_YEAR is 12*30*86400 = 31,104,000, well inside int range.
	 */
	public static final int EXPIRE_ONE_DAY = 24 * 60 * 60;
	
	public static final int EXPIRE_ONE_HOUR = 60 * 60;
	
	public static final int EXPIRE_ONE_MONTH = 30 * 24 * 60 * 60;

	public static final int EXPIRE_ONE_QUATER = 3 * 30 * 24 * 60 * 60;
	
	public static final int EXPIRE_ONE_WEEK = 7 * 24 * 60 * 60;
	
	public static final int EXPIRE_ONE_YEAR = 12 * 30 * 24 * 60 * 60;
	
	public static final int EXPIRE_NEVER = -1;
	

	/**
	 * Selects the encoding used by _writeCommonParams, _writeAllParams and newConn: FORM_URL puts
	 * every parameter in a GET query string, FORM_MULTI sends them as a POST multipart body.
	 */
	public static final int FORM_URL = 1;
	public static final int FORM_MULTI = 2;
	
	
	/**
	 * Created once per class load and shared by every command; the Content-Type header set in
	 * newConn and every part delimiter written later must use the same value, so it must not
	 * change between those two steps.
	 */
	public static String BOUNDARY = UUID.randomUUID().toString();
	private final String LINE_END = "\r\n";
	private final String PREFIX = "--";
	
	
	// error
	protected int mLastErr = 1;
	/**
	 * exec fails with 10014 when this is null and mSaveBuf is false, since the reply would have
	 * nowhere to go.
	 */
	File mSaveFile = null;		///< 下载时保存的文件
	/**
	 * Byte offset for a resumed download: sent as the Range header in newConn and used as the file
	 * seek position when the server answers 206.
	 */
	int mRange = 0;
	boolean mSaveBuf = true;	///< 是否保存在buf 中
	int mTimeout = 20000;		///< HTTP 请求的超时时间
	/**
	 * Command-specific parameters; putParam never stores null values, and an InputStream value
	 * becomes a file part in multipart mode.
	 */
	Map mParams = new HashMap();
	
	
	/**
	 * HTTP 请求类型，"GET", "POST"
	 */
	protected String mRequestMethod = "GET";
	
	
	/**
	 * Builds a new parser for each call, since commands parse on many threads and a DocumentBuilder
	 * is not thread-safe; external entities are disabled where supported, and on a config error it
	 * returns null.
	 */
	protected static DocumentBuilder getDocBuilder() {
		DocumentBuilder builder = null;
		// get and init some global objects(sax reader, parser ...)
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 不加载外部实体
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// 解析器不支持这些特性时沿用默认配置
			}
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return builder;
	};
	
	
	// 所有命令都需要的参数
	/**
	 * 来源
	 */
	protected String mParamFrom = JsonHelper2.getDefaultFrom();	
	
	/**
	 * 是否需要对接口的输出加密， TRUE or FALSE
	 */
	protected Boolean mParamCompress = true;	
	
	/**
	 * 语言
	 */
	protected String mParamLanguage = null;		
	
	/**
	 * 发布渠道
	 */
	private String channel = "autonavi";


	/**
	 * 签名
	 */
	protected String mParamSign = null;
	
	/**
	 * 手机的唯一标识码
	 */
	protected String mParamDeviceid = null;		
	
	/**
	 * 输出格式（xml、bin、json、file）
	 */
	protected String mParamOut = null;			
	
	
	/**
	 * 请求的数据格式 : 1, "application/x-www-form-urlencoded"; 2, "multipart/form-data
	 */
	public int mPostFormat = FORM_URL;

	
	/**
	 * When set, receives callbacks in this order per exec: OnCmdPreExecute, OnCmdSendStart
	 * (multipart only), OnCmdReceiveStart, OnCmdReceiveProgress per chunk, OnCmdReceiveFinish,
	 * OnCmdAfterExecute.
	 */
	ICmdNotifier mNotifier = null;
	
	
	public cmd_Abstract_Base() {
		// The language is copied from AsSettings at construction, so a later change of the default
		// does not reach existing commands.
		mParamLanguage = AsSettings.defaultLanguage;
	}
	
	
	/**
	 * 构造命令处理对象自己的头部
	 * 
	 * @param server
	 *            : server 类的实例
	 * @return ： 命令处理对象的指针
	 */
	public abstract def_Abstract_Base OnCreateHandler(AsServer server);
	
	
	public abstract String getCmdDesc();
	
	
	//设置 channel
	public void setChannel(String ret){
		// A null channel leaves the channel parameter out of both encodings.
		channel = ret;
	}
	
	public void setNotifier(ICmdNotifier notifier) {
		mNotifier = notifier;
	}
	
	/**
	 * 命令参数：值为 null 的参数不发送（_outputForm 对每个值调用 toString）
	 */
	protected void putParam(String key, Object value) {
		if (value != null) {
			mParams.put(key, value);
		}
	}
	
	/**
	 * 写入所有的公共参数
	 */
	protected int _writeCommonParams(OutputStream os) {
		// URL form writes "from" first with no leading "&", each other set field with a leading
		// "&", and a final "&" so _outputForm's pairs can follow, e.g.
		// "from=X&compress=true&language=L&channel=autonavi&"; these values are written as they
		// are, without the URL encoding _outputForm applies. Exceptions are printed and swallowed,
		// and the return value is always 0.
		int ret = 0;


		
		try {
			if (mPostFormat == FORM_URL) {
				
				{
					
					String s = String.format("from=%s", mParamFrom);
					os.write( s.getBytes("utf-8") );

				}
				if (mParamCompress != null) {
					String s = String.format("&compress=%s", mParamCompress);
					os.write( s.getBytes("utf-8") );
				}
				if (mParamLanguage != null) {
					String s = String.format("&language=%s", mParamLanguage);
					os.write( s.getBytes("utf-8") );
				}
				if (mParamOut != null) {
					String s = String.format("&output=%s", mParamOut);
					os.write( s.getBytes("utf-8") );
				}
				if (mParamDeviceid != null) {
					
					String s = String.format("&deviceid=%s", mParamDeviceid);
					os.write( s.getBytes("utf-8") );

				}
				if (mParamSign != null) {
					String s = String.format("&sign=%s", mParamSign);
					os.write( s.getBytes("utf-8") );
				}
				
				if (channel != null) {
					String s = String.format("&channel=%s", channel);
					os.write( s.getBytes("utf-8") );
				}

				os.write( "&".getBytes("utf-8") );

			} else if (mPostFormat == FORM_MULTI) {
				
				// Form
				os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
				// Each multipart field is "--BOUNDARY", CRLF, a Content-Disposition line, a blank
				// line, the value and CRLF; the closing boundary is left to _outputMulti, so these
				// parts must be written before the command parameters.
				os.write( ("Content-Disposition: form-data; name=\"from\""
						+ LINE_END + LINE_END + mParamFrom + LINE_END).getBytes("utf-8") );
				if (mParamOut != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"output\""
							+ LINE_END + LINE_END + mParamOut + LINE_END).getBytes("utf-8") );
				}
				if (mParamCompress != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"compress\""
							+ LINE_END + LINE_END + mParamCompress + LINE_END).getBytes("utf-8") );
				}
				if (mParamLanguage != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"language\""
							+ LINE_END + LINE_END + mParamLanguage + LINE_END).getBytes("utf-8") );
				}
				if (mParamDeviceid != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"deviceid\""
							+ LINE_END + LINE_END + mParamDeviceid + LINE_END).getBytes("utf-8") );
				}
				if (mParamSign != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"sign\""
							+ LINE_END + LINE_END + mParamSign + LINE_END).getBytes("utf-8") );	
				}
				
				
				if(channel != null){
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"channel\""
							+ LINE_END + LINE_END + channel + LINE_END).getBytes("utf-8") );
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	

	/**
	 * getCacheFile passes ignoreCommonParams = true so the cache key depends only on the request
	 * path and command parameters; the return value is always 0.
	 */
	protected int _writeAllParams(OutputStream os, boolean ignoreCommonParams) {
		int ret = 0;
		if (!ignoreCommonParams) {
			//命令父类的公共参数 预留接口
			_writeCommonParams(os);
		}

		
		if (mPostFormat == FORM_URL) {
			_outputForm(os);
		}
		else if (mPostFormat == FORM_MULTI)
		{
			_outputMulti(os);
		}
		
		return ret;
	}

	
	void clearLastErr() {
		// exec calls this first so an error code from a previous run does not carry over.
		mLastErr = 1;
	}
	
	int getLastErr() {
		return mLastErr;
	}
	
	public void setRangeFrom( int offset )
	{
		mRange = offset;
	}
	public void setSaveBuf( boolean save )
	{
		mSaveBuf = save;
	}
	/**
	 * A null or blank path clears the save file, leaving only the in-memory buffer; if that is
	 * disabled too, exec fails with 10014.
	 */
	public void setSaveFile( String filepath )
	{
		if ( filepath == null || filepath.trim().equals("") )
		{
			mSaveFile = null;
		}
		else
		{
			mSaveFile = new File(filepath);
			
		}
		
	}
	public void setTimeout( int tm )
	{
		mTimeout = tm;
	}
	
	
	/**
	 * The while(true) loop runs at most once and is used as a breakable block: each failure sets
	 * mLastErr and breaks, so the cookie check, disconnect and after-execute notification always
	 * run. The result carries cmdErr = mLastErr, and data only when parsing ran.
	 */
	public _CmdRet exec(AsServer server) {
		_CmdRet ret = new _CmdRet();
		HttpURLConnection conn = null;
		clearLastErr();
		
		if ( mNotifier != null )
		{
			mNotifier.OnCmdPreExecute(this);
		}
		
		
		def_Abstract_Base defHandler = null;
		
		while (true) {

			if (mSaveFile == null && mSaveBuf == false) {
				mLastErr = 10014;
				break;
			}

			
			defHandler = OnCreateHandler(server);
			if (defHandler == null) {
				mLastErr = 10013;
				break;
			}
			
			
			// Logged-in requests omit deviceid and sign (null fields are skipped by both writers);
			// otherwise both are fetched from AsJni on every exec.
			if ( server.IsLogined() )
			{
				mParamDeviceid = null;
				mParamSign = null;
				
			}
			else
			{
				mParamDeviceid = AsJni.GetDeviceCode();
				mParamSign = AsJni.TServerGetSigniture( 0 );
			}
			
			// Must follow the deviceid and sign assignment, because in URL form newConn bakes all
			// parameters into the query string.
			conn = newConn(server, defHandler);
			if (conn == null) {
				mLastErr = 10015;
				break;
			}

			
			// 尝试http 连接
			try {
				// In URL form nothing is written after connecting; the GET request goes out with
				// its query string and getResponseCode reads the answer.
				conn.connect();
			} catch (IOException e1) {
				mLastErr = 10016;
				break;
			} 
			
			// 输出HTTP POST 的参数
			if (mPostFormat == FORM_MULTI)
			{
				
				// Only multipart requests have a body; _doOutputParams returns 1 on success or
				// 10006, which IsFail checks.
				if ( mNotifier != null )
				{
					mNotifier.OnCmdSendStart(this);
				}
				
				
				// 输出HTTP POST 的参数
				mLastErr = _doOutputParams(conn);
				if (TErrCode.IsFail(mLastErr)) {
					break;
				}
			}
			
			// 取得HTTP 回复的状态码
			int code = 0;
			try {
				code = conn.getResponseCode();
			} catch (IOException e1) {
				e1.printStackTrace();
				mLastErr = 10012;
				break;
			}
			// Only 200 and 206 are accepted; 206 is the answer to a Range request set through
			// setRangeFrom.
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				mLastErr = 10012;
				break;
			}
			
			
			// The cookie is saved and the subclass hook runs before the body is read, so both see
			// the headers of a successful reply only.
			server.setCookie(conn);
			onConnected( server, conn );
			
			
			// 读取HTTP 的数据
			ByteArrayBuffer buf = _readAllResponse(conn);
			
			
			String tmp = new String( buf.buffer() );
			
			// 判断是否出错
			if (TErrCode.IsFail(mLastErr)) {
				// _readAllResponse sets 10010 when the save file cannot be opened and 10012 on a
				// read error; either stops the command before decryption and parsing.
				break;
			}
			
			// 解密
			if (mParamCompress)
			{
				// The buffer is replaced by the decrypted bytes; if DecryptData returns null the
				// buffer stays empty, so an XML parse of it fails and ends with 10011.
				byte[] buf2 = AsJni.DecryptData( buf.toByteArray() );
				buf.clear();
				if ( buf2 != null )
				{
					
					tmp = new String( buf2 );
					buf.append(buf2, 0, buf2.length);
					
					
				}
			}

			// 解析结果
			try
			{
				// Any exception from parsing maps to 10011, including the NullPointerException
				// raised when getDocBuilder returns null.
				ret.data = _parseResult(buf, defHandler);
			}
			catch( Exception e )
			{
				mLastErr = 10011;
				e.printStackTrace();
			}
			
			break;
		}

		// A parsed reply whose f_code is 100 clears the stored cookie, so the next newConn sends
		// none.
		if ( ret.data != null && ret.data.f_code == 100 )
		{
			server.clearCookie();
		}
		
		
		ret.cmdErr = mLastErr;
		
		
		// Runs on every path that opened a connection, including failures after connect.
		if (conn != null)	conn.disconnect();
		
		if ( mNotifier != null )
		{
			mNotifier.OnCmdAfterExecute(this);
		}
		
		return ret;
	}
	
	
	/**
	 * Hook for subclasses, called after the status check and cookie save and before the body is
	 * read; it does nothing here.
	 */
	protected void onConnected( AsServer srv, HttpURLConnection conn )
	{
		;
	}
	
	/**
	 * 设置HTTP 的请求方法
	 * 
	 * @param method
	 */
	public void setRequestMethod(String method) {
		mRequestMethod = method;
	}
	
	
	// 命令参数
	public boolean getParamCompress() {
		return mParamCompress;
	}

	public void setParamCompress(boolean compress) {
		mParamCompress = compress;
	}

	public String getParamLanguage() {
		return mParamLanguage;
	}

	public void setParamLanguage(String language) {
		mParamLanguage = language;
	}

	public void setParamOut(String out) {
		mParamOut = out;
	}

	public String getParamOut() {
		return mParamOut;
	}

	public String getRequestMethod() {
		return mRequestMethod;
	}
	

	
	public boolean getSaveBuf() {
		return mSaveBuf;
	}
	
	public String getSaveFile() {
		return mSaveFile.getAbsolutePath();
	}

	/**
	 * The URL is server URL + handler path + query, where the query is "?" plus every parameter in
	 * URL form (e.g. "?from=X&...&key=val&") and empty in multipart form. Exceptions are printed,
	 * so the result is null when opening fails (exec then sets 10015) or a partly configured
	 * connection when a later step fails.
	 */
	public HttpURLConnection newConn( AsServer server, def_Abstract_Base defHandler )
	{
		String query = "";
		
		HttpURLConnection conn = null;
		
		try
		{
			if ( mPostFormat == FORM_URL ) 			
			{
				query = String.format( "?%s", _getParamString(false) );
			}
			
			String url = String.format( "%s%s%s", 
					server.getServerURL(), 
					defHandler.getRequestPath(),
					query
					);
			
			conn = (HttpURLConnection)( new URL(url).openConnection() );
			
			if ( server.getCookie() != null )
			{
				AsServer.CookieMgr.applyCookie(conn, server.getCookie());
			}
			
			if ( mPostFormat == FORM_MULTI )
			{
				// The method is forced by mPostFormat here, overwriting any value given to
				// setRequestMethod before the getter reads it.
				mRequestMethod = "POST";
				
				conn.setUseCaches(false);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			}
			else
			{
				mRequestMethod = "GET";
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			conn.setRequestMethod( getRequestMethod() );
			
			
			// 设置连接超时
			conn.setConnectTimeout( mTimeout );
			conn.setReadTimeout( mTimeout );
			conn.addRequestProperty("Accept-Charset", "utf-8");
			conn.addRequestProperty("User-Agent", server.getmAgent() );
			
			
			// Range
			if ( mRange > 0 )
			{
				// Requests from the given byte offset to the end, e.g. offset 1024 sends
				// "bytes=1024-" so a partial download can resume; 0 sends no Range header.
				conn.addRequestProperty( "Range", String.format("bytes=%d-",mRange) );
			}
			
			if ( mPostFormat == FORM_MULTI )
			{
				// Output is enabled only for multipart, matching exec, which only writes a body in
				// that mode.
				conn.setDoOutput(true);
			}
			conn.setDoInput(true);
			
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		return conn;
	}

	
	/**
	 * Each key and value is URL-encoded in UTF-8 and followed by "&"; HashMap iteration fixes no
	 * order, and null values never reach here because putParam drops them.
	 */
	public void _outputForm(OutputStream os) {
		Set keys = mParams.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			Object key = i.next();
			Object value = mParams.get(key);
			
			
			try {
				String s = String.format("%s", key.toString());
				String key_str = URLEncoder.encode(s, "utf-8"); 
				
				s = String.format("%s", value.toString());
				String val_str = URLEncoder.encode(s, "utf-8"); 		
				String result = key_str + "=" + val_str + "&";
				os.write( result.getBytes("utf-8") );
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * InputStream values become file parts named from mParamFrom and the current time with a
	 * ".png" suffix, streamed in 8 KB chunks until read returns -1; other values become text
	 * parts. The stream is read to its end but not closed here.
	 */
	private void _outputMulti(OutputStream os) {
		try {
			Set keys = mParams.keySet();
			
			for (Iterator i = keys.iterator(); i.hasNext();) {
				Object key = i.next();
				Object value = mParams.get(key);
				
				if (value instanceof InputStream) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
				
					os.write( ("Content-Disposition: form-data; name=\"" + key
				            + "\"; filename=\"" + mParamFrom + "_time" + System.currentTimeMillis() + ".png" + "\""
				            + LINE_END).getBytes("utf-8") );
					
				
					// The first LINE_END ends the Content-Type line and the second is the blank
					// line that separates part headers from the raw bytes.
					os.write( "Content-Type: application/octet-stream".getBytes("utf-8") );
					
				
					os.write( LINE_END.getBytes("utf-8") );
					
					
					os.write( LINE_END.getBytes("utf-8") );
					

					byte[] buf = new byte[8192];
					int nread = 0;
					
           	  		while ((nread = ((InputStream) value).read(buf)) != -1) {
           	  			os.write(buf, 0, nread);
           	  		}
				
				
					os.write( LINE_END.getBytes("utf-8") );
					
				
				} 
				else if(value != null) {
					os.write( (PREFIX + BOUNDARY + LINE_END).getBytes("utf-8") );
					os.write( ("Content-Disposition: form-data; name=\"" + key
				            + "\"" + LINE_END + LINE_END + value + LINE_END).getBytes("utf-8") );
					
				}
			}
			
			// The closing delimiter "--BOUNDARY--" ends the body, so nothing may be written after
			// it.
			os.write( (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("utf-8") );
			
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns 1 on success, or 10006 when opening the output stream or flushing and closing it
	 * fails; write errors inside _writeAllParams are swallowed there and do not reach this method.
	 */
	int _doOutputParams( URLConnection conn )
	{
		int ret = 0;
		
		OutputStream os = null;
		try
		{
			os = conn.getOutputStream();
			
			_writeAllParams(os, false);
			
			ret = 1;
		}
		catch( Exception e )
		{
			return 10006;
			
		}
		
		if ( os != null )
		{
			try
			{
				os.flush();
				os.close();
			}
			catch( IOException e )
			{
				ret = 10006;
			}
			os = null;
		}
		
		
		return ret;
	}
	
	
	/**
	 * ret.value must already hold an Integer, which is increased by the UTF-8 byte count; e.g.
	 * "abc" adds 3 and returns 3. On any exception it returns -1, and the bytes may already have
	 * been written.
	 */
	protected static int _str2Stream( OutputStream os, String s, ResultHolder ret )
	{
		int len = -1;
		try
		{
			byte[] result = s.getBytes("utf-8");
			os.write( result );
			ret.value = ((Integer)ret.value).intValue() + result.length;
			len = result.length;
		}
		catch( Exception e )
		{
			
		}
		return len;
	}
	
	
	/**
	 * Renders the parameters into memory for newConn's query string and getCacheFile's key,
	 * returning an empty string if decoding fails.
	 */
	String _getParamString( boolean ignore_common_params )
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		_writeAllParams(os, ignore_common_params);
		String ret = "";
		try
		{
			ret = os.toString("utf-8");
		}
		catch(Exception e )
		{
			
		}
		return ret;
	}
	
	
	private static void _closeFile(RandomAccessFile f) {
		if (f == null) return;
		try {
			f.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The buffer starts at the reported content length, or 4096 when it is unknown (-1), and grows
	 * as chunks are appended. The do-while runs once so the handlers can leave with break, and the
	 * file is closed after the loop.
	 */
	private ByteArrayBuffer _readAllResponse(HttpURLConnection conn) {
		int size = conn.getContentLength();
		ByteArrayBuffer ret = new ByteArrayBuffer(size == -1 ? 4096 : size);
		
		

		InputStream is = null;
	
		byte[] buf = new byte[4096];
		int nread = 0;
		
		RandomAccessFile fr = null;
		
		// The do-while runs once; it exists so the IOException handlers can leave with break.
		do {

			// 保存接收到的数据到文件里
			if (mSaveFile != null) {
				try {
					fr = new RandomAccessFile(mSaveFile,"rw");
					
					// Writing starts at the range offset so bytes of a resumed download land where
					// the previous run stopped; a 200 reply carries the whole body from zero.
					fr.seek(conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? mRange : 0);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A save file that can't be opened ends the download with error 10010.
					mLastErr = 10010;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					mLastErr = 10010;
					break;
				}
			}
			
			
				if ( mNotifier != null )
				{
					mNotifier.OnCmdReceiveStart(this);
				}
				
				// total_size may be -1 when the server sends no length; it is passed to the
				// progress callback as it is.
				int total_size = conn.getContentLength();
				int total_read = 0;
				
				try {
					is = conn.getInputStream();

			
					while ((nread = is.read(buf)) != -1) {
						
						total_read += nread;
						
						// With mSaveBuf false the returned buffer stays empty, so only the "file"
						// output format, which reads mSaveFile, can parse the reply.
						if (mSaveBuf) {
							ret.append(buf, 0, nread);
						}
						
						if (fr != null)	fr.write( buf, 0, nread );
						
						if ( mNotifier != null )
						{
							mNotifier.OnCmdReceiveProgress( this, total_size, total_read );
						}
					}
				}
				catch( IOException e )
				{
					e.printStackTrace();
					
					if ( mNotifier != null )
					{
						mNotifier.OnCmdReceiveFinish(this, false);
					}
					// A read error returns what was buffered so far, with error 10012 set for the
					// caller.
					mLastErr = 10012;
					break;
				}
				catch( Throwable e )
				{
					if ( mNotifier != null )
					{
						mNotifier.OnCmdReceiveFinish(this, true);
					}
					_closeFile(fr);
					throw e;
				}
				

				if ( mNotifier != null )
				{
					mNotifier.OnCmdReceiveFinish(this, true);
				}
			
			
			break;
		} while (true);
		_closeFile(fr);
		
		
		return ret;
	}
	
	
	public _Cache fromCacheFile( File cache_file )
	{
		// Reads the _Cache entry stored at the file's absolute path using the configured
		// cacheMode.
		return (_Cache)JsonHelper2.read( cache_file.getAbsolutePath(), AsSettings.cacheMode );
	}
	
	
	/**
	 * The name is the MD5 of server URL + request path + (optionally) "?" and the command
	 * parameters without the shared ones, so the same command with the same parameters maps to the
	 * same file under cache_dir; the file is not created here.
	 */
	public File getCacheFile(AsServer server, boolean needCount_common_query, String cache_dir )
	{
		
		
		String query = "";
		
		if ( needCount_common_query )
		{
			query = String.format("?%s", _getParamString(true) );	
		}
		
		
		// 预处理
		def_Abstract_Base defHandler = OnCreateHandler(server);
		
		
		String key = String.format( "%s%s%s",  
				server.getServerURL(),
				defHandler.getRequestPath(),
				query
				);
		key = Md5Digest.digest(key);
		String key_path = String.format( "%s/%s", cache_dir, key );
		
		return new File(key_path);
	}
	
	
	public void asyncRefreshCache( final AsServer server, final int expire_seconds, final boolean needCount_common_params, final String cacheDir )
	{
		
		// Each call starts a new thread that runs exec on this same object, so its fields are
		// shared with any other exec running at the time; the cache is written only when the reply
		// data is usable.
		Thread t = new Thread( new Runnable() {
			

			public void run() {
				File cache_file = getCacheFile( server, needCount_common_params, cacheDir);
				if ( cache_file != null )
				{
					_CmdRet ret = exec(server);
					if ( ret.IsDataUseable() )
					{
						toCacheFile( cache_file, ret.data, expire_seconds );
					}
					
				}
				
			}
		} );
		
		
		t.start();
		
	}
	
	
	public void toCacheFile( File file, final TRet_Abstract_Base ret, int expire_seconds )
	{
		// A null file is ignored; otherwise the result and its expiry are wrapped in a _Cache and
		// written with cacheMode.
		if ( file != null )
		{
			_Cache cache = new _Cache();
			cache.data = ret;
			cache.expire_seconds = expire_seconds;
			
			
			JsonHelper2.write( cache, file.getAbsolutePath(), AsSettings.cacheMode );
			
		}
		
	}
	
	
	/**
	 * 处理http 返回的数据
	 * 
	 * @param result
	 *            : http 返回的数据
	 * @param defHandler
	 *            : 命令处理对象
	 * @return
	 */
	private TRet_Abstract_Base _parseResult(ByteArrayBuffer result,
			def_Abstract_Base defHandler) {
		
		ResultHolder param_ret = new ResultHolder();
		
		
		String mOut = mParamOut;
		// With no output format set, the reply is parsed as XML.
		if (mOut == null) {
			mOut = "xml";
		}

		if (mOut.equalsIgnoreCase("xml")) {
			try {
				Document doc = getDocBuilder().parse(
						new ByteArrayInputStream(result.buffer(), 0, result.length()));
				mLastErr = defHandler.OnParse(doc, param_ret);
				if (TErrCode.IsFail(mLastErr)) {
					// A failing handler code returns whatever object the handler placed in the
					// holder, skipping the null check below.
					return (TRet_Abstract_Base) param_ret.value;
				}
				
			} catch (IOException e) {
				mLastErr = 10010;
				e.printStackTrace();
			} catch (SAXException e) {
				mLastErr = 10011;
				e.printStackTrace();
			}
		} 
		else if (mOut.equalsIgnoreCase("bin")) {
			mLastErr = defHandler.OnParse(new ByteArrayInputStream(result.buffer(), 0, result.length()), param_ret);
		} 
		else if (mOut.equalsIgnoreCase("json")) {
			String data;
			try {
				data = new String(result.buffer(), 0, result.length(), "utf-8");
				
				JSONObject root = new JSONObject(data);
				// JSON replies are expected to hold an "autoclub" object; optJSONObject gives null
				// when it is missing, and that null goes to OnParse.
				mLastErr = defHandler.OnParse(root.optJSONObject("autoclub"), param_ret);
				
			} catch (UnsupportedEncodingException e) {
				// This path returns without changing mLastErr.
				return (TRet_Abstract_Base) param_ret.value;
			} catch (JSONException e) {
				mLastErr = 10011;
				e.printStackTrace();
				return (TRet_Abstract_Base) param_ret.value;
			}
		} 
		else if (mOut.equalsIgnoreCase("file")) {
			// Parses from the save file's path, so this format needs setSaveFile to have been
			// called.
			mLastErr = defHandler.OnParse(mSaveFile.getAbsolutePath(), param_ret);
		}

		
		// A handler that leaves no result gets 10011, replacing whatever code OnParse returned.
		if ( param_ret.value == null )
		{
			mLastErr = 10011;
			return null;
		}
		else
		{
			return (TRet_Abstract_Base) param_ret.value;
		}
		
	}

	
}
