package com.gardatro.sdk.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows text through a single shared toast, so a new message replaces the one on screen rather
 * than queuing behind it.
 */
final class ToastShower implements Runnable
{
	final ToastPoster poster;
	private final String text;
	private final int duration;
	private final Context context;
	ToastShower(ToastPoster poster, Context context, String text, int duration)
	{
		this.poster  = poster;
		this.context = context;
		this.text    = text;
		this.duration = duration;
	}
	@Override
	public final void run()
	{
		// The shared toast and its context are static, so every read and write of them is guarded
		// by the GardaTroToast class lock.
		synchronized(GardaTroToast.class)
		{
			// Reuse the shared toast unless the context changed
			if(GardaTroToast.toastContext != context || GardaTroToast.toast == null)
			{
				GardaTroToast.toastContext = context;
				// Text and duration are set again below, so a reused toast always shows the latest
				// message.
				GardaTroToast.toast = Toast.makeText(GardaTroToast.toastContext, text, duration);
			}
			GardaTroToast.toast.setText(text);
			GardaTroToast.toast.setGravity(Gravity.CENTER, 0, 0);
			GardaTroToast.toast.setDuration(duration);
			GardaTroToast.toast.show();
		}
	}
}
