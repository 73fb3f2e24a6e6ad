/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2dcpp, outside this project): the
 * natives of com.ralnorix.jz.NativeInterface that Java calls. Each reports what the engine received
 * through android.util.Log with the tag "cocos2dcpp" (printf would corrupt the test runner's channel).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *msg)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_InputDone(JNIEnv *env, jclass c, jstring content)
{
	const char *s = content ? (*env)->GetStringUTFChars(env, content, NULL) : "";
	char *msg = malloc(strlen(s) + 11);
	sprintf(msg, "InputDone %s", s);
	report(env, msg);
	free(msg);
	if (content) (*env)->ReleaseStringUTFChars(env, content, s);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_LoginSuccess(JNIEnv *env, jclass c) { report(env, "LoginSuccess"); }
JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_LoginFailed(JNIEnv *env, jclass c) { report(env, "LoginFailed"); }
JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_UnbindSuccess(JNIEnv *env, jclass c) { report(env, "UnbindSuccess"); }
JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_UnbindFailed(JNIEnv *env, jclass c) { report(env, "UnbindFailed"); }
JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_QuickGame(JNIEnv *env, jclass c) { report(env, "QuickGame"); }

JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_SetIsLogining(JNIEnv *env, jclass c, jboolean flag)
{
	report(env, flag ? "SetIsLogining true" : "SetIsLogining false");
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_NativeInterface_WechatSendCallback(JNIEnv *env, jclass c, jint errcode)
{
	char msg[48];
	snprintf(msg, sizeof msg, "WechatSendCallback %d", (int) errcode);
	report(env, msg);
}
