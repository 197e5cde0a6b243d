/*
 * Holds pre-order data from JSON and turns its list of TimeModel entries into a date-to-times map
 * and a list of dates for callers.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreOrderInfoModel {

	public String prompt;
	@SerializedName("have_box")
	public int haveBox;
	@SerializedName("list")
	public List<TimeModel> list = null;
	@SerializedName("notice")
	public String notice;
	
	@SerializedName("company_invoice_title")
	public String companyInvoiceTitle;
	@SerializedName("tax_identification_number")
	public String identifyNumber;
	
	private HashMap<String, List<String>> map = null;
	private List<String> dates = null;
	
	/**
	 * Builds a new map from list on every call, replacing the stored field. A null list gives an
	 * empty map. If two entries share a date, the later entry's times replace the earlier ones.
	 */
	public HashMap<String, List<String>> getMap() {
		map = new HashMap<String, List<String>>();
		if (list != null) {
			for (TimeModel model : list) {
				map.put(model.date, model.time);
			}
		}
		return map;
	}
	
	/**
	 * Returns dates in list order and keeps duplicates, so this list can hold a date that appears
	 * in the map only once.
	 */
	public List<String> getDates() {
		dates = new ArrayList<String>();
		if (list != null) {
			for (TimeModel model : list) {
				dates.add(model.date);
			}
		}
		return dates;
	}
	
	
}
