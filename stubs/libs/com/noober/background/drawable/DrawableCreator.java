/*
 * Stand-in for com.noober.background.drawable.DrawableCreator of noober BackgroundLibrary (not
 * served here). Its Builder makes a StateListDrawable from one drawable per view state (pressed,
 * focused, selected and their opposites), or a ColorStateList from one text colour per state.
 * States are tried in the order pressed, focused, selected, then unpressed, unselected,
 * unfocused: the first that matches the view wins. The corner radius rounds the state drawables
 * that are shapes or plain colours.
 */
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

public class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {

        private static final int PRESSED = android.R.attr.state_pressed;
        private static final int FOCUSED = android.R.attr.state_focused;
        private static final int SELECTED = android.R.attr.state_selected;

        private Float cornersRadius;
        private Drawable pressedDrawable, focusedDrawable, selectedDrawable;
        private Drawable unPressedDrawable, unSelectedDrawable, unFocusedDrawable;
        private Integer pressedTextColor, focusedTextColor, selectedTextColor;
        private Integer unPressedTextColor, unSelectedTextColor, unFocusedTextColor;

        /** Corner radius in pixels. */
        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setPressedDrawable(Drawable drawable) {
            pressedDrawable = drawable;
            return this;
        }

        public Builder setFocusedDrawable(Drawable drawable) {
            focusedDrawable = drawable;
            return this;
        }

        public Builder setSelectedDrawable(Drawable drawable) {
            selectedDrawable = drawable;
            return this;
        }

        public Builder setUnPressedDrawable(Drawable drawable) {
            unPressedDrawable = drawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable drawable) {
            unSelectedDrawable = drawable;
            return this;
        }

        public Builder setUnFocusedDrawable(Drawable drawable) {
            unFocusedDrawable = drawable;
            return this;
        }

        public Builder setPressedTextColor(int color) {
            pressedTextColor = color;
            return this;
        }

        public Builder setFocusedTextColor(int color) {
            focusedTextColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setUnPressedTextColor(int color) {
            unPressedTextColor = color;
            return this;
        }

        public Builder setUnSelectedTextColor(int color) {
            unSelectedTextColor = color;
            return this;
        }

        public Builder setUnFocusedTextColor(int color) {
            unFocusedTextColor = color;
            return this;
        }

        public Drawable build() {
            StateListDrawable drawable = new StateListDrawable();
            addState(drawable, PRESSED, pressedDrawable);
            addState(drawable, FOCUSED, focusedDrawable);
            addState(drawable, SELECTED, selectedDrawable);
            addState(drawable, -PRESSED, unPressedDrawable);
            addState(drawable, -SELECTED, unSelectedDrawable);
            addState(drawable, -FOCUSED, unFocusedDrawable);
            return drawable;
        }

        public ColorStateList buildTextColor() {
            List<int[]> states = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            addColor(states, colors, PRESSED, pressedTextColor);
            addColor(states, colors, FOCUSED, focusedTextColor);
            addColor(states, colors, SELECTED, selectedTextColor);
            addColor(states, colors, -PRESSED, unPressedTextColor);
            addColor(states, colors, -SELECTED, unSelectedTextColor);
            addColor(states, colors, -FOCUSED, unFocusedTextColor);
            int[] colorArray = new int[colors.size()];
            for (int i = 0; i < colorArray.length; i++) {
                colorArray[i] = colors.get(i);
            }
            return new ColorStateList(states.toArray(new int[0][]), colorArray);
        }

        private void addState(StateListDrawable drawable, int state, Drawable stateDrawable) {
            if (stateDrawable != null) {
                drawable.addState(new int[]{state}, rounded(stateDrawable));
            }
        }

        private static void addColor(List<int[]> states, List<Integer> colors, int state,
                Integer color) {
            if (color != null) {
                states.add(new int[]{state});
                colors.add(color);
            }
        }

        /** A copy of drawable with the corner radius, when it is a shape or a plain colour. */
        private Drawable rounded(Drawable drawable) {
            if (cornersRadius == null) {
                return drawable;
            }
            if (drawable instanceof ColorDrawable) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(((ColorDrawable) drawable).getColor());
                shape.setCornerRadius(cornersRadius);
                return shape;
            }
            if (drawable instanceof GradientDrawable) {
                GradientDrawable shape = (GradientDrawable) drawable.mutate();
                shape.setCornerRadius(cornersRadius);
                return shape;
            }
            return drawable;
        }
    }
}
