/*
 * Feeds game data and game events through JniInterface's static setters and event methods after a
 * full start. It then checks three outputs: the ad service's recorded events, the MelleRelStat log
 * lines and the gardatro log. Call order matters, because each event is expected to carry the role
 * data set before it; level 5 and level 6, for example, give two different ad_levelup values.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adservice.AdService;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.App;

/** The engine's game events and game data, through YZJniInterface to the platform. */
@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {

	@Test
	public void eventsReachThePlatformAndTheAdService() {
		App.startAndInit();
		// Clearing keeps earlier start-up stat lines out of the list compared below.
		ShadowLog.clear();

		JniInterface.setGameDataAccountId("10001");
		JniInterface.setGameDataServerId("s1");
		JniInterface.setGameDataServerName("S1");
		JniInterface.setGameDataRoleId("r1");
		JniInterface.setGameDataRoleName("Hero");
		JniInterface.setGameDataRoleCreateTime("1700000000");
		JniInterface.setGameDataRoleLevel("5");
		JniInterface.onGameCheckVersionBegin();
		JniInterface.onGameCheckVersionEnd(true);
		JniInterface.onEnterLoginView();
		JniInterface.onEnterGame();
		JniInterface.onCreatRole();
		JniInterface.onLevelUp();
		// Raising the level to 6 before the second onLevelUp yields ad_levelup with 6 and, only
		// this time, ad_effectivelevel with 6.
		JniInterface.setGameDataRoleLevel("6");
		JniInterface.onLevelUp();
		JniInterface.onOpenMainPage();
		JniInterface.onFirstRecharge();
		JniInterface.onExitGame();

		assertEquals("10001", JniInterface.getGameDataAccountId());
		assertEquals("1001|jz", JniInterface.getExt1Config());
		// Only entries starting with "event " are compared; create-role carries the account id
		// 10001 as its value.
		assertEquals(Arrays.asList("event ad_login {}", "event ad_createrole {event_value=10001}",
				"event ad_levelup {event_value=5}", "event ad_levelup {event_value=6}",
				"event ad_effectivelevel {event_value=6}", "event ad_firstpay {}"),
				AdService.getInstance().received().stream().filter(e -> e.startsWith("event ")).collect(Collectors.toList()));
		// The third space-separated word of each stat message is the event name; onFirstRecharge
		// and onExitGame add no stat line here.
		assertEquals(Arrays.asList("game_check_version_begin", "game_check_version_end_success", "open_login",
				"enter_game", "create_role", "level_up", "level_up", "open_mainview"),
				ShadowLog.getLogsForTag("MelleRelStat").stream().map(l -> l.msg.split(" ")[2]).collect(Collectors.toList()));
		// onExitGame is observed only through the gardatro tag.
		assertTrue(ShadowLog.getLogsForTag("gardatro").stream().anyMatch(l -> l.msg.equals("onExitGame")));
	}
}
