/*
 * Stand-in for the channel SDK's data types, which no registry serves: the kinds of data that
 * Collections.onDatas takes.
 */
package com.hjr.sdkkit.framework.mw.entity;

public class DataTypes {

	public static final int DATA_PAY = 1;
	public static final int DATA_CREATE_ROLE = 2;
	public static final int DATA_ENTER_GAME = 3;
	public static final int DATA_ROLE_UPGRADE = 4;
}
