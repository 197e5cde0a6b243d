/*
 * Plain Gson target for one meeting room entry: name, capacity as an int, size text and thumbnail
 * url.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class RestaurantDetailMeetingModel {
	/**
	 * "meeting_name":"中会", "meeting_count":80, "specification":"长10m*宽7m*高3m",
	 * "thumb_url":"xx"
	 */

	@SerializedName("meeting_name")
	public String meetingName;

	@SerializedName("meeting_count")
	public int meetingCount;
	public String specification;
	@SerializedName("thumb_url")
	public String thumbUrl;
}
