/*
 * Stand-in for the channel's login and billing SDK, which no registry serves. It opens no screen
 * and reaches no server: each call is logged under the tag "HJRSDKKit" and answered at once
 * through the callback that initHJRPlateform keeps. Login gives a stand-in account; billing
 * answers unpaid unless a test's own call to Pay.setPaidForTest(true) says otherwise.
 */
package com.hjr.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

import java.util.UUID;

public class HJRSDKKitPlateformCore {

	private static final String TAG = "HJRSDKKit";
	private static final String CHANNEL = "standin";

	private final HJRSDKKitPlateformCallBack callBack;

	public final PlateformBase Base = new PlateformBase();
	public final PlateformUser User = new PlateformUser();
	public final PlateformPay Pay = new PlateformPay();
	public final PlateformCollections Collections = new PlateformCollections();
	public final PlateformLifeCycle LifeCycle = new PlateformLifeCycle();

	private HJRSDKKitPlateformCore(HJRSDKKitPlateformCallBack callBack) {
		this.callBack = callBack;
	}

	public static HJRSDKKitPlateformCore initHJRPlateform(Activity activity, HJRSDKKitPlateformCallBack callBack) {
		Log.i(TAG, "init " + activity.getClass().getSimpleName());
		HJRSDKKitPlateformCore core = new HJRSDKKitPlateformCore(callBack);
		callBack.initCallBack(1, "init success");
		return core;
	}

	public class PlateformBase {

		public String getCurrentCp() {
			return CHANNEL;
		}

		/** Stands for the SDK's exit dialog, confirmed. */
		public void exitGame(Activity activity) {
			Log.i(TAG, "exitGame");
			callBack.exitGameCallBack(1, "exit confirmed");
		}
	}

	public class PlateformUser {

		private int accounts = 0;

		/** Stands for the SDK's login screen: each login signs in a new stand-in account. */
		public void login(Activity activity) {
			accounts++;
			Log.i(TAG, "login opened");
			callBack.loginCallBack("uid" + accounts, "", UUID.randomUUID().toString(), "player" + accounts, false, 1, "login success");
		}

		public void logout() {
			Log.i(TAG, "logout");
			callBack.logoutCallBack(1, "logout success");
		}

		/** Stands for the SDK's account screen. */
		public void userCenter() {
			Log.i(TAG, "userCenter opened");
		}
	}

	public class PlateformPay {

		private boolean paid = false;

		/** Only a test calls this: billing answers unpaid until it does. */
		public void setPaidForTest(boolean paid) {
			this.paid = paid;
		}

		public void pay(ParamsContainer params) {
			Log.i(TAG, "pay " + params);
			callBack.payCallBack("SO" + System.currentTimeMillis(), paid ? 1 : 0, paid ? "paid" : "unpaid");
		}
	}

	public class PlateformCollections {

		public void onDatas(int type, ParamsContainer params) {
			Log.i(TAG, "onDatas " + type + " " + params);
		}
	}

	public class PlateformLifeCycle {

		public void onPause() {
			Log.i(TAG, "onPause");
		}

		public void onResume() {
			Log.i(TAG, "onResume");
		}

		public void onStop() {
			Log.i(TAG, "onStop");
		}

		public void onDestroy() {
			Log.i(TAG, "onDestroy");
		}

		public void onNewIntent(Intent intent) {
			Log.i(TAG, "onNewIntent " + intent);
		}

		public void onSaveInstanceState(Bundle outState) {
			Log.i(TAG, "onSaveInstanceState");
		}

		public void onConfigurationChanged(Configuration newConfig) {
			Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
		}
	}
}
