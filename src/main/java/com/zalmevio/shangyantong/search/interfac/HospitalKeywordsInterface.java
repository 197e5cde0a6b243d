/*
 * Callback that passes entered text and an integer deletion value to implementers.
 */
package com.zalmevio.shangyantong.search.interfac;

public interface HospitalKeywordsInterface {
	public void getKeywords(String editText,int deletion);
}
