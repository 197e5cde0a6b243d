/*
 * Holds a fixed set of display options for ImageLoader, made only through the nested Builder. The
 * private constructor copies each Builder field once, so a Builder changed later does not affect
 * an instance it already built. Fields left unset stay 0, which ImageLoader reads as no
 * placeholder or no size override.
 */
package com.zalmevio.image;

/**
 * How ImageLoader shows an image: placeholders for an empty address, while loading and after a
 * failure (drawable ids, 0 for none), and the size to decode to (0 for the view's size).
 */
public class ImageLoadOptions {

    private final int imageForEmpty;
    private final int imageOnLoading;
    private final int imageOnFail;
    private final int width;
    private final int height;

    private ImageLoadOptions(Builder builder) {
        imageForEmpty = builder.imageForEmpty;
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        width = builder.width;
        height = builder.height;
    }

    public int getImageForEmpty() {
        return imageForEmpty;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Each setter returns the same Builder so calls can be chained, and build may be called again
     * for a further independent instance.
     */
    public static class Builder {

        private int imageForEmpty;
        private int imageOnLoading;
        private int imageOnFail;
        /**
         * Width and height are not checked here; when only one is positive, ImageLoader uses it
         * for both sides.
         */
        private int width;
        private int height;

        public Builder setImageForEmpty(int drawableId) {
            imageForEmpty = drawableId;
            return this;
        }

        public Builder setImageOnLoading(int drawableId) {
            imageOnLoading = drawableId;
            return this;
        }

        public Builder setImageOnFail(int drawableId) {
            imageOnFail = drawableId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }
    }
}
