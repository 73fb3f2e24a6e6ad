/*
 * Checks how SGGameProxy finishes init against the SDK server. The init helper runs the channel
 * start on a fresh activity and collects the results. Three cases are covered: the server answers
 * and the platform is set; the server is down, so a retry dialog appears and succeeds once the
 * server is back; the sign key is wrong, which fails with -1002 and offers no retry.
 */
package com.bririrex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Servers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SGGameProxyInitTest {
    private final List<SGResult> results = new ArrayList<SGResult>();

    @Before
    public void forgetPlatform() {
        // The proxy is a shared instance, so a platform set by an earlier test would hide a
        // missing one here.
        SGGameProxy.instance().platform = null;
    }

    /** Channel init as PluginImpl starts it; its end sends the proxy's request to the SDK server. */
    private void init(String signKey) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SGGameConfig config = new SGGameConfig();
        config.setProductId("jz");
        config.setSignKey(signKey);
        config.setLocation("test");
        SGGameProxy.instance().initWithConfig(activity, config, (result, bundle) -> results.add(result));
        SGGameProxy.instance().applicationInit(activity);
        SGGameProxy.instance().onCreate(activity);
    }

    private static AlertDialog retryDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog; a showing progress spinner must not count
        // as the retry dialog.
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void channelInitThenServerAnswerCompletesWithPlatform() {
        Servers.start();
        init("jzsignkey");
        Wait.until(() -> !results.isEmpty());
        assertTrue(results.get(0).isOK());
        assertEquals("dangle_jz", SGGameProxy.instance().platform);
        // Init also copies the configured product id into SGVar.productId.
        assertEquals("jz", SGVar.productId);
    }

    @Test
    public void serverDownOffersRetryThatSucceedsOnceItIsUp() {
        Servers.stop();
        init("jzsignkey");
        // With the server down, init neither succeeds nor fails; it waits on the user's choice in
        // the dialog.
        Wait.until(() -> retryDialog() != null);
        assertTrue(results.isEmpty());
        Servers.start();
        // The server is started before the click, so the retried request gets an answer.
        retryDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !results.isEmpty());
        assertTrue(results.get(0).isOK());
        assertEquals("dangle_jz", SGGameProxy.instance().platform);
    }

    @Test
    public void wrongSignKeyIsReportedAsFailureWithoutPlatform() {
        Servers.start();
        init("notthekey");
        Wait.until(() -> !results.isEmpty());
        // A bad sign key is reported as -1002 rather than retried: no platform is set and no retry
        // dialog appears.
        assertEquals(-1002, results.get(0).getCode());
        assertNull(SGGameProxy.instance().platform);
        assertNull(retryDialog());
    }
}
