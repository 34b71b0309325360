/*
 * Receives the platform SDK's result callbacks and turns them into state on the WestsideStory
 * activity or into JSON messages for the game, sent through Cocos2dxHelper.sendAlert2. The
 * handlers that branch treat code 1 as success. Login and logout callbacks write the activity's
 * mUser, which handle("new_login") later reads. Payment results read the mPay order that
 * handle("sdk_pay") stored, so a pay callback relies on that call having run first.
 */
package com.drasano.westsidestory;

import android.widget.Toast;

import com.hjr.sdkkit.framework.mw.entity.DataTypes;
import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDKCallBack implements HJRSDKKitPlateformCallBack{

	/**
	 * Activity whose mUser and mPay these callbacks read and write; set once by the constructor.
	 */
	private WestsideStory mCurrentActivity;
	public PlatformSDKCallBack(WestsideStory aCurrentActivity) {
		mCurrentActivity = aCurrentActivity;
	}
	
	private void Toast(String txt)
	{
		Toast.makeText(mCurrentActivity, txt, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void exitGameCallBack(int code, String retMsg) {
		// Only code 1 ends the process; any other exit result leaves the game running.
		if (code == 1) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	@Override
	public void getOrderResultCallBack(String orderNumber, int code, String retMsg) {

	}
	@Override
	public void initCallBack(int code, String retMsg) {
		// Sets the static flag that onKeyDown reads to choose between the SDK exit flow and
		// killing the process.
		if(code==1){
			WestsideStory.hasInitSuccess=true;
		}
	}

	@Override
	public void loginCallBack(String cpUserID, String ext, String token,	String username, boolean isLogout, int code, String retMsg) {
		if(code == 1) {
			JSONObject jobj = new JSONObject();
			// On logout the game gets "sdk_logout" first, and mUser is cleared below.
			if(isLogout) {
				try {
					jobj.put("type", "sdk_logout");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Cocos2dxHelper.sendAlert2(jobj.toString());
				} 
				// A login replaces mUser. handle("new_login") sends the stored user and then clears it.
				mCurrentActivity.mUser = new JSONObject();

				try {
					mCurrentActivity.mUser.put("sdk_uid", cpUserID);
					mCurrentActivity.mUser.put("sdk_token", token);
					mCurrentActivity.mUser.put("open_id", username);
					mCurrentActivity.mUser.put("kf_channel", WestsideStory.sdkObj.Base.getCurrentCp());
					mCurrentActivity.mUser.put("ret_msg", retMsg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			// A plain login is pushed at once as an "sdk_login" message wrapping the mUser just
			// built.
			if(!isLogout) {
				mCurrentActivity.sendUserInfo();
			} else {
				// As in logoutCallBack, the next "new_login" opens the SDK login.
				mCurrentActivity.mUser = null;
			}
		} else {	//login fail
			// A failed login reopens the SDK login, so the player is prompted again; a failed
			// logout does nothing.
			if(!isLogout) {
				WestsideStory.sdkObj.User.login(mCurrentActivity);
			}
		}		
	}

	@Override
	public void logoutCallBack(int code, String retMsg) {
		if (code == 1) {
			// Clearing mUser makes the next "new_login" from the game call the SDK login rather
			// than resend an old user.
			mCurrentActivity.mUser = null;

			JSONObject jobj = new JSONObject();
			try {
				jobj.put("type", "sdk_logout");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Cocos2dxHelper.sendAlert2(jobj.toString());
		}	
	}

	@Override
	public void payCallBack(String orderNumber, int code, String retMsg) {
		JSONObject jobj = new JSONObject();
		if (code == 1) {
			try {
				jobj.put("type", "pay_success");
				// Price, order id and name come from the order stored by handle("sdk_pay"); only
				// the order id goes back to the game, while all three go to the SDK's pay data
				// collection.
				int price = mCurrentActivity.mPay.getInt("price");
				String orderid = mCurrentActivity.mPay.getString("orderid");
				String pname = mCurrentActivity.mPay.getString("pname");
				JSONObject data = new JSONObject();
				data.put("orderid", orderid);
				jobj.put("data", data);
				ParamsContainer pc = new ParamsContainer();
				pc.putInt("amount",price);
				pc.putString("ordernumber",orderid);
				pc.putString("productdesc",pname);
				WestsideStory.sdkObj.Collections.onDatas(DataTypes.DATA_PAY, pc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				jobj.put("type", "pay_failed");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Sent on both branches, so each pay result reaches the game as "pay_success" or
		// "pay_failed".
		Cocos2dxHelper.sendAlert2(jobj.toString());
	}
	
	@Override
	public void pushReceiveCallBack(int code, String retMsg) {
		
	}
}
