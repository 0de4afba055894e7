/*
 * Holds one delivery address as seven plain fields, each with a setter and getter and no checks.
 * Unset strings are null.
 */
package com.privilia.app.bean;

/**
 * Delivery address of a user (reply of 122).
 */
public class UserAddressData {

	private String addr;// 收货地址
	private String addressID;// 地址ID
	/**
	 * gender is an int code here, while UserData keeps gender as a String.
	 */
	private int gender;// 0 男, 1 女
	private String mobile;// 手机号码
	private String name;// 收货人
	private String userID;// 用户ID
	/**
	 * zipCode is text, so leading zeros are kept.
	 */
	private String zipCode;// 邮编

	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getAddr() {
		return addr;
	}
	public String getAddressID() {
		return addressID;
	}
	public int getGender() {
		return gender;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getUserID() {
		return userID;
	}
	public String getZipCode() {
		return zipCode;
	}
}
