/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib, outside this project): no
 * renderer; queueEvent runs each event, in order, on the stand-in's own GL thread, where the
 * engine's natives are called.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public static boolean disableMultiTouchesFlag = false;

	private static Cocos2dxGLSurfaceView sInstance = null;

	private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	@Override
	public void queueEvent(Runnable r) {
		// One thread serves all views; GLSurfaceView gives each view its own.
		sGLThread.execute(r);
	}
}
