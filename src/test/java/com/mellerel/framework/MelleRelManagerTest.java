/*
 * Checks MelleRelManager after App.startAndInit has started the AppActivity and finished the
 * platform init, which the @Before method sets up for every test. Each test calls the singleton
 * facade with lambda callbacks that append to local lists. It then polls with Wait.until, or runs
 * the main looper, until the asynchronous results arrive. Several assertions pin values from the
 * app's configuration and manifest, such as channel 1001, the EXT2 product map and the version
 * strings.
 */
package com.mellerel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.LanguageManager;
import com.ralnorix.jz.AppActivity;
import com.ralnorix.jz.JniInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;
import testsupport.Wait;

/** The facade MelleRelManager (the game's MelleRelOpenApi) on the started, initialised app. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelManagerTest {
    /**
     * The manager is a singleton, so state that one call leaves behind, such as the URL type or
     * the login timing, is seen by later calls in the same test.
     */
    private final MelleRelManager manager = MelleRelManager.getInstance();
    private AppActivity act;

    @Before
    public void startApp() {
        // Runs before every test, so each test starts with an activity whose platform init has
        // already reported success.
        act = App.startAndInit().get();
    }

    @Test
    public void initReportsSuccessToTheGame() {
        // set by the game's IPlatformInitCallBack on ErrorCode.SUCCESS only
        assertTrue(JniInterface.isMellerelInitFinished);
    }

    @Test
    public void secondLoginWithin2sIsRefused() throws Exception {
        // Results are appended in callback order, and the expected string below depends on that
        // order.
        final List<String> results = new ArrayList<String>();
        manager.login((ret, code) -> results.add("first " + code));
        // Issued right after the first login, inside the 2 s window, so it is expected never to
        // add a "second" entry.
        manager.login((ret, code) -> results.add("second " + code));
        Wait.until(() -> !results.isEmpty());
        // Sleeping 2000 ms after the first result puts the third call outside the window, so it is
        // accepted.
        Thread.sleep(2000);
        manager.login((ret, code) -> results.add("third " + code));
        // Waits for two entries, then the string check confirms they are the first and third
        // logins, both with code 0.
        Wait.until(() -> results.size() == 2);

        assertEquals("[first 0, third 0]", results.toString());
    }

    @Test
    public void urlTypeKeepsItsFirstValue() {
        // The start already chose the China type, so this later request for the test type must
        // leave China and its timeout in place and only show the difference toast.
        MelleRelManager.setSPUrlType(act, MelleRelPublicVariables.SP_URL_TYPE_TEST);

        assertEquals(MelleRelPublicVariables.SP_URL_TYPE_CHINA, MelleRelPublicVariables.SP_URL_TYPE);
        assertEquals(MelleRelPublicVariables.HTTP_TIME_OUT_CHINA, MelleRelPublicVariables.httpTimeOut);
        assertEquals(LanguageManager.get().URL_TYPE_DIFF, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformConfigGivesTheConfigsValues() {
        // The ext1 value is read through JniInterface and EXT2 through the facade; an unknown key
        // returns the caller's default, here "none".
        assertEquals("1001|jz", JniInterface.getExt1Config());
        assertEquals("{\"jz_gem_60\":\"jz_op_gem_60\"}", manager.getPlatformConfig(MelleRelPublicVariables.EXT2, "0"));
        assertEquals("none", manager.getPlatformConfig("no_such_key", "none"));
    }

    @Test
    public void channelIdComesFromTheManifest() {
        assertEquals("1001", manager.getChannelId());
    }

    @Test
    public void deviceDataCarriesDeviceAndVersions() throws Exception {
        JSONObject data = new JSONObject(manager.getDeviceData());

        assertEquals(manager.getDeviceUUID(), data.getString("device_id"));
        // Calling twice checks that the UUID stays the same between calls.
        assertEquals(manager.getDeviceUUID(), manager.getDeviceUUID());
        assertEquals("4.2.1", data.getString("login_version"));
        assertEquals("1.0.3|1.0.3", data.getString("plugin_version"));
        assertEquals("2.1.0|2.1.0", data.getString("framework_version"));
        assertEquals("android", data.getString("os"));
    }

    @Test
    public void gameEventsGoByName() {
        // Clearing first makes the count below cover only these two events, so the unknown event
        // name must add no MelleRelStat line.
        ShadowLog.clear();
        manager.onGameEvent("levelUp", new GameData());
        manager.onGameEvent("noSuchEvent", new GameData());

        assertEquals(1, ShadowLog.getLogsForTag("MelleRelStat").size());
        assertTrue(ShadowLog.getLogsForTag("MelleRelStat").get(0).msg.contains(MelleRelPublicVariables.STAT_EVENT_LEVEL_UP));
    }

    @Test
    public void otherFunctionOnRestartReportsBack() {
        final List<String> results = new ArrayList<String>();
        // Only onRestart answers, echoing the name, the param and code 0; the unknown function
        // gets no callback, so its lambda never runs.
        manager.callOtherFunction("onRestart", "p", (name, param, code) -> results.add(name + " " + param + " " + code));
        manager.callOtherFunction("onSomethingElse", "p", (name, param, code) -> results.add(name));

        assertEquals("[onRestart p 0]", results.toString());
    }

    @Test
    public void logoWithImageEndsAfter2s() throws Exception {
        final List<String> results = new ArrayList<String>();
        Thread.sleep(2100); // the app's own splash at start ends first (one splash callback is kept)
        // Idling after the sleep runs the start-up splash's pending end, so results can only
        // receive this call's callback.
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.currentTimeMillis();
        manager.showLogo(act, (msg, code) -> results.add(msg));
        // With the image present nothing is reported synchronously; the end arrives at least 2000
        // ms after start.
        assertTrue(results.isEmpty());
        Wait.until(() -> !results.isEmpty());

        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(LanguageManager.get().SHOW_LOGO_END_WITH_LOGO, results.get(0));
    }

    @Test
    public void logoWithoutImageEndsAtOnce() {
        final List<String> results = new ArrayList<String>();
        // A missing image ends synchronously, so results.get(0) is read without waiting.
        manager.showLogo(act, "no_such_image.png", (msg, code) -> results.add(msg));

        assertEquals(LanguageManager.get().SHOW_LOGO_END_WITHOUT_LOGO, results.get(0));
    }

    @Test
    public void exitReportsThePluginsCode() {
        final List<Integer> codes = new ArrayList<Integer>();
        // The plugin's exit code, 103 here, is passed to the callback unchanged, and the activity
        // is finished as well.
        manager.exit((msg, code) -> codes.add(code), new GameData());
        Wait.until(() -> !codes.isEmpty());

        assertEquals(Integer.valueOf(103), codes.get(0));
        assertTrue(act.isFinishing());
    }
}
