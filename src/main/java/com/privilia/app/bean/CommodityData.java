/*
 * Holds one page of commodity results: the paging figures, a return code and message ID, and the
 * items grouped as a list of FoodBean lists.
 */
package com.privilia.app.bean;

import java.util.List;

public class CommodityData {

	private int PageCount;
	private int PageSize;
	private int ReturnCode;
	private String ReturnMsgID;
	/**
	 * UserID is a String here, while several sibling beans hold user IDs as ints.
	 */
	private String UserID;
	/**
	 * Data nests lists, so each inner list is one group of FoodBean items. getData returns this
	 * same list object, not a copy, so changes made through it show up here.
	 */
	private List<List<FoodBean>> Data;


	public List<List<FoodBean>> getData() {
		return Data;
	}

	public void setData(List<List<FoodBean>> data) {
		Data = data;
	}


	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}

	public String getReturnMsgID() {
		return ReturnMsgID;
	}

	public void setReturnMsgID(String returnMsgID) {
		ReturnMsgID = returnMsgID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	
}
