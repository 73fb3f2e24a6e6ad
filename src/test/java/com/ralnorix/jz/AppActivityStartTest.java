package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.utils.UpdateVersionUtils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;
import testsupport.Engine;

@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {

	@Test
	public void startShowsTheEngineViewAndFinishesThePlatformInit() {
		AppActivity activity = App.startAndInit().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's GL view is the first child of the content view.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		// The start also launches FGService.
		assertEquals(FGService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// the first start records the package's version for the update check
		assertEquals("1.0.0", UpdateVersionUtils.GetInstance().getPackageVersion());
		assertEquals("1.0.0", UpdateVersionUtils.GetInstance().getLocalVersion());
		assertTrue(JniInterface.isMellerelInitFinished);

		// the engine library is bound: a message to the engine reaches its native side
		JniInterface.mHandler.sendEmptyMessage(6);
		// This waits until the native side records "QuickGame", which it can do only if the engine
		// library is loaded.
		Engine.await("QuickGame");
	}
}
