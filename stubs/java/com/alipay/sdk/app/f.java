/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): ends the page whose client made it
   (the page being shown when it was made). */
package com.alipay.sdk.app;

import android.webkit.WebViewClient;

final class f implements Runnable {
    private final H5PayActivity page;

    f(WebViewClient client) {
        page = H5PayActivity.page;
    }

    @Override
    public void run() {
        page.finish();
    }
}
