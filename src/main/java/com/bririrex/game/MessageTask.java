package com.bririrex.game;

import android.content.Context;
import android.os.Handler;

/**
 * Runnable that hands the context, url and handler on to the proxy; the proxy field is not
 * read.
 */
final class MessageTask implements Runnable
{
	final SGGameProxyCommon proxy;
	private final Context context;
	private final String url;
	private final Handler handler;

	MessageTask(SGGameProxyCommon proxy, Context context, String url,
			Handler handler)
	{
		this.proxy = proxy;
		this.context = context;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		SGGameProxyCommon.request(context, url, handler);
	}
}
