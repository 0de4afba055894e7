package com.privilia.app.bean;

/**
 * Common reply of TranLife.aspx: ReturnCode "0" means success, Data holds the payload (usually a
 * JSON array) as a raw string.
 */
public class ReturnData {

	/**
	 * ReturnCode is a string, so success is the text "0", not the number.
	 */
	public String ReturnCode;// 返回码
	public String Data;// 返回数据

	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}
}
