/*
 * Holds the server's reply to an order request: a message ID, an order number, and an int return
 * code with its message.
 */
package com.privilia.app.bean;

public class OrderBean {
	
	private String MsgID;//支付订单ID
	/**
	 * The code is stored as a raw int and nothing here maps it to the listed meanings, so callers
	 * branch on the number themselves.
	 */
	private int ReturnCode;//返回码:0:成功 1：支付方式暂不支持 2：银行被禁用 3：商户号被禁用 4：商品信息为空 99：系统繁忙 -3: 公钥不存在 -7：缺失参数
	private String ReturnMsg;//返回码信息
	private String OrderID;//订单号
	
	public void setMsgID(String msgID) {
		MsgID = msgID;
	}
	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}
	public void setReturnMsg(String returnMsg) {
		ReturnMsg = returnMsg;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public String getMsgID() {
		return MsgID;
	}
	public int getReturnCode() {
		return ReturnCode;
	}
	public String getReturnMsg() {
		return ReturnMsg;
	}
	public String getOrderID() {
		return OrderID;
	}
	
}
