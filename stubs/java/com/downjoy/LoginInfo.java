/* Stand-in for the Downjoy channel SDK (com.downjoy): the signed-in account its login dialog answers. */
package com.downjoy;

public class LoginInfo {
	private final String umid;
	private final String token;

	LoginInfo(String umid, String token) {
		this.umid = umid;
		this.token = token;
	}

	public String getUmid() {
		return umid;
	}

	public String getToken() {
		return token;
	}
}
