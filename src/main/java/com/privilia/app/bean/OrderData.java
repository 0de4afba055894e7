/*
 * Holds a reply that carries an order list, together with a message ID, a return code and message,
 * and a last-update time string.
 */
package com.privilia.app.bean;

import java.util.List;

public class OrderData {

	private String MsgID;
	private int ReturnCode;
	private String ReturnMsg;
	/**
	 * UpdateTime is kept as a string, and nothing here parses or compares it.
	 */
	private String UpdateTime; /*最新更新时间*/
	/**
	 * getOrders returns this same list object, not a copy, and it stays null until setOrders is
	 * called.
	 */
	private List<OrderListData> Orders;

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getMsgID() {
		return MsgID;
	}

	public void setMsgID(String msgID) {
		MsgID = msgID;
	}

	public int getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}

	public String getReturnMsg() {
		return ReturnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		ReturnMsg = returnMsg;
	}


	public List<OrderListData> getOrders() {
		return Orders;
	}

	public void setOrders(List<OrderListData> orders) {
		Orders = orders;
	}



}
