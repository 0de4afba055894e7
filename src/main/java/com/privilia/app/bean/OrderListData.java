/*
 * Holds one order-list row as eleven plain fields, each with a setter and getter and no
 * validation. Numeric fields default to 0 when never set, and strings default to null.
 */
package com.privilia.app.bean;

/**
 * One order of the order list (reply of 1506).
 */
public class OrderListData {

	private String orderID;// 订单号
	private String bCName;// 商家名称
	private String shopName;// 门店名称
	private String commodityName;// 商品名称
	private String commodityImageURL;// 商品图片
	/**
	 * A count that was never set reads 0.
	 */
	private int buyCount;// 购买数量
	private String specification;// 规格
	/**
	 * Only the value 20 is given a meaning here. Other codes are stored unchanged.
	 */
	private int orderStatus;// 20 已使用
	/**
	 * Any non-zero value counts as points, not only 1.
	 */
	private int payTypeID;// 0 现金, 其它 积分
	/**
	 * As a double, amounts can carry binary rounding error, so format them before showing or
	 * summing them.
	 */
	private double payAmount;// 支付金额
	private String updateTime;// 使用时间

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setBCName(String bCName) {
		this.bCName = bCName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public void setCommodityImageURL(String commodityImageURL) {
		this.commodityImageURL = commodityImageURL;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPayTypeID(int payTypeID) {
		this.payTypeID = payTypeID;
	}
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getOrderID() {
		return orderID;
	}
	public String getBCName() {
		return bCName;
	}
	public String getShopName() {
		return shopName;
	}
	public String getCommodityName() {
		return commodityName;
	}
	public String getCommodityImageURL() {
		return commodityImageURL;
	}
	public int getBuyCount() {
		return buyCount;
	}
	public String getSpecification() {
		return specification;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public int getPayTypeID() {
		return payTypeID;
	}
	public double getPayAmount() {
		return payAmount;
	}
	public String getUpdateTime() {
		return updateTime;
	}
}
