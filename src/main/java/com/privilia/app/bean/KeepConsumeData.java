/*
 * Holds the consecutive-spending status: the same reward fields as Award, plus two int flags for
 * whether the user spent today and whether the streak holds.
 */
package com.privilia.app.bean;

public class KeepConsumeData {

	/**
	 * ExpenseIntegral is the only double. The other numbers are ints that are 0 until set.
	 */
	private double ExpenseIntegral;// 如超出3天连续消费奖励多少N米
	private int ExpeseDay;// 连续消费天数
	private String FiveDays;// 连续5天消费奖励信息
	/**
	 * The flags are ints, not booleans, and this class stores any value given without checking it
	 * against a fixed set.
	 */
	private int IsConsume;// 今日是否消费了
	private int IsExpense;// 是否连续消费
	private String ThreeDays;// 连续3天消费奖励信息
	
	public int getIsConsume() {
		return IsConsume;
	}
	public void setIsConsume(int isConsume) {
		IsConsume = isConsume;
	}
	public double getExpenseIntegral() {
		return ExpenseIntegral;
	}
	public void setExpenseIntegral(double expenseIntegral) {
		ExpenseIntegral = expenseIntegral;
	}
	public int getExpeseDay() {
		return ExpeseDay;
	}
	public void setExpeseDay(int expeseDay) {
		ExpeseDay = expeseDay;
	}
	public String getFiveDays() {
		return FiveDays;
	}
	public void setFiveDays(String fiveDays) {
		FiveDays = fiveDays;
	}
	public int getIsExpense() {
		return IsExpense;
	}
	public void setIsExpense(int isExpense) {
		IsExpense = isExpense;
	}
	public String getThreeDays() {
		return ThreeDays;
	}
	public void setThreeDays(String threeDays) {
		ThreeDays = threeDays;
	}
	
	
}
