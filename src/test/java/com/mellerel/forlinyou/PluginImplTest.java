/*
 * Drives PluginImpl the way the game does, through MelleRelManager and JniInterface, against the
 * channel and the servers. Login, logout and pay calls go through pastThrottle first, because the
 * facade rejects repeats within 2 s. Asynchronous results are collected in lists or awaited as
 * engine messages. Tokens and tickets come back as Base64 JSON and are unpacked with decode.
 */
package com.mellerel.forlinyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bririrex.game.model.SGVar;
import com.downjoy.Downjoy;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.ralnorix.jz.JniInterface;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.PlatformServer;
import testsupport.App;
import testsupport.Engine;
import testsupport.Servers;
import testsupport.Wait;

/** The platform plug-in PluginImpl, driven as the game drives it, over the channel and servers. */
@RunWith(RobolectricTestRunner.class)
public class PluginImplTest {
    /**
     * Static because JUnit makes a new instance per test, while the throttle spans tests.
     */
    private static long lastThrottled = 0;
    private final MelleRelManager manager = MelleRelManager.getInstance();

    @Before
    public void startApp() {
        App.startAndInit();
    }

    /** The facade refuses a second login, logout or pay within 2 s of the wall clock. */
    private static void pastThrottle() throws InterruptedException {
        // Uses 2100 ms, a 100 ms margin over the 2 s window. Example: last call at 10000, now
        // 11000: wait 1100 ms.
        long wait = lastThrottled + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        // Taken after the sleep, so it marks the time the throttled call is about to be made.
        lastThrottled = System.currentTimeMillis();
    }

    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.getDecoder().decode(base64), "UTF-8"));
    }

    private String loginMode1() throws Exception {
        final List<String> results = new ArrayList<String>();
        pastThrottle();
        // The callback receives (ret, code), and the test stores it as "code ret", so the code
        // comes first.
        manager.login((ret, code) -> results.add(code + " " + ret));
        Wait.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void loginMode1HandsOnTheTokenOfTheChannelLogin() throws Exception {
        String[] result = loginMode1().split(" ");
        // The token has two Base64 layers: the outer JSON holds isdebug plus data, which is itself
        // Base64 JSON carrying the uid.
        JSONObject token = decode(result[1]);

        assertEquals("0", result[0]);
        assertEquals("0", token.getString("isdebug"));
        assertEquals("10001", decode(token.getString("data")).getString("uid"));
    }

    @Test
    public void loginMode2VerifiesWithThePlatformServer() throws Exception {
        pastThrottle();
        // Mode 2 login: the result reaches the engine as the message LoginSuccess instead of
        // through a callback.
        JniInterface.Login();
        Engine.await("LoginSuccess");

        assertEquals("10001", JniInterface.getUid());
        // The ticket is Base64 JSON, while the login data is plain JSON; both carry user_id.
        assertEquals("10001", decode(JniInterface.getOsdkTicket()).getString("user_id"));
        assertEquals("10001", new JSONObject(JniInterface.getLoginData()).getString("user_id"));
    }

    @Test
    public void logoutReportsTheChannelsLogout() throws Exception {
        pastThrottle();
        JniInterface.Login();
        Engine.await("LoginSuccess");
        // Login and logout share the throttle, so the logout needs its own wait.
        pastThrottle();
        JniInterface.logout();
        // type 109 after a mode 2 login: the game posts its message 3 (the engine's UnbindFailed)
        Engine.await("UnbindFailed");

        // A logout clears the uid to an empty string.
        assertEquals("", JniInterface.getUid());
    }

    @Test
    public void verifyFailsWhenThePlatformServerIsDown() {
        final List<Integer> codes = new ArrayList<Integer>();
        Servers.stop();
        // Verifies directly, bypassing login, with a token built from an empty JSON object.
        MelleRelComImpl.loginVerify("", MelleRelComImpl.generateTokenEx("{}"), (ret, result) -> codes.add(ret));
        Wait.until(() -> !codes.isEmpty());
        // Restarted before the assertion, so a failing assertion does not leave the servers down
        // for later tests.
        Servers.start();

        assertEquals(Integer.valueOf(ErrorCode.LOGIN_FAILED), codes.get(0));
    }

    private List<String> pay(String productId) throws Exception {
        final List<String> results = new ArrayList<String>();
        GameData role = new GameData();
        role.setAccountId("10001");
        role.setRoleId("r1");
        pastThrottle();
        // Amount 6 with the role in GameData. The order the platform server keeps must carry these
        // values.
        manager.pay(6, productId, "60 gems", "gems", "10", "gem", "gems", "cp", 0, new IPayCallBack() {
            @Override
            public void onGetOrderIdSuccess(String msg, int code, String orderId) {
                results.add(orderId);
            }

            @Override
            public void onFinished(String msg, int code) {
                results.add(code + " " + msg);
            }
        }, role);
        // The order id arrives first. The wait ends on the onFinished entry, whose message
        // contains "gardatro".
        Wait.until(() -> results.size() > 0 && results.get(results.size() - 1).contains("gardatro"));
        return results;
    }

    @Test
    public void payGetsAKeptOrderThenPaysThroughTheChannel() throws Exception {
        Downjoy.setNextStatus(2000);
        List<String> results = pay("jz_gem_60");
        // results[0] is the order id, used to fetch the order the platform server kept.
        JSONObject order = PlatformServer.keptOrder(results.get(0));

        assertEquals("0 gardatro pay success", results.get(1));
        assertEquals("jz_gem_60", order.getString("product_id"));
        assertEquals(6, order.getInt("amount"));
        assertEquals("r1", order.getString("role_id"));
    }

    @Test
    public void payStaysUnpaidWhenTheChannelDeclines() throws Exception {
        // No status is set for the channel, so it declines and the payment ends as PAY_FAILED.
        List<String> results = pay("jz_gem_60");

        assertEquals(ErrorCode.PAY_FAILED + " gardatro pay failed", results.get(1));
    }

    @Test
    public void payFailsWithoutOrderWhenThePlatformServerIsDown() throws Exception {
        Servers.stop();
        try {
            // With no order, onGetOrderIdSuccess never runs, so the list holds only the failure.
            assertEquals("[" + ErrorCode.PAY_FAILED + " gardatro get order failed]", pay("jz_gem_60").toString());
        } finally {
            // Restarted in finally because a failed assertion would otherwise leave the servers
            // down.
            Servers.start();
        }
    }

    @Test
    public void floatWindowOpensThroughTheChannel() {
        // Clears earlier logs, so only this call's log can match.
        ShadowLog.clear();
        JniInterface.openFloatWindow();

        assertTrue(ShadowLog.getLogsForTag("gardatro").stream().anyMatch(l -> l.msg.equals("openFloatWindow")));
    }

    @Test
    public void platformCentreOpensTheChannelsMemberCentre() {
        assertTrue(manager.hasPlatformCenter());
        manager.enterPlatformCenter(new GameData());
        // The member centre opens asynchronously, so the test polls for the dialog.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Downjoy member centre", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void roleDataIsSubmittedOncePerLogin() throws Exception {
        loginMode1();
        // Cleared so any submission shows up as a change of name.
        SGVar.meUser.name = "";
        JniInterface.onOpenMainPage(); // no role yet: nothing to submit
        assertEquals("", SGVar.meUser.getName());

        JniInterface.setGameDataRoleId("r1");
        JniInterface.setGameDataRoleName("Hero");
        JniInterface.setGameDataServerName("S1");
        JniInterface.onCreatRole(); // isdirect: submitted at creation
        assertEquals("Hero", SGVar.meUser.getName());
        assertEquals("S1", SGVar.serverName);

        JniInterface.setGameDataRoleName("Renamed");
        JniInterface.setGameDataRoleLevel("6");
        JniInterface.onLevelUp();
        JniInterface.onOpenMainPage();
        // Still "Hero": after the one submission at creation, a level-up and a main-page open in
        // the same login submit nothing.
        assertEquals("Hero", SGVar.meUser.getName());

        // A new login allows one more submission, and the main-page open sends the renamed role.
        loginMode1();
        JniInterface.onOpenMainPage();
        assertEquals("Renamed", SGVar.meUser.getName());
    }
}
