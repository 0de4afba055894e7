/*
 * Holds the sign-in reward rules and the user's sign-in total as four int fields with plain
 * accessors.
 */
package com.privilia.app.bean;

public class DayInSum {

	/**
	 * All four fields are 0 until set. Nothing here works out a reward from MaxDay, MaxDayReward
	 * or OneDayReward.
	 */
	private int MaxDay;// 连续签到最大天数(第几天以后的签到都是第几天的奖励)
	private int MaxDayReward;// 最大天数奖励
	private int OneDayReward;// 单日奖励积分
	private int SignCount;// 签到总数
	
	public void setMaxDay(int maxDay) {
		MaxDay = maxDay;
	}
	public void setMaxDayReward(int maxDayReward) {
		MaxDayReward = maxDayReward;
	}
	public void setOneDayReward(int oneDayReward) {
		OneDayReward = oneDayReward;
	}
	public void setSignCount(int signCount) {
		SignCount = signCount;
	}
	public int getMaxDay() {
		return MaxDay;
	}
	public int getMaxDayReward() {
		return MaxDayReward;
	}
	public int getOneDayReward() {
		return OneDayReward;
	}
	public int getSignCount() {
		return SignCount;
	}
	
	
}
