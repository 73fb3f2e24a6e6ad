/*
 * Runs an authorization web page inside the pay activity's WebView and turns the page's exit URLs
 * into a value stored in the static l.a. After super.onCreate, the nested client replaces the
 * page's navigation handling. Page start and finish arm and cancel a delayed callback. SSL errors
 * either proceed once or go to a UI-thread handler. Exit URLs are parsed in
 * shouldOverrideUrlLoading, and every other URL is reloaded in the same view.
 */
package com.alipay.sdk.app;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

public class H5AuthActivity extends H5PayActivity {
    // The page uses this activity's client.
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView.setWebViewClient(new a());
    }

    // Wakes the AuthTask thread that waits on its lock object.
    @Override
    public final void a() {
        Object syncLock = AuthTask.a_4;
        // notify must be called while holding the monitor of the same object, otherwise it throws
        // IllegalMonitorStateException, so the call sits inside this synchronized block.
        synchronized (syncLock) {
            try {
                syncLock.notify();
            } catch (Exception unused) {
            }
        }
    }

    // Intercepts the h5quit callback URLs and stores the auth result.
    private final class a extends WebViewClient {
        private a() {
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            H5AuthActivity.c(H5AuthActivity.this);
            // The callback is posted 30000 ms (30 s) after each page start and removed in
            // onPageFinished, so it runs only when a page takes longer than that to finish.
            H5AuthActivity.e(H5AuthActivity.this).postDelayed(H5AuthActivity.d(H5AuthActivity.this), 30000L);
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            H5AuthActivity.f(H5AuthActivity.this);
            H5AuthActivity.e(H5AuthActivity.this).removeCallbacks(H5AuthActivity.d(H5AuthActivity.this));
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            H5AuthActivity.a(H5AuthActivity.this);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // When the flag from b is set, this error proceeds and the flag is cleared; the next
            // SSL error then goes to the UI-thread path instead.
            if (H5AuthActivity.b(H5AuthActivity.this)) {
                handler.proceed();
                H5AuthActivity.a(H5AuthActivity.this, false);
            } else {
                H5AuthActivity.this.runOnUiThread(new c(this, handler));
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (TextUtils.equals(url, "sdklite://h5quit") || TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")) {
                l.a = l.a();
                H5AuthActivity.this.finish();
            } else if (url.startsWith("sdklite://h5quit?result=")) {
                try {
                    String resultPart = url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length());
                    int endCode = Integer.parseInt(resultPart.substring(resultPart.lastIndexOf("&end_code=") + 10));
                    if (endCode == m.SUCCEEDED.a()) {
                        // The whole URL is decoded before slicing. The payload is everything
                        // between the prefix and the last "&end_code=", so an encoded "&end_code="
                        // inside the payload cannot cut it short.
                        String decodedUrl = URLDecoder.decode(url);
                        String authResult = decodedUrl.substring(decodedUrl.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length(), decodedUrl.lastIndexOf("&end_code="));
                        m status = m.a(endCode);
                        l.a = l.a(status.a(), status.b(), authResult);
                    } else {
                        m failedStatus = m.a(m.FAILED.a());
                        l.a = l.a(failedStatus.a(), failedStatus.b(), "");
                    }
                } catch (Exception e) {
                    l.a = l.b();
                }
                H5AuthActivity.this.runOnUiThread(new f(this));
            } else {
                webView.loadUrl(url);
            }
            // Returning true keeps WebView from loading any URL itself, which is why plain URLs
            // are loaded explicitly above.
            return true;
        }
    }
}
