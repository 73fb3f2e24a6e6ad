package com.bririrex.game;

import android.content.Context;
import android.os.Handler;

/**
 * Runnable that hands the context, message and handler on to the proxy; the proxy field is not
 * read.
 */
final class MessageTask implements Runnable
{
	final SGGameProxyCommon proxy;
	private final Context context;
	private final String message;
	private final Handler handler;

	MessageTask(SGGameProxyCommon proxy, Context context, String message,
			Handler handler)
	{
		this.proxy = proxy;
		this.context = context;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		SGGameProxyCommon.access$2700(context, message, handler);
	}
}
