/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): the result states, each with its code and memo. */
package com.alipay.sdk.app;

enum m {
    SUCCEEDED(9000, "succeeded"),
    FAILED(4000, "failed"),
    CANCELED(6001, "canceled by the user"),
    PARAMS_ERROR(4001, "parameter error");

    private final int code;
    private final String memo;

    m(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    int a() {
        return code;
    }

    String b() {
        return memo;
    }

    // The state with this code; FAILED for an unknown code.
    static m a(int code) {
        for (m state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return FAILED;
    }
}
