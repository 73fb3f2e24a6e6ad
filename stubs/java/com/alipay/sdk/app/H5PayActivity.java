/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): the H5 page that H5AuthActivity extends,
   a WebView loading the URL in the "url" extra, with the loading sign, page timeout and SSL flag its client uses. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class H5PayActivity extends Activity {
    // The page being shown, so Runnables made from its client can reach it.
    static H5PayActivity page;
    WebView webView;
    private ProgressBar loading;
    private boolean proceedSsl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            a(H5PayActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        page = this;
        FrameLayout layout = new FrameLayout(this);
        webView = new WebView(this);
        layout.addView(webView);
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        layout.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        super.finish();
        a();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        if (page == this) {
            page = null;
        }
        super.onDestroy();
    }

    // Called when the page ends.
    public void a() {
    }

    // The page gave up (load error or timeout): stops loading and hides the loading sign.
    static void a(H5PayActivity activity) {
        activity.webView.stopLoading();
        f(activity);
    }

    // Sets whether the next SSL error may be passed.
    static void a(H5PayActivity activity, boolean proceed) {
        activity.proceedSsl = proceed;
    }

    static boolean b(H5PayActivity activity) {
        return activity.proceedSsl;
    }

    // Shows the loading sign.
    static void c(H5PayActivity activity) {
        activity.loading.setVisibility(View.VISIBLE);
    }

    // The page timeout, posted on e(activity) while a page loads.
    static Runnable d(H5PayActivity activity) {
        return activity.timeout;
    }

    static Handler e(H5PayActivity activity) {
        return activity.handler;
    }

    // Hides the loading sign.
    static void f(H5PayActivity activity) {
        activity.loading.setVisibility(View.GONE);
    }
}
