/*
 * Calls MelleRelManager with a bare Activity and no App.startAndInit, so no platform plugin is
 * present. The ad and statistics tests compare the ordered call lists recorded by the AdService
 * and StatService singletons. Those lists show that a null parameter map is recorded as "{}" and
 * that init is recorded with the package name. The last two tests check that calls and results
 * with nothing behind them are skipped without callbacks or exceptions.
 */
package com.mellerel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import adservice.AdService;
import statservice.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's ad and statistics modules, and its state before the platform init. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Test
    public void adCallsReachTheConfiguredAdService() {
        // A plain Activity, not AppActivity, so no platform init runs in these tests.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MelleRelManager.getInstance().adInit(act, MelleRelPublicVariables.SP_URL_TYPE_CHINA);
        // A null map reaches the ad service as "{}", as the expected list shows.
        MelleRelManager.getInstance().adEvent("ad_login", null);
        MelleRelManager.getInstance().adEvent("ad_levelup", Collections.singletonMap("event_value", "6"));
        // onPauseGame with null still reaches the ad service as "pause".
        MelleRelManager.getInstance().onPauseGame(null);

        assertEquals(Arrays.asList("init com.ralnorix.jz", "event ad_login {}", "event ad_levelup {event_value=6}", "pause"),
                AdService.getInstance().received());
    }

    @Test
    public void statisticsCallsReachTheConfiguredStatisticsService() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<Integer>();
        MelleRelManager.getInstance().statisticsInit(act, MelleRelPublicVariables.SP_URL_TYPE_CHINA, (msg, code) -> codes.add(code));
        MelleRelManager.getInstance().statisticsOnResume();
        MelleRelManager.getInstance().statisticsOnCustomEvent("pay", Collections.singletonMap("amount", "6"));
        MelleRelManager.getInstance().statisticsError("crash", null);

        // The statistics init callback fires exactly once, with SUCCESS.
        assertEquals(Arrays.asList(ErrorCode.SUCCESS), codes);
        assertEquals(Arrays.asList("init com.ralnorix.jz", "resume", "event pay {amount=6}", "error crash {}"),
                StatService.getInstance().received());
    }

    @Test
    public void withoutPlatformPluginCallsAreSkipped() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MelleRelManager.getInstance().setActivity(act);
        final List<Integer> codes = new ArrayList<Integer>();
        // Without a platform plugin the exit callback is never invoked, so codes stays empty.
        MelleRelManager.getInstance().exit((msg, code) -> codes.add(code), null);

        assertFalse(MelleRelManager.getInstance().hasFloatWindow());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void resultsWithoutTheirCallbackAreDropped() {
        // No callbacks were registered here, so each result call below must return without
        // throwing; that is the whole check of this test.
        CallBackListenerManager callBacks = CallBackListenerManager.getInstance();
        callBacks.callShowLogoResult("end", ErrorCode.SUCCESS);
        callBacks.callLoginResult("{}", ErrorCode.SUCCESS);
        callBacks.callPayResult("paid", ErrorCode.SUCCESS);
        callBacks.callGetOrderIdSuccessResult("order", ErrorCode.SUCCESS, "MR1");
        callBacks.callOtherFunctionResult("onRestart", "", ErrorCode.SUCCESS);
    }
}
