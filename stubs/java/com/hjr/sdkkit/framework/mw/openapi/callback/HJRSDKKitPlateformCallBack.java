/*
 * Stand-in for the channel SDK's callback interface, which no registry serves: the answers the
 * SDK gives to the game, as PlatformSDKCallBack implements them. A code of 1 is success.
 */
package com.hjr.sdkkit.framework.mw.openapi.callback;

public interface HJRSDKKitPlateformCallBack {

	void exitGameCallBack(int code, String retMsg);

	void getOrderResultCallBack(String orderNumber, int code, String retMsg);

	void initCallBack(int code, String retMsg);

	void loginCallBack(String cpUserID, String ext, String token, String username, boolean isLogout, int code, String retMsg);

	void logoutCallBack(int code, String retMsg);

	void payCallBack(String orderNumber, int code, String retMsg);

	void pushReceiveCallBack(int code, String retMsg);
}
