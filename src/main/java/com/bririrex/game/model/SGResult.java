package com.bririrex.game.model;

/**
 * A result of the channel layer: code 1000 is success, any other code a failure.
 */
public class SGResult {
	private static final int CODE_SUCC = 1000;
	/**
	 * Shared success result; callers must not change it.
	 */
	public static final SGResult succ = withCodeMsg(CODE_SUCC, "success");

	private int code;
	private String msg;
	private String msgLocal;

	public static SGResult withCodeMsg(int code, String msg) {
		// The local message defaults to the same text as msg.
		return withCodeMsg(code, msg, msg);
	}

	public static SGResult withCodeMsg(int code, String msg, String msgLocal) {
		SGResult result = new SGResult();
		result.setCodeMsg(code, msg, msgLocal);
		return result;
	}

	/**
	 * Public, so calling this on succ would change the shared success result for every caller.
	 */
	public void setCodeMsg(int code, String msg, String msgLocal) {
		this.code = code;
		this.msg = msg;
		this.msgLocal = msgLocal;
	}

	public boolean isOK() {
		// Only 1000 counts. A plain new SGResult() has code 0 and is a failure.
		return code == CODE_SUCC;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgLocal() {
		return msgLocal;
	}

	@Override
	public String toString() {
		return "SGResult{code=" + code + ", msg=" + msg + ", msgLocal=" + msgLocal + "}";
	}
}
