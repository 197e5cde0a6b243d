/*
 * Stand-in for com.yydcdut.sdlv.MenuItem of yydcdut SlideAndDragListView (sdlv, not served here):
 * one button of a row's slide menu.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public final class MenuItem {

    /** Shown at the row's left, revealed by sliding the row to the right. */
    public static final int DIRECTION_LEFT = 1;
    /** Shown at the row's right, revealed by sliding the row to the left. */
    public static final int DIRECTION_RIGHT = -1;

    final int width;
    final Drawable background;
    final String text;
    final int textSize;
    final int textColor;
    final int direction;

    private MenuItem(Builder builder) {
        width = builder.width;
        background = builder.background;
        text = builder.text;
        textSize = builder.textSize;
        textColor = builder.textColor;
        direction = builder.direction;
    }

    public static final class Builder {
        private int width;
        private Drawable background;
        private String text;
        private int textSize = 14;
        private int textColor = 0xFF000000;
        private int direction = DIRECTION_RIGHT;

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** Text size in sp. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** DIRECTION_LEFT or DIRECTION_RIGHT. */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
