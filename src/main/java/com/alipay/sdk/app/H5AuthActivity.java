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
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            H5AuthActivity.c(H5AuthActivity.this);
            H5AuthActivity.e(H5AuthActivity.this).postDelayed(H5AuthActivity.d(H5AuthActivity.this), 30000L);
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            H5AuthActivity.f(H5AuthActivity.this);
            H5AuthActivity.e(H5AuthActivity.this).removeCallbacks(H5AuthActivity.d(H5AuthActivity.this));
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            H5AuthActivity.a(H5AuthActivity.this);
            super.onReceivedError(webView, i, str, str2);
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            if (H5AuthActivity.b(H5AuthActivity.this)) {
                handler.proceed();
                H5AuthActivity.a(H5AuthActivity.this, false);
            } else {
                H5AuthActivity.this.runOnUiThread(new c(this, handler));
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (TextUtils.equals(str, "sdklite://h5quit") || TextUtils.equals(str, "http://m.alipay.com/?action=h5quit")) {
                l.a = l.a();
                H5AuthActivity.this.finish();
            } else if (str.startsWith("sdklite://h5quit?result=")) {
                try {
                    String resultPart = str.substring(str.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length());
                    int decodeInt = Integer.parseInt(resultPart.substring(resultPart.lastIndexOf("&end_code=") + 10));
                    if (decodeInt == m.SUCCEEDED.a()) {
                        String decode = URLDecoder.decode(str);
                        String substring = decode.substring(decode.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length(), decode.lastIndexOf("&end_code="));
                        m fromCode = m.a(decodeInt);
                        l.a = l.a(fromCode.a(), fromCode.b(), substring);
                    } else {
                        m fromCode2 = m.a(m.FAILED.a());
                        l.a = l.a(fromCode2.a(), fromCode2.b(), "");
                    }
                } catch (Exception e) {
                    l.a = l.b();
                }
                H5AuthActivity.this.runOnUiThread(new f(this));
            } else {
                webView.loadUrl(str);
            }
            return true;
        }
    }
}
