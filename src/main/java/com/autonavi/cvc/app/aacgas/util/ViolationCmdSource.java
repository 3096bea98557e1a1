/*
 * Default CmdSource in CmdCache; each call creates a new cmd_Violation_Support2City command.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Violation_Support2City;

final class ViolationCmdSource implements CmdSource {

	@Override
	public final cmd_Abstract_Base createCommand() {
		return new cmd_Violation_Support2City();
	}
}
