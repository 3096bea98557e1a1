/*
 * Update check result: version texts, size, md5, rule and notes, plus a typed list of download
 * Urls. def_Software_Check_Update_V20 fills the urls list.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 软件更新信息
 */
public class TRet_Software_Check_Update extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public String f_version;
	public String f_min_version;
	public String f_size;
	public String f_md5;
	/** 更新规则（"2"、"3" 为普通更新） */
	public String f_rule;
	public String f_note;
	public String f_last_update;
	/**
	 * Typed as List<Urls>, unlike the raw lists in the other result types.
	 */
	public List<Urls> urls = new ArrayList<Urls>();

	/**
	 * 下载地址
	 */
	public static class Urls implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Host, port and path are kept as separate text pieces. Nothing here joins them into one
		 * address.
		 */
		public String f_host;
		public String f_port;
		public String f_path;
		public String f_type;
		public String f_desc;
	}
}
