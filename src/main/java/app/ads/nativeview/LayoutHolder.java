/*
 * Gathers an ad's view and the layout ids of its parts, keyed by role strings, through a fluent
 * builder, then puts them into a holder. Every role setter goes through putViewId, which swaps the
 * starting empty map for a mutable one on first use. build() copies that map into the holder but
 * shares the view reference. Margin and padding setters only record values on the builder; the
 * holder's constructor takes only the view and the ids.
 */
package app.ads.nativeview;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LayoutHolder {

    /**
     * Public and non-final, so it can be reassigned after construction; getView returns whatever
     * is assigned at call time.
     */
    public View view;
    /** The ids of the ad's views in the layout, by role (the setter's name: "Media", "Title", ...). */
    public final Map<String, Integer> viewIds;


    /**
     * Only the builder's view reference is taken, so the holder and the builder share the same
     * View object; the view ids are copied.
     */
    public LayoutHolder(@NonNull Builder builder) {
        this.view = builder.view;
        // Because of the copy, ids added to the builder after build() do not reach an already
        // built holder, and each build() call yields its own map.
        this.viewIds = new HashMap<String, Integer>(builder.viewIds);
    }


    /**
     * No null check is made anywhere on the path from the builder, so this returns null if the
     * builder was created with a null view.
     */
    public View getView() {
        return this.view;
    }

    public static final class Builder {

        public View view;
        public final int defaultFlags;
        public Map<String, Integer> viewIds;

        public int leftMargin, rightMargin, topMargin;
        /**
         * Stored exactly as passed, with no range check; unset values stay at the int default of
         * 0.
         */
        public int leftPadding, rightPadding, topPadding, bottomPadding;

        public Builder(View view) {
            // Starting from the shared immutable empty map means a builder that never sets an id
            // allocates no map.
            this.viewIds = Collections.emptyMap();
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

        private Builder putViewId(String role, int id) {
            // The empty map from the constructor rejects put, so it must be replaced before the
            // first insert. Once an id is stored the HashMap is never empty again, so later calls
            // reuse it.
            if (viewIds.isEmpty()) {
                viewIds = new HashMap<String, Integer>();
            }
            // A repeated role overwrites the earlier id, so setTitleId(5) followed by
            // setTitleId(7) leaves "Title" mapped to 7; any int, including 0 or negatives, is kept
            // as given.
            viewIds.put(role, id);
            return this;
        }

        @NonNull
        public final Builder setButtonContainerId(int id) {
            // Each role setter uses its own fixed key. Similar-looking setters such as setMediaId
            // and setMediaViewId therefore fill separate entries, "Media" and "MediaView", and
            // neither replaces the other.
            return putViewId("ButtonContainer", id);
        }

        @NonNull
        public final Builder setButtonId(int id) {
            return putViewId("Button", id);
        }

        @NonNull
        public final Builder setButtonTextId(int id) {
            return putViewId("ButtonText", id);
        }

        @NonNull
        public final Builder setCallToActionViewId(int id) {
            return putViewId("CallToActionView", id);
        }

        @NonNull
        public final Builder setDescriptionId(int id) {
            return putViewId("Description", id);
        }

        @NonNull
        public final Builder setDescriptionViewId(int id) {
            return putViewId("DescriptionView", id);
        }

        @NonNull
        public final Builder setIconViewId(int id) {
            return putViewId("IconView", id);
        }

        @NonNull
        public final Builder setImageId(int id) {
            return putViewId("Image", id);
        }

        @NonNull
        public final Builder setLayoutId(int id) {
            return putViewId("Layout", id);
        }

        @NonNull
        public final Builder setLogoContainerId(int id) {
            return putViewId("LogoContainer", id);
        }

        @NonNull
        public final Builder setLogoId(int id) {
            return putViewId("Logo", id);
        }

        @NonNull
        public final Builder setLogoRowId(int id) {
            return putViewId("LogoRow", id);
        }

        @NonNull
        public final Builder setMediaContainerId(int id) {
            return putViewId("MediaContainer", id);
        }

        @NonNull
        public final Builder setMediaId(int id) {
            return putViewId("Media", id);
        }

        @NonNull
        public final Builder setMediaViewId(int id) {
            return putViewId("MediaView", id);
        }

        @NonNull
        public final Builder setPresenterId(int id) {
            return putViewId("Presenter", id);
        }

        @NonNull
        public final Builder setTextId(int id) {
            return putViewId("Text", id);
        }

        @NonNull
        public final Builder setTitleId(int id) {
            return putViewId("Title", id);
        }

        @NonNull
        public final Builder setTitleViewId(int id) {
            return putViewId("TitleView", id);
        }

        @NonNull
        public final Builder setViewId(int id) {
            return putViewId("View", id);
        }

        @NonNull
        public final LayoutHolder build() {
            // Can be called more than once: each holder gets a snapshot of the ids set so far, but
            // all of them share the builder's current view object.
            return new LayoutHolder(this);
        }
    }

}
