/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): what the auth page does with an SSL error
   it may not pass: it cancels the load. */
package com.alipay.sdk.app;

import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

final class c implements Runnable {
    private final SslErrorHandler handler;

    // client: the page's client that met the error.
    c(WebViewClient client, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.cancel();
    }
}
