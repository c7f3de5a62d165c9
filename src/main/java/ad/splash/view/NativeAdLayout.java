/*
 * Builds a native ad view whose pieces (a media frame, a background view, a text view and a logo
 * row) sit together in one content frame, and places them using a JSON layout config.
 * getDescription creates and wires the views and hands their ids to a LayoutHolder.Builder.
 * getTags must run after it, because it dereferences those views: it reads the config, sizes and
 * positions each child, and registers the children in the inherited childViews collection.
 * setImageViewParams and setMediaViewParams then fill the media frame with either a bitmap or a
 * view supplied by the caller.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are public fields so that the layout pass in getTags and the media setters reach the
 * same instances that getDescription created.
 */
public class NativeAdLayout extends NativeAdView {
    public TextView       textView;
    public LinearLayout   ggLogoContainer;
    public View           backgroundView;
    public FrameLayout    mediaFrame;
    public FrameLayout    contentFrame;

    /**
     * Logs the ad info after the parent constructor has received it; no views are built here.
     */
    public NativeAdLayout(@NonNull Context context, NativeAdViewImpl adInfo) {
        super(context, adInfo);
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 185) + adInfo);
    }

    /**
     * Creates every view anew, so a second call would replace the fields and add a second content
     * frame to this layout.
     */
    @Override
    public void getDescription() {
        mediaFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        textView = new TextView(getContext());
        contentFrame = new FrameLayout(getContext());
        ggLogoContainer = new LinearLayout(getContext());
        ggLogoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Add order fixes z-order: the FrameLayout draws the media frame at the bottom, then the
        // background view, with the text view on top.
        contentFrame.addView(mediaFrame);
        contentFrame.addView(backgroundView);
        contentFrame.addView(textView);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        addView(contentFrame, layoutParams);
        // The ids let the builder find the text, media and logo views inside contentFrame; the
        // background view gets an id but is not passed to the builder.
        mediaFrame.setId(R.id.kg0);
        backgroundView.setId(R.id.oi2);
        textView.setId(R.id.jnd);
        // A color of 0 is fully transparent, so these two views draw nothing until getTags applies
        // a configured color.
        backgroundView.setBackgroundColor(0);
        textView.setBackgroundColor(0);
        ggLogoContainer.setId(R.id.xnn);
        LayoutHolder.Builder builder = new LayoutHolder.Builder(contentFrame);
        builder.setTextId(R.id.jnd);
        builder.setMediaId(R.id.kg0);
        builder.setLogoId(R.id.xnn);
        // The builder is stored unbuilt in the inherited slot field.
        slot = builder;
    }

    /**
     * Returns true on every path, including a malformed config, because the logo placement and
     * child registration at the end run outside the try block.
     */
    @Override
    public boolean getTags() {
        try {
            // Only the JSONObject constructor here can throw JSONException; the opt calls below
            // return 0, null or an empty string for missing keys, so a missing key gives a zero
            // coordinate rather than an error.
            String configParams = LayoutConfig.getString(HexDecryptUtils.decrypt(new byte[]{}, 92));
            JSONObject item = new JSONObject(configParams);
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 118),
                    HexDecryptUtils.decrypt(new byte[]{}, 91) + configParams);
            final JSONObject op = item.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            final JSONArray versionArr = item.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 111));
            int msg_text;
            int msg_bg;
            int ggLogo;
            int mediaCenter;
            JSONObject ggLogoObj = null;
            JSONObject msgObj;
            // Config sizes and margins are applied only when the array has at least one entry and
            // the op object exists; otherwise the views keep the params they got in
            // getDescription.
            if (versionArr != null && versionArr.length() > 0) {
                if (op != null) {
                    // The first entry describes the background rectangle; a second entry, when
                    // present and an object, describes the text rectangle and the text view's
                    // color.
                    msgObj = versionArr.optJSONObject(0);
                    if (versionArr.length() > 1) {
                        ggLogoObj = versionArr.optJSONObject(1);
                        if (ggLogoObj != null) {
                            String msg_logo = ggLogoObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 192));
                            if (!TextUtils.isEmpty(msg_logo) && msg_logo.contains(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                                textView.setBackgroundColor(Color.parseColor(msg_logo));
                            }
                        }
                    }
                    String parseColor = msgObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                    if (!TextUtils.isEmpty(parseColor) && parseColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                        backgroundView.setBackgroundColor(Color.parseColor(parseColor));
                    }
                    // Despite their names, these four values are the background's x, y, width and
                    // height, and i and i2 are its right and bottom edges. Example: x 10, y 20,
                    // width 100 and height 50 give i 110 and i2 70.
                    msg_text = msgObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    msg_bg = msgObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                    ggLogo = msgObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                    mediaCenter = msgObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    int i = ggLogo + msg_text;
                    int i2 = mediaCenter + msg_bg;
                    int textLeft;
                    int textTop;
                    int textRight;
                    int textBottom;
                    int ggLogoSize;
                    int textHeight;
                    // With no second entry, the text rectangle copies the background rectangle, so
                    // text and background overlap exactly.
                    if (ggLogoObj != null) {
                        textLeft = ggLogoObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 14));
                        textTop = ggLogoObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                        ggLogoSize = ggLogoObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 5));
                        textHeight = ggLogoObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 237));
                        textRight = ggLogoSize + textLeft;
                        textBottom = textHeight + textTop;
                    } else {
                        ggLogoSize = ggLogo;
                        textLeft = msg_text;
                        textHeight = mediaCenter;
                        textRight = i;
                        textTop = msg_bg;
                        textBottom = i2;
                    }
                    // The op object gives the media rectangle as x, y, width and height.
                    int media = op.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                    int mediaTop = op.optInt(HexDecryptUtils.decrypt(new byte[]{}, 161));
                    int mediaSize = op.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    int msg = op.optInt(HexDecryptUtils.decrypt(new byte[]{}, 185));

                    // The container covers the union of the background, text and media rectangles
                    final int left = Math.min(Math.min(msg_text, textLeft), media);
                    final int top = Math.min(Math.min(msg_bg, textTop), mediaTop);
                    // Worked example: background at (10,20) sized 100x50, text copying it, and
                    // media at (0,30) sized 200x40. Then left is min(10,10,0)=0, top is
                    // min(20,20,30)=20, width is max(110,110,200)-0=200 and height is
                    // max(70,70,70)-20=50.
                    final int width = Math.max(Math.max(i, textRight), mediaSize + media) - left;
                    final int height = Math.max(Math.max(i2, textBottom), msg + mediaTop) - top;
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    setLayoutParams(layoutParams);

                    // Child margins are offsets from the container's top-left corner. In the
                    // example above, the background gets left 10 and top 0, and the media frame
                    // gets left 0 and top 10.
                    final FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ggLogo, mediaCenter);
                    layoutParams1.topMargin = msg_bg - top;
                    layoutParams1.leftMargin = msg_text - left;
                    backgroundView.setLayoutParams(layoutParams1);

                    final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ggLogoSize, textHeight);
                    layoutParams2.topMargin = textTop - top;
                    layoutParams2.leftMargin = textLeft - left;
                    textView.setLayoutParams(layoutParams2);

                    final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(mediaSize, msg);
                    layoutParams3.topMargin = mediaTop - top;
                    layoutParams3.leftMargin = media - left;
                    mediaFrame.setLayoutParams(layoutParams3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logo row is pinned to the bottom-right corner of the media frame, and it is added
        // whether or not the config was applied.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(ggLogoContainer, layoutParams);
        setGGLogo(ggLogoContainer);
        // Registers the three visible pieces in the inherited childViews collection after layout,
        // even when the config could not be read.
        childViews.add(backgroundView);
        childViews.add(mediaFrame);
        childViews.add(textView);
        return true;
    }

    /**
     * Returns a constant string from the decrypt helper and reads no instance state.
     */
    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 73);
    }

    /**
     * The image fills the media frame, and FIT_CENTER scales it to fit inside while keeping its
     * aspect ratio. If this runs after getTags, the image is added above the logo row, because
     * FrameLayout draws later children on top.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.i1y);
        imageView.setImageBitmap(bitmap);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        mediaFrame.addView(imageView, layoutParams);
    }

    /**
     * Same placement as the bitmap case, except that the caller's view is added as it is, filling
     * the media frame and centred.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        mediaFrame.addView(mediaView, layoutParams);
    }
}
