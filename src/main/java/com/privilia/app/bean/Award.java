/*
 * Holds a consecutive-spending reward summary in four plain fields, each with its own setter and
 * getter.
 */
package com.privilia.app.bean;

public class Award {

	/**
	 * This is the only double field. The String fields start as null, not empty, until they are
	 * set.
	 */
	private double ExpenseIntegral;// 如超出3天连续消费奖励多少N米
	private int ExpeseDay;// 连续消费天数
	private String FiveDays;// 连续5天消费奖励信息
	private String ThreeDays;// 连续3天消费奖励信息
	
	public void setExpenseIntegral(double expenseIntegral) {
		ExpenseIntegral = expenseIntegral;
	}
	public void setExpeseDay(int expeseDay) {
		ExpeseDay = expeseDay;
	}
	public void setFiveDays(String fiveDays) {
		FiveDays = fiveDays;
	}
	public void setThreeDays(String threeDays) {
		ThreeDays = threeDays;
	}
	public double getExpenseIntegral() {
		return ExpenseIntegral;
	}
	public int getExpeseDay() {
		return ExpeseDay;
	}
	public String getFiveDays() {
		return FiveDays;
	}
	public String getThreeDays() {
		return ThreeDays;
	}
	
	
}
