/*
 * Drives the Downjoy channel through SGGameProxy under Robolectric. Before each test, initChannel
 * starts the servers, initialises the proxy on a fresh activity and waits for a successful init.
 * Results arrive asynchronously through listeners that append to per-test lists, which Wait.until
 * polls. Before each call whose outcome a test checks, Downjoy.setNextStatus picks the status for
 * that call, so the success, failure and cancel paths can be driven.
 */
package com.bririrex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.downjoy.Downjoy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Servers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DownjoyChannelTest {
    /**
     * JUnit makes a new instance per test, so these lists start empty each time.
     */
    private final List<SGResult> logins = new ArrayList<SGResult>();
    private final List<SGResult> logouts = new ArrayList<SGResult>();
    private final List<SGResult> pays = new ArrayList<SGResult>();
    /**
     * One shared proxy instance serves every test.
     */
    private final SGGameProxy proxy = SGGameProxy.instance();
    private Activity activity;

    @Before
    public void initChannel() {
        // Init only reports success once the server answers (see SGGameProxyInitTest), so the
        // servers must be up first.
        Servers.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SGGameConfig config = new SGGameConfig();
        config.setProductId("jz");
        config.setSignKey("jzsignkey");
        config.setLocation("cn");
        final List<SGResult> inits = new ArrayList<SGResult>();
        proxy.initWithConfig(activity, config, (result, bundle) -> inits.add(result));
        // Registered before any login or logout, so their results reach logins and logouts.
        proxy.setUserListener(activity, new SGUserListenerInf() {
            @Override
            public void onLogin(SGResult result) {
                logins.add(result);
            }

            @Override
            public void onLogout(SGResult result) {
                logouts.add(result);
            }
        });
        // Same order as the channel start in SGGameProxyInitTest: applicationInit, then onCreate.
        proxy.applicationInit(activity);
        proxy.onCreate(activity);
        Wait.until(() -> !inits.isEmpty());
        assertTrue(inits.get(0).isOK());
    }

    /**
     * The amount is in fen: 600 fen shows up as money=6.0 in the pay result.
     */
    private void payFixed(int fen, String orderId) {
        proxy.payFixed(activity, "gems", "p1", fen, 1, orderId, result -> pays.add(result));
        Wait.until(() -> !pays.isEmpty());
    }

    @Test
    public void loginCarriesTokenUidSdkVersionAndPlatform() throws Exception {
        proxy.login(activity, null);
        Wait.until(() -> !logins.isEmpty());
        // 1000 is the code the proxy gives a successful login here.
        assertEquals(1000, logins.get(0).getCode());
        JSONObject login = new JSONObject(logins.get(0).getMsg());
        assertEquals("10001", login.getString("uid"));
        assertTrue(login.getString("token").startsWith("10001gardaTroSPR"));
        // The token may not contain '+'.
        assertFalse(login.getString("token").contains("+"));
        assertEquals("4.2.3", login.getString("sdkVersion"));
        assertEquals("dangle_jz", login.getString("platform"));
    }

    @Test
    public void failedAndCancelledLoginsAreFailures() {
        Downjoy.setNextStatus(2001);
        proxy.login(activity, null);
        // Waits for the first result before the second login, so each status is paired with its
        // own result.
        Wait.until(() -> logins.size() == 1);
        Downjoy.setNextStatus(2002);
        proxy.login(activity, null);
        Wait.until(() -> logins.size() == 2);
        // The first message means login failed (status 2001); the second means login cancelled
        // (status 2002).
        assertEquals("登录失败", logins.get(0).getMsg());
        assertEquals("登陆取消", logins.get(1).getMsg());
        assertFalse(logins.get(0).isOK() || logins.get(1).isOK());
    }

    @Test
    public void logoutErrorIsAFailureAndALaterLogoutSucceeds() throws Exception {
        Downjoy.setNextStatus(2001);
        proxy.logout(activity, null);
        Wait.until(() -> logouts.size() == 1);
        assertFalse(logouts.get(0).isOK());
        assertTrue(new JSONObject(logouts.get(0).getMsg()).getString("msg").startsWith("logout failed"));
        // Without a new status the next logout succeeds, so the earlier failure leaves no lasting
        // state.
        proxy.logout(activity, null);
        Wait.until(() -> logouts.size() == 2);
        assertTrue(logouts.get(1).isOK());
    }

    @Test
    public void fixedPayIsUnpaidByDefaultAndDoesNotSpoilALaterLogout() {
        // No status is set, so the payment is reported as unpaid.
        payFixed(600, "ORDER1");
        assertFalse(pays.get(0).isOK());
        proxy.logout(activity, null);
        Wait.until(() -> !logouts.isEmpty());
        assertTrue(logouts.get(0).isOK());
    }

    @Test
    public void paidFixedPayIsOkWithTheAmountInYuan() throws Exception {
        // Status 2000 marks the payment as paid.
        Downjoy.setNextStatus(2000);
        payFixed(600, "ORDER2");
        assertTrue(pays.get(0).isOK());
        JSONObject pay = new JSONObject(pays.get(0).getMsg());
        // 600 fen / 100 = 6.0 yuan, joined after the order id.
        assertEquals("order=ORDER2&money=6.0", pay.getString("data"));
        assertEquals(2000, pay.getInt("status"));
    }

    @Test
    public void unfixedPayLeavesTheAmountToTheUserAndIsUnpaidByDefault() throws Exception {
        // Calls DANGLECharger directly. Although 600 is passed, the data shows money=0.0: the user
        // chooses the amount.
        DANGLECharger.instance().payUnFixed(activity, new SGPayParam("gems", "gems", 600, "ORDER3", result -> pays.add(result)));
        Wait.until(() -> !pays.isEmpty());
        assertFalse(pays.get(0).isOK());
        assertEquals("order=ORDER3&money=0.0", new JSONObject(pays.get(0).getMsg()).getString("data"));
    }

    @Test
    public void confirmedExitDestroysTheChannelAndFinishesTheActivity() {
        final List<String> exits = new ArrayList<String>();
        // A confirmed exit must call onExit, not onNo3rdExiterProvide.
        proxy.exit(activity, new SGExitCallbackInf() {
            @Override
            public void onExit() {
                exits.add("exit");
            }

            @Override
            public void onNo3rdExiterProvide() {
                exits.add("no exiter");
            }
        });
        Wait.until(() -> !exits.isEmpty());
        assertEquals("exit", exits.get(0));
        // After exit, the wrapper no longer holds a Downjoy instance.
        assertNull(DANGLEWrapper.instance().downjoy);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userCentreOpensTheMemberCentre() {
        // The proxy must report a user centre before the test opens it.
        assertTrue(proxy.isHasUserCenter());
        proxy.userCenter(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Downjoy member centre", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void roleCreateUpgradeAndReportCallBack() {
        final List<String> calls = new ArrayList<String>();
        SGRoleOptCallBackInf roleCallBack = new SGRoleOptCallBackInf() {
            @Override
            public void onUpgrade(SGResult result) {
                calls.add("upgrade " + result.isOK());
            }

            @Override
            public void onCreate(SGResult result) {
                calls.add("create " + result.isOK());
            }
        };
        proxy.createRole(activity, "hero", "", "", roleCallBack);
        proxy.upgradeRole(activity, "hero", "2", "", "", roleCallBack);
        proxy.reportOptData(activity, "hero", "r1", "2", "3", "", "", result -> calls.add("report " + result.isOK()));
        // No waiting here: all three callbacks must have run before the calls return, in create,
        // upgrade, report order.
        assertEquals("[create true, upgrade true, report true]", calls.toString());
    }
}
