/*
 * Callbacks for each stage of a command, from pre-execute through send and receive progress to
 * finish. The two progress methods take their counts in opposite order: sent then total, but total
 * then read.
 */
package com.autonavi.cvc.lib.tservice.cmd;

/**
 * 命令执行进度的通知
 */
public interface ICmdNotifier {
	void OnCmdPreExecute(cmd_Abstract_Base cmd);

	void OnCmdAfterExecute(cmd_Abstract_Base cmd);

	void OnCmdSendStart(cmd_Abstract_Base cmd);

	void OnCmdSendProgress(cmd_Abstract_Base cmd, int sent, int total);

	void OnCmdReceiveStart(cmd_Abstract_Base cmd);

	void OnCmdReceiveProgress(cmd_Abstract_Base cmd, int total, int read);

	void OnCmdReceiveFinish(cmd_Abstract_Base cmd, boolean ok);
}
