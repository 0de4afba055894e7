package com.privilia.app.bean;

/**
 * Public string fields only; bCID names the parent category, shown through bCName.
 */
public class FoodClass {

	public String bCID;/*父id：表示父：bcname */
	public String className;
	public String classID;
	public String bCName;

}
