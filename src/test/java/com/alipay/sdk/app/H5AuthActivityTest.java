package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5AuthActivityTest {
    /**
     * A local page address; the URLs fed to the client are built from it.
     */
    private static final String PAGE = "http://127.0.0.1:18090/auth";

    private H5AuthActivity page;

    // Starts a page on PAGE and hands url to its client as the WebView would.
    private void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class).putExtra("url", PAGE);
        page = Robolectric.buildActivity(H5AuthActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Requires the client to be a class nested in H5AuthActivity, so a client installed from
        // elsewhere fails here.
        assertSame(H5AuthActivity.class, client.getClass().getEnclosingClass());
        // The activity must already have loaded its url extra during setup.
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        // The client claims every URL this test feeds it, ordinary pages and quit URLs alike.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, url));
    }

    @Test
    public void clientLoadsPagesAndEndsOnQuitUrlsWithTheirResult() throws Exception {
        open(PAGE + "/next");
        assertEquals(PAGE + "/next", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // URLEncoder turns "user_id=7&code=a b" into "user_id%3D7%26code%3Da+b", so the inner &
        // cannot split the query. The expected value holds the decoded text, with the '+' read
        // back as a space.
        open("sdklite://h5quit?result=" + URLEncoder.encode("user_id=7&code=a b", "UTF-8") + "&end_code=9000");
        assertEquals(l.a(m.SUCCEEDED.a(), m.SUCCEEDED.b(), "user_id=7&code=a b"), l.a);
        assertTrue(page.isFinishing());
        // end_code 4000 takes the FAILED entry with an empty result, not "x".
        open("sdklite://h5quit?result=x&end_code=4000");
        assertEquals(l.a(m.FAILED.a(), m.FAILED.b(), ""), l.a);
        open("sdklite://h5quit?result=x");
        assertEquals(l.b(), l.a);

        // A cancel wakes the auth thread waiting on the lock.
        final AtomicBoolean woke = new AtomicBoolean();
        // Stands in for the auth thread: it blocks on AuthTask.a_4's monitor and only records a
        // wake-up if notified.
        Thread auth = new Thread(() -> {
            synchronized (AuthTask.a_4) {
                try {
                    AuthTask.a_4.wait();
                    woke.set(true);
                } catch (InterruptedException ignored) {
                }
            }
        });
        // Daemon, so a wait that never ends cannot keep the JVM alive after the test.
        auth.setDaemon(true);
        auth.start();
        // The quit must come after the thread is really waiting; a notify sent earlier would be
        // lost and the thread would sleep forever.
        while (auth.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        open("sdklite://h5quit");
        // Bounded join: the test fails on the flag instead of hanging.
        auth.join(5000);
        assertTrue(woke.get());
        assertEquals(l.a(), l.a);
        assertTrue(page.isFinishing());
    }
}
