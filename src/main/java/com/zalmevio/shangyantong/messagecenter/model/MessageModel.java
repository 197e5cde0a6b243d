/*
 * Holds one message-center entry as parsed by Gson; message_id and message_type map from
 * snake_case JSON keys, the rest by their field names.
 */
package com.zalmevio.shangyantong.messagecenter.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class MessageModel {

	@SerializedName("message_id")
	public String messageId;
	@SerializedName("message_type")
	public String messageType;
	public String title;
	public String time;
	public String content;
	public String scheme;
	public String icon;
	public BadgeModel badge;
}
