package com.autonavi.guide;

/**
 * Stand-in for the vendor guidance SDK's action wording, which can't be had; its code table is
 * unknown, so this one is generic: code n is the n-th phrase, unknown codes give "".
 */
public class ActionText {
	private static final String[] MAIN = { "", "左转", "右转", "向左前方行驶", "向右前方行驶",
			"向左后方行驶", "向右后方行驶", "调头", "直行", "靠左", "靠右" };
	private static final String[] ASSIST = { "", "进入主路", "进入辅路", "进入高速", "进入匝道",
			"进入隧道", "进入环岛", "驶出环岛", "到达途经点", "到达目的地" };

	private static String text(String[] table, int code) {
		return code >= 0 && code < table.length ? table[code] : "";
	}

	public static String mainActionText(int code) {
		return text(MAIN, code);
	}

	public static String assistActionText(int code) {
		return text(ASSIST, code);
	}
}
