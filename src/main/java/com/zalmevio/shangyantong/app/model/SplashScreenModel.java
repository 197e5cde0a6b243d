/*
 * Plain data holder for a splash image URL and its display duration.
 */
package com.zalmevio.shangyantong.app.model;

public class SplashScreenModel {
	/**动画停留时长*/
    public int duration;
    /**图片链接*/
    public String imgUrl;
}
