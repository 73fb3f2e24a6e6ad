package com.gardatro.sdk.weight;

import android.content.Context;

final class ToastPoster implements Runnable 
{
	private final Context context;
	private final String  text;
	private final int duration;
	ToastPoster(Context context, String text, int duration)
	{
		this.context = context;
		this.text    = text;
		this.duration = duration;
	}
	@Override
	public final void run()
	{
		// Runs on whatever thread calls it and only hands the real work to GardaTroToast.handler, so
		// the toast is built and shown on that handler's thread.
		GardaTroToast.handler.post(new ToastShower(this, context, text, duration));
	}
}
