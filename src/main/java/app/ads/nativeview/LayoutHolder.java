package app.ads.nativeview;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class LayoutHolder {

    public View view;


    /**
     * Only the builder's view reference is taken, so the holder and the builder share the same
     * View object.
     */
    public LayoutHolder(@NonNull Builder builder) {
        this.view = builder.view;
    }


    /**
     * Returns null if the builder was given a null view, since nothing checks it.
     */
    public View getView() {
        return this.view;
    }

    /**
     * Setters return this so calls can be chained. Each build() makes a new holder that shares the
     * builder's current view.
     */
    public static final class Builder {

        public View view;
        public final int defaultFlags;

        public int leftMargin, rightMargin, topMargin;
        public int leftPadding, rightPadding, topPadding, bottomPadding;

        /**
         * defaultFlags is final, so it stays 0.
         */
        public Builder(View view) {
            Collections.emptyMap();
            this.defaultFlags = 0;
            this.view = view;
        }

        @NonNull
        public final Builder setTopMargin(int margin) {
            this.topMargin = margin;
            return this;
        }

        @NonNull
        public final Builder setLeftMargin(int margin) {
            this.leftMargin = margin;
            return this;
        }

        @NonNull
        public final Builder setRightMargin(int margin) {
            this.rightMargin = margin;
            return this;
        }

        @NonNull
        public final Builder setLeftPadding(int pad) {
            this.leftPadding = pad;
            return this;
        }

        @NonNull
        public final Builder setTopPadding(int pad) {
            this.topPadding = pad;
            return this;
        }

        @NonNull
        public final Builder setRightPadding(int pad) {
            this.rightPadding = pad;
            return this;
        }

        @NonNull
        public final LayoutHolder build() {
            return new LayoutHolder(this);
        }
    }

}
