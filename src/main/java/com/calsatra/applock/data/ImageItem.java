package com.calsatra.applock.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one image entry from the server; "imgpath" in the JSON maps to imagePath.
 */
public class ImageItem {

	@SerializedName("success")
	@Expose
	private Integer success;
	
	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("imgpath")
	@Expose
	private String imagePath;

	@SerializedName("url")
	@Expose
	private String url;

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
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param title
	 *            The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return The imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * 
	 * @param imagePath
	 *            The imgpath
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @param url
	 *            The url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
