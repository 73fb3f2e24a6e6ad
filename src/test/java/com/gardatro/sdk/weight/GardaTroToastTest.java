/*
 * Checks GardaTroToast.show under Robolectric. Calls for the same context reuse one centred Toast
 * and update its text and duration. A call from a worker thread shows nothing until the main
 * looper runs. A different Context object gets its own Toast.
 */
package com.gardatro.sdk.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GardaTroToastTest {
    @Test
    public void textsShareOneCentredToastPerContextOnTheMainThread() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        GardaTroToast.show(context, "first", Toast.LENGTH_SHORT);
        // The toast is shown on the main looper, so it must be idled before anything can be
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        GardaTroToast.show(context, "second", Toast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();
        // Same Toast object as the first call, with its text replaced.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, toast.getGravity());
        // The duration follows the latest call: LENGTH_LONG here, after LENGTH_SHORT first.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        // From a worker thread: nothing shows until the main thread runs it.
        Thread worker = new Thread(() -> GardaTroToast.show(context, "from worker", Toast.LENGTH_SHORT));
        worker.start();
        worker.join();
        // The count counts shows, not distinct toasts: two so far, and the worker's call is still
        // queued.
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the worker's show, raising the count to three.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());

        // A wrapper around the same application is a different Context object, so a separate Toast
        // is made.
        GardaTroToast.show(new ContextWrapper(context), "new context", Toast.LENGTH_SHORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(toast, ShadowToast.getLatestToast());
        assertEquals("new context", ShadowToast.getTextOfLatestToast());
    }
}
