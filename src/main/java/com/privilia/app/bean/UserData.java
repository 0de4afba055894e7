/*
 * Holds a user profile as fourteen fields, each with a setter and getter and no logic. Thirteen
 * are Strings, even numeric-looking ones such as age, and the one long, saveTime, is set by the
 * app and does not come from the server.
 */
package com.privilia.app.bean;

/**
 * Logged-in user as the login reply gives it and SharePreUtils stores it; saveTime is set locally.
 */
public class UserData {

	/**
	 * This is the login phone number, not a display name. nickname and realName are kept
	 * separately.
	 */
	private String userName;// 手机号码
	private String userId;// 用户ID
	private String nickname;// 昵称
	/**
	 * Gender is text here but an int code in UserAddressData, so the two can't be compared
	 * directly.
	 */
	private String gender;// 性别
	private String describe;// 个性签名
	private String cardNo;// 卡号
	private String email;// 邮箱
	private String headImg;// 头像
	/**
	 * Kept as a String like the fields around it, and not interpreted anywhere in this class.
	 */
	private String isStar;
	/**
	 * A numeric use needs parsing and must handle null or non-numeric text.
	 */
	private String age;// 年龄
	private String realName;// 真实姓名
	private String regTime;// 注册时间
	/**
	 * Stored as a String and passed through unchanged.
	 */
	private String nums;
	/**
	 * A record that was never stamped reads 0 here.
	 */
	private long saveTime;// 保存时间

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setIsStar(String isStar) {
		this.isStar = isStar;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserId() {
		return userId;
	}
	public String getNickname() {
		return nickname;
	}
	public String getGender() {
		return gender;
	}
	public String getDescribe() {
		return describe;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getEmail() {
		return email;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getIsStar() {
		return isStar;
	}
	public String getAge() {
		return age;
	}
	public String getRealName() {
		return realName;
	}
	public String getRegTime() {
		return regTime;
	}
	public String getNums() {
		return nums;
	}
	public long getSaveTime() {
		return saveTime;
	}
}
