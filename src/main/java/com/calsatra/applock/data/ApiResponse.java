package com.calsatra.applock.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a server reply; both fields stay null when the JSON lacks the matching key.
 */
public class ApiResponse {

	@SerializedName("success")
	@Expose
	private Integer success;

	@SerializedName("message")
	@Expose
	private String message;

	/**
	 * 
	 * @return The success
	 */
	public Integer getSuccess() {
		return success;
	}

	/**
	 * 
	 * @param success
	 *            The success
	 */
	public void setSuccess(Integer success) {
		this.success = success;
	}

	/**
	 * 
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *            The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
