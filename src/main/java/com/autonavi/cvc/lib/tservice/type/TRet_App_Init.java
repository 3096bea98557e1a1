/*
 * Bundles the start-up reply: three status flags plus one nested result object for each sub-reply.
 * Each nested object is created at construction, so these fields start non-null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 应用初始化返回数据
 */
public class TRet_App_Init extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 配置是否最新（缺省 true，与 XML 解析的缺省一致） */
	public boolean f_check_config = true;
	/** 用户是否已认证 */
	public boolean f_authentication;
	/** 版本是否最新（缺省 true） */
	public boolean f_check_version = true;
	/**
	 * Each nested result carries its own f_code and f_Result through TRet_Abstract_Base, separate
	 * from the status of this outer object.
	 */
	public TRet_Software_Check_Update swCheck = new TRet_Software_Check_Update();
	public TRet_Config_Base config_Base = new TRet_Config_Base();
	public TRet_Auth_Myprofile myprofile = new TRet_Auth_Myprofile();
	public TRet_Archive_User_Cars cars = new TRet_Archive_User_Cars();
	public TRet_Archive_Favorites_Browse favorites = new TRet_Archive_Favorites_Browse();
}
