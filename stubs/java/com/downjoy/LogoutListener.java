/* Stand-in for the Downjoy channel SDK (com.downjoy): the listener its logout answers through. */
package com.downjoy;

public interface LogoutListener {
	void onLogoutSuccess();

	void onLogoutError(String msg);
}
