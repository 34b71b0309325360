/*
 * Drives WestsideStory in three ways: as the game does, through handle() with JSON messages; as
 * the host does, through the ActivityController's lifecycle steps; and as the SDK does, through
 * direct calls on PlatformSDKCallBack. Two log tags record the results: HJRSDKKit lists each call
 * the activity makes into the SDK core, and Cocos2dxHelper lists each message sent to the game.
 * The SDK core logs each call and answers through its callback before returning, so everything a
 * call causes is already in the log when handle() returns.
 */
package com.drasano.westsidestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * WestsideStory as the host starts it and the game talks to it: the SDK's answers come back
 * through PlatformSDKCallBack, and what the game got is read from what Cocos2dxHelper.sendAlert2
 * logged.
 */
@RunWith(RobolectricTestRunner.class)
public class WestsideStoryTest {

	/**
	 * A complete pay message. payAsksTheSdkAndReportsTheAnswer expects pid 3, price 6, orderid o1
	 * and pname gems to reach the SDK as productid, amount, appOrderId and productName.
	 */
	private static final String PAY = "{\"type\":\"sdk_pay\",\"data\":{\"pid\":3,\"price\":6,\"orderid\":\"o1\",\"pname\":\"gems\"}}";

	/**
	 * Kept so lifeCycleReachesTheSdk can run further lifecycle steps on the same activity.
	 */
	private ActivityController<WestsideStory> controller;
	private WestsideStory activity;

	@Before
	public void start() {
		// The flag is static and outlives each test, so it is reset before setup;
		// startsWithTheGameViewAfterSdkInit then shows that setup itself sets it again.
		WestsideStory.hasInitSuccess = false;
		controller = Robolectric.buildActivity(WestsideStory.class).setup();
		activity = controller.get();
		// Drops what setup logged, such as the SDK init line, so the exact-list assertions count
		// only what each test causes.
		ShadowLog.clear();
	}

	@Test
	public void startsWithTheGameViewAfterSdkInit() {
		assertTrue(WestsideStory.hasInitSuccess);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child of the content frame is the view that Cocos2dxActivity.onCreate passed
		// to setContentView.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void newLoginSendsTheSdkAccount() throws JSONException {
		// With no stored user, the activity opens the SDK login, which answers success at once;
		// the activity should then send exactly one sdk_login message.
		activity.handle("{\"type\":\"new_login\"}");

		assertEquals(Arrays.asList("login opened"), log("HJRSDKKit"));
		List<JSONObject> sent = toGame();
		assertEquals(1, sent.size());
		assertEquals("sdk_login", sent.get(0).getString("type"));
		JSONObject data = sent.get(0).getJSONObject("data");
		assertFalse(data.getString("sdk_uid").isEmpty());
		assertFalse(data.getString("sdk_token").isEmpty());
		assertFalse(data.getString("open_id").isEmpty());
		assertEquals(WestsideStory.sdkObj.Base.getCurrentCp(), data.getString("kf_channel"));
		assertEquals("login success", data.getString("ret_msg"));
	}

	@Test
	public void storedUserIsSentOnceFromTheCache() throws JSONException {
		activity.handle("{\"type\":\"new_login\"}");
		String uid = toGame().get(0).getJSONObject("data").getString("sdk_uid");
		ShadowLog.clear();

		// The second new_login makes no SDK call, resends the stored uid and clears mUser, so the
		// third must open the login again.
		activity.handle("{\"type\":\"new_login\"}");
		assertTrue(log("HJRSDKKit").isEmpty());
		assertEquals(uid, toGame().get(0).getJSONObject("data").getString("sdk_uid"));
		assertNull(activity.mUser);

		activity.handle("{\"type\":\"new_login\"}");
		assertEquals(Arrays.asList("login opened"), log("HJRSDKKit"));
	}

	@Test
	public void returnLoginLogsOut() throws JSONException {
		activity.handle("{\"type\":\"new_login\"}");
		ShadowLog.clear();

		activity.handle("{\"type\":\"return_login\"}");

		assertEquals(Arrays.asList("logout"), log("HJRSDKKit"));
		assertEquals(Arrays.asList("{\"type\":\"sdk_logout\"}"), log("Cocos2dxHelper"));
		assertNull(activity.mUser);
	}

	@Test
	public void failedLoginReopensLoginAndFailedLogoutKeepsTheUser() {
		PlatformSDKCallBack callBack = new PlatformSDKCallBack(activity);
		// Code 0 is a failed login; the test expects login to reopen, and the reopened login
		// answers success at once, so a user is held when the failed logout (code 0) is checked.
		callBack.loginCallBack("", "", "", "", false, 0, "cancelled");
		assertEquals(Arrays.asList("login opened"), log("HJRSDKKit"));
		ShadowLog.clear();

		callBack.logoutCallBack(0, "failed");
		assertNotNull(activity.mUser);
		assertTrue(log("Cocos2dxHelper").isEmpty());
	}

	@Test
	public void logoutThroughLoginCallBackDropsTheUser() {
		activity.handle("{\"type\":\"new_login\"}");
		ShadowLog.clear();

		// isLogout true with code 1 counts as a logout even though it arrives through
		// loginCallBack.
		new PlatformSDKCallBack(activity).loginCallBack("uid9", "", "token9", "name9", true, 1, "logout");
		assertEquals(Arrays.asList("{\"type\":\"sdk_logout\"}"), log("Cocos2dxHelper"));
		assertNull(activity.mUser);

		activity.handle("{\"type\":\"new_login\"}");
		assertEquals(Arrays.asList("login opened"), log("HJRSDKKit"));
	}

	@Test
	public void userInfoOpensTheSdkAccountScreen() {
		activity.handle("{\"type\":\"sdk_userinfo\"}");

		assertEquals(Arrays.asList("userCenter opened"), log("HJRSDKKit"));
	}

	@Test
	public void payAsksTheSdkAndReportsTheAnswer() throws JSONException {
		activity.handle(PAY);
		// ParamsContainer keeps insertion order, so this string fixes the order in which the
		// activity puts the fields, with productdesc empty and extInfo set to android.
		assertEquals(Arrays.asList("pay {amount=6, product_num=1, appOrderId=o1, productid=3, productName=gems, productdesc=, extInfo=android}"), log("HJRSDKKit"));
		// Billing answers code 0 until setPaidForTest(true) is called, so the first attempt ends
		// with pay_failed.
		assertEquals(Arrays.asList("{\"type\":\"pay_failed\"}"), log("Cocos2dxHelper"));
		ShadowLog.clear();

		WestsideStory.sdkObj.Pay.setPaidForTest(true);
		activity.handle(PAY);

		// Index 0 is the pay line. After a paid answer the activity reports type 1 with the game's
		// orderid as ordernumber and pname as productdesc.
		assertEquals("onDatas 1 {amount=6, ordernumber=o1, productdesc=gems}", log("HJRSDKKit").get(1));
		List<JSONObject> sent = toGame();
		assertEquals("pay_success", sent.get(0).getString("type"));
		assertEquals("o1", sent.get(0).getJSONObject("data").getString("orderid"));
	}

	@Test
	public void roleEventsReachTheSdkCollections() {
		String params = "{\"user_id\":\"r1\",\"user_name\":\"Tony\",\"level\":7,\"server_id\":\"s1\",\"server_name\":\"West\"}";
		for (String event : new String[] {"kf_create_role", "kf_enter_game", "kf_level_up"}) {
			activity.handle("{\"type\":\"track_event\",\"data\":{\"event\":\"" + event + "\",\"params\":" + params + "}}");
		}

		// Types 2, 3 and 4 are create role, enter game and role upgrade. Only the enter-game
		// report carries role_level in full, and the level-up report carries role_level alone.
		assertEquals(Arrays.asList(
				"onDatas 2 {role_id=r1, role_name=Tony, serverno=s1, role_server_name=West}",
				"onDatas 3 {role_id=r1, role_name=Tony, role_level=7, serverno=s1, role_server_name=West}",
				"onDatas 4 {role_level=7}"), log("HJRSDKKit"));
		assertTrue(log("Cocos2dxHelper").isEmpty());
	}

	@Test
	public void messagesWithoutAJobReachNeitherGameNorSdk() {
		// Unhandled types, text that is not JSON, an event name outside the three kf_ events, and
		// four pay messages that each lack one of pid, price, orderid or pname. None of them may
		// throw out of handle().
		String[] messages = {
				"{\"type\":\"switch_login\"}",
				"{\"type\":\"account_changed\",\"data\":\"x\"}",
				"{\"type\":\"get_devicetoken\"}",
				"{\"type\":\"unknown\"}",
				"not json",
				"{\"type\":\"track_event\",\"data\":{\"event\":\"level_up\",\"params\":{\"level\":7}}}",
				"{\"type\":\"sdk_pay\",\"data\":{\"price\":6,\"orderid\":\"o1\",\"pname\":\"gems\"}}",
				"{\"type\":\"sdk_pay\",\"data\":{\"pid\":3,\"orderid\":\"o1\",\"pname\":\"gems\"}}",
				"{\"type\":\"sdk_pay\",\"data\":{\"pid\":3,\"price\":6,\"pname\":\"gems\"}}",
				"{\"type\":\"sdk_pay\",\"data\":{\"pid\":3,\"price\":6,\"orderid\":\"o1\"}}"};
		for (String message : messages) {
			activity.handle(message);
		}

		assertTrue(log("HJRSDKKit").isEmpty());
		assertTrue(log("Cocos2dxHelper").isEmpty());
	}

	@Test
	public void backRunsTheSdkExitAndOtherKeysPass() {
		// Non-back keys return false so they pass on to the default handling.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertEquals(Arrays.asList("exitGame"), log("HJRSDKKit"));
		// ShadowProcess records the kill instead of performing it, so the test process survives.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backBeforeInitFinishesAndKillsAndOtherKeysPass() {
		// Set after setup, so only the back-key path sees the SDK as not initialised.
		WestsideStory.hasInitSuccess = false;

		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(log("HJRSDKKit").isEmpty());
	}

	@Test
	public void lifeCycleReachesTheSdk() {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		// ORIENTATION_LANDSCAPE is 2, which is why the SDK logs "onConfigurationChanged 2".
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

		controller.newIntent(new Intent()).saveInstanceState(new Bundle()).configurationChange(landscape)
				.pause().resume().pause().stop().destroy();

		// The list follows the controller's call order; an Intent with no data prints as "Intent {
		// }".
		assertEquals(Arrays.asList("onNewIntent Intent {  }", "onSaveInstanceState",
				"onConfigurationChanged 2", "onPause", "onResume", "onPause", "onStop", "onDestroy"), log("HJRSDKKit"));
		// containsAll ignores how often each line appears, and pause runs twice.
		assertTrue(log("TalkingDataGA").containsAll(Arrays.asList("onPause WestsideStory", "onResume WestsideStory")));
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		// Messages come back in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<JSONObject> toGame() throws JSONException {
		List<JSONObject> sent = new ArrayList<JSONObject>();
		for (String message : log("Cocos2dxHelper")) {
			// Throws JSONException if any message to the game is not JSON.
			sent.add(new JSONObject(message));
		}
		return sent;
	}
}
