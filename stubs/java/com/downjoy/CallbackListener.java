/* Stand-in for the Downjoy channel SDK (com.downjoy): the listener its dialogs answer through. */
package com.downjoy;

public interface CallbackListener<T> {
	/** status: 2000 success, 2001 failure, 2002 cancelled. */
	void callback(int status, T data);
}
