/*
 * Holds one gift record: who gave it, the giver's numeric ID, and the status and time of the gift.
 */
package com.privilia.app.bean;

public class BoonData {
	
	private String FromName;// 赠送者名称
	private int UserID;// 赠送者用户ID
	/**
	 * Status and time are stored as raw strings with no parsing or checking, so callers compare or
	 * format them themselves.
	 */
	private String WelfareStatus;// 赠送状态
	private String WelfareTime;// 赠送时间
	
	
	public void setFromName(String fromName) {
		FromName = fromName;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public void setWelfareStatus(String welfareStatus) {
		WelfareStatus = welfareStatus;
	}
	public void setWelfareTime(String welfareTime) {
		WelfareTime = welfareTime;
	}
	public String getFromName() {
		return FromName;
	}
	public int getUserID() {
		return UserID;
	}
	public String getWelfareStatus() {
		return WelfareStatus;
	}
	public String getWelfareTime() {
		return WelfareTime;
	}
	
	
	

}
