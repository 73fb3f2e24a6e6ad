package com.gardatro.sdk.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helper: every text goes through one shared toast, built and shown on the main thread.
 */
public final class GardaTroToast
{
	// ToastPoster posts its ToastShower here, so the toast is always handled on the main thread.
	static final Handler handler = new Handler(Looper.getMainLooper());
	// The shared toast and the context it was made for, guarded by the GardaTroToast class lock.
	static Toast toast;
	static Context toastContext;

	// Shows text for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG); may be called from any thread.
	public static void show(Context context, String text, int duration)
	{
		// Runs the poster on the caller's thread; the move to the main thread happens inside it.
		new ToastPoster(context, text, duration).run();
	}
}
