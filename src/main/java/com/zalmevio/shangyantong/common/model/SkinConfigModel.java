/*
 * Data holder for a skin: a home banner, tab bar background image and font colors, and normal and
 * selected icons for the home, order and service tabs, each kept as a string.
 */
package com.zalmevio.shangyantong.common.model;

public class SkinConfigModel {
    public String homeBanner;
    public TabBar tabBar;
    public TabIcons tabIcons;

    public static class TabBar {
        public String backgroundImage;
        public String fontColor;
        public String fontColorSelected;
    }

    public static class TabIcons {
        public String homeNormal;
        public String homeSelected;
        public String orderNormal;
        public String orderSelected;
        public String serviceNormal;
        public String serviceSelected;
    }
}
