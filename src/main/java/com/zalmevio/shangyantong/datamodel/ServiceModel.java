/*
 * Plain Gson target for one service entry: title, url, tid as an int, and a badge object.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class ServiceModel {
	public String title;
	public String url;
	
	@SerializedName("tid")
	public int tId;

	public BadgeModel badge;
}
