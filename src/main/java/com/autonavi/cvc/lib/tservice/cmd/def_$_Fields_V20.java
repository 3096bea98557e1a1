/*
 * Maps top-level reply elements onto one typed result once the V20 status check has passed, then
 * calls a hook that subclasses use to fill lists.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parses a reply whose fields stand directly under the root: each child element fills the f_
 * field of the same name in the given result. A reply with lists extends it and fills them in
 * fillLists.
 */
class def_$_Fields_V20<T extends TRet_Abstract_Base> extends def_Abstract_Base_V20 {

	/**
	 * The same object goes into the holder on every parse by this handler instance.
	 */
	final T mResult;

	def_$_Fields_V20(String requestPath, T result) {
		super(requestPath);
		mResult = result;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		// This is set before super.OnParse so that the base writes f_code and f_Result into this
		// object instead of creating a new TRet_Abstract_Base.
		holder.value = mResult;
		int ret = super.OnParse(doc, holder);
		// On failure the holder still holds mResult, with only the status fields set.
		if (TErrCode.IsFail(ret))
			return ret;

		Element root = doc.getDocumentElement();
		XmlHelper.fillObject(root, mResult);
		fillLists(root);
		return 1;
	}

	/** Fills the result's list fields, which fillObject leaves alone. */
	void fillLists(Element root) {
	}
}
