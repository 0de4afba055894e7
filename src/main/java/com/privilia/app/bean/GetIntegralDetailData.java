/*
 * Holds one record of received points: the creation time, the giver's name and ID, the number of
 * points and the order number, each behind a plain getter and setter.
 */
package com.privilia.app.bean;

public class GetIntegralDetailData {

	/**
	 * Time and order number stay strings, so no date or number parsing happens here. integral and
	 * userID are 0 until set.
	 */
	private String createTime;// 赠送时间
	private String fromName;// 赠送者名称
	private int integral;// N豆数量
	private String orderSN;// 订单号
	private int userID;// 赠送者ID
	
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFromName() {
		return fromName;
	}
	public int getIntegral() {
		return integral;
	}
	public String getOrderSN() {
		return orderSN;
	}
	public int getUserID() {
		return userID;
	}
	
	
}
