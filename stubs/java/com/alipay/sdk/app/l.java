/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): the auth result, kept as one string. */
package com.alipay.sdk.app;

final class l {
    // The result of the last auth page.
    static String a;

    // The user left the page.
    static String a() {
        return a(m.CANCELED.a(), m.CANCELED.b(), "");
    }

    static String a(int code, String memo, String result) {
        return "resultStatus=" + code + ";memo=" + memo + ";result=" + result;
    }

    // The page answered with a malformed URL.
    static String b() {
        return a(m.PARAMS_ERROR.a(), m.PARAMS_ERROR.b(), "");
    }
}
