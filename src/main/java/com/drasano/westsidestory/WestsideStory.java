/*
 * Hosts the Cocos2d-x game, starts crash reporting, TalkingData analytics and the HJR platform
 * SDK, and bridges JSON messages between the game and that SDK. Messages from the game arrive in
 * handle, which dispatches on their "type" to SDK login, logout, user center, payment and
 * data-collection calls. Results return asynchronously through PlatformSDKCallBack, which writes
 * mUser and calls sendUserInfo. The static sdkObj is set in onCreate, and each lifecycle override
 * forwards to its LifeCycle only when it is non-null; hasInitSuccess, set by the SDK init
 * callback, decides how Back is handled.
 */
package com.drasano.westsidestory;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.hjr.sdkkit.framework.mw.entity.DataTypes;
import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WestsideStory extends Cocos2dxActivity{
	
    static {
        // Loads the native game library when the class loads, before any activity method runs.
        System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * Static so PlatformSDKCallBack.initCallBack can set it; stays false until the SDK reports
     * init code 1.
     */
    public static boolean hasInitSuccess = false;
    /**
     * Last order handed to the SDK by handle("sdk_pay"); payCallBack reads its price, orderid and
     * pname.
     */
    public JSONObject mPay = null;
    /**
     * Login data built by PlatformSDKCallBack; null means no user is held, so "new_login" must
     * open the SDK login.
     */
    public JSONObject mUser = null;
    
	static HJRSDKKitPlateformCore sdkObj=null;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        Crashlytics.start(this);
        
        //init talking data
        TalkingDataGA.init(this,"YOUR_TALKINGDATA_APP_ID","kf");
        
        //initialize shoujikefu sdk
        PlatformSDKCallBack callBack = new PlatformSDKCallBack(this);
        // The callback must exist before this call; the returned core is what every lifecycle
        // method and handle use.
        sdkObj = HJRSDKKitPlateformCore.initHJRPlateform(this, callBack);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

    	// Requests RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(sdkObj!=null){
			sdkObj.LifeCycle.onDestroy();		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is taken over. Before SDK init succeeds it finishes the activity and kills the
		// process; after that, the SDK exit flow runs and the key is consumed.
		if(WestsideStory.hasInitSuccess){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				sdkObj.Base.exitGame(this);
				return true;
			}
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// finish alone would only close the activity; killProcess ends the whole process, so
			// the return below is not reached.
			android.os.Process.killProcess(android.os.Process.myPid()); 
		}
		// Every key other than Back gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(sdkObj!=null){
			sdkObj.LifeCycle.onNewIntent(intent);					
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TalkingDataGA gets pause and resume on each pass, while the SDK calls need sdkObj to be
		// set.
		TalkingDataGA.onPause(this);
		if(sdkObj!=null){
			sdkObj.LifeCycle.onPause();		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		if(sdkObj!=null){
			sdkObj.LifeCycle.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(sdkObj!=null){
			sdkObj.LifeCycle.onSaveInstanceState(outState);					
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(sdkObj!=null){
			sdkObj.LifeCycle.onStop();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(sdkObj!=null){
			sdkObj.LifeCycle.onConfigurationChanged(newConfig);
		}
	}
	
	 public void handle(final String message) {
		 Log.d("WestsideStory", "alert: = " + message);
			try {
				boolean send = false;
				// Input that is not JSON or lacks "type" throws JSONException, caught below, so
				// the message is dropped after a stack trace.
				JSONObject jobj = new JSONObject(message);
				String type = jobj.getString("type");			
				
				if(type.equals("new_login")) {
					// A user stored by a login callback is sent once and then cleared: after a
					// login, the first "new_login" resends it and a second one calls the SDK
					// login.
					if (mUser != null){
						this.sendUserInfo();
						mUser = null;
					} else {
					   sdkObj.User.login(this);
					}
				} else if(type.equals("switch_login")) {
					//can't use now
				} else if(type.equals("return_login")) {
					sdkObj.User.logout();
				} else if(type.equals("sdk_userinfo")) {
					sdkObj.User.userCenter();
				} else if(type.equals("sdk_pay")) {
					// Stored before the fields are read, so a missing pid, price, orderid or pname
					// throws before pay is called but still leaves mPay set to this data.
					mPay = jobj.getJSONObject("data");
					int pid = mPay.getInt("pid");
					int price = mPay.getInt("price");
					String orderid = mPay.getString("orderid");
					String pname = mPay.getString("pname");

					ParamsContainer pc = new ParamsContainer();
					// The order is always one unit; price goes as amount and the game's orderid as
					// the SDK's appOrderId.
					pc.putInt("amount", price);
					pc.putInt("product_num", 1);
					pc.putString("appOrderId", orderid);
					pc.putInt("productid", pid);
					pc.putString("productName", pname);
					pc.putString("productdesc", "");
					pc.putString("extInfo", "android");
					sdkObj.Pay.pay(pc);
				} else if(type.equals("account_changed")) {
					String data = jobj.getString("data");
				} else if(type.equals("track_event")) {	//record role info
					JSONObject data = jobj.getJSONObject("data");
					String event = data.getString("event");
					JSONObject params = data.getJSONObject("params");
					
					//only collect "kf_" event
					if (event.startsWith("kf_")) {
						ParamsContainer pc = new ParamsContainer();
						if(event.equals("kf_create_role")) {
							pc.putString("role_id", params.getString("user_id"));
							pc.putString("role_name", params.getString("user_name"));
							pc.putString("serverno", params.getString("server_id"));
							pc.putString("role_server_name", params.getString("server_name"));
							sdkObj.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, pc);
						} else if (event.equals("kf_enter_game")) {
							pc.putString("role_id", params.getString("user_id"));
							pc.putString("role_name", params.getString("user_name"));
							// kf_enter_game passes the level as an int, while kf_level_up passes
							// it as a string.
							pc.putInt("role_level", params.getInt("level"));
							pc.putString("serverno", params.getString("server_id"));
							pc.putString("role_server_name", params.getString("server_name"));
							sdkObj.Collections.onDatas(DataTypes.DATA_ENTER_GAME, pc);
						} else if (event.equals("kf_level_up")) {
							pc.putString("role_level", params.getString("level"));
							sdkObj.Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, pc);
						}
					}
				} else if(type.equals("get_devicetoken")) {
					
				}

				if (send) {
					Cocos2dxHelper.sendAlert2(jobj.toString());
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	 
	 /**
	  * Wraps mUser as the "data" of an "sdk_login" message; handle checks mUser first and
	  * loginCallBack has just built it.
	  */
	 public void sendUserInfo() {
			JSONObject jobj = new JSONObject();		
			try {
				jobj.put("type", "sdk_login");
				jobj.put("data", mUser);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Cocos2dxHelper.sendAlert2(jobj.toString());
		}
	
}
