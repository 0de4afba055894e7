/*
 * Holds one recharge record: the amount, the points received, the order number and the pay time,
 * as fields with plain accessors.
 */
package com.privilia.app.bean;

public class IntegralDetailData {

	/**
	 * amount is an int, so any fractional part has to be dropped before it is set.
	 */
	private int amount;// 充值金额
	private int kabei;// 充值N豆
	private String orderSN;// 订单号
	private String payTime;// 充值时间
	
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setKabei(int kabei) {
		this.kabei = kabei;
	}
	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public int getAmount() {
		return amount;
	}
	public int getKabei() {
		return kabei;
	}
	public String getOrderSN() {
		return orderSN;
	}
	public String getPayTime() {
		return payTime;
	}
	
	
}
