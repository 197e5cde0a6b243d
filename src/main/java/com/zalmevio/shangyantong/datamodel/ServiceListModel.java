/*
 * Plain Gson target for a service page: header entries, grouped service lists and three url
 * strings.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceListModel {
	public List<HeaderModel> header;//订单角标接口的参数要用
	public List<ServiceTitleListModel> list;
	@SerializedName("feedback_url")
	public String feedbackUrl;//反馈接口地址
	@SerializedName("recommend_url")
	public String recommendUrl;//推荐接口地址
	@SerializedName("finance_url")
	public String financeUrl;//理财接口地址

	public static class HeaderModel {

		public String scheme;
		public String icon;
		public String title;
		/**
		 * Declared as Object, so Gson fills it with whatever structure the JSON holds, such as a
		 * map, list, number or string.
		 */
		public Object params;

		public HeaderModel() {
		}
	}

}
