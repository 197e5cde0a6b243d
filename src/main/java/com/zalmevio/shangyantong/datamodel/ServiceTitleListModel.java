/*
 * Plain Gson target for a named group of ServiceModel entries, read from group_name and
 * group_list.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTitleListModel {
	@SerializedName("group_name")
	public String groupName;
	@SerializedName("group_list")
	public List<ServiceModel> groupList;
}
