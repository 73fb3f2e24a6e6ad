/* Stand-in for the Alipay SDK's internals (com.alipay.sdk.app): the auth task, here only its lock,
   which the auth thread waits on until the auth page ends. */
package com.alipay.sdk.app;

final class AuthTask {
    static final Object a_4 = new Object();
}
