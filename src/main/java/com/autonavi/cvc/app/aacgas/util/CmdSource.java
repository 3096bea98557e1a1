/*
 * Supplies a fresh command for cache lookups and requests.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;

public interface CmdSource {
	
	public cmd_Abstract_Base createCommand();
	
}
