/*
 * Holds the result of a points request: an int order number plus a return code and message.
 */
package com.privilia.app.bean;

public class IntegralBean {

	/**
	 * OrderSn is an int here, while other beans hold order numbers as strings.
	 */
	private int OrderSn;
	private int ReturnCode;
	private String ReturnMsg;

	public void setOrderSn(int orderSn) {
		OrderSn = orderSn;
	}

	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}

	public void setReturnMsg(String returnMsg) {
		ReturnMsg = returnMsg;
	}

	public int getOrderSn() {
		return OrderSn;
	}

	public int getReturnCode() {
		return ReturnCode;
	}

	public String getReturnMsg() {
		return ReturnMsg;
	}

}
