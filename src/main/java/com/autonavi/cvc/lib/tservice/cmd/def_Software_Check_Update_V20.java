/*
 * Binds the update-check path to a new TRet_Software_Check_Update. The shared parsing in
 * def_$_Fields_V20 fills that result, and this class adds only the urls list and a remapped return
 * code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parses the update check: the version fields and the download urls.
 */
class def_Software_Check_Update_V20 extends def_$_Fields_V20<TRet_Software_Check_Update> {

	/**
	 * The result object is created once per instance and passed up, so the parser fills this one
	 * object.
	 */
	public def_Software_Check_Update_V20() {
		super("/ws/software/check/update/", new TRet_Software_Check_Update());
	}

	/**
	 * Code 6 means the running version is the latest: a usable reply, whose f_code 6 the caller
	 * tests.
	 */
	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		int ret = super.OnParse(doc, holder);
		// Only 6 is remapped, to 1, and every other value passes through: 1 stays 1 and 3 stays 3.
		// mResult.f_code is not touched here.
		return ret == 6 ? 1 : ret;
	}

	@Override
	void fillLists(Element root) {
		// Urls entries are read from the first urls node under the reply root, which is why
		// mResult.urls starts as an empty list.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "urls"), mResult.urls, TRet_Software_Check_Update.Urls.class);
	}
}
