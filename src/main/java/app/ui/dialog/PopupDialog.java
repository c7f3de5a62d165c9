/*
 * Builds a full-screen, transparent popup card whose layout and child views are looked up by
 * resource name at runtime, then sized to the screen's orientation. The constructor runs
 * initViews, which inflates the layout, finds the container, illustration, two buttons and close
 * icon, wires their click handlers, and sets the layout params of the card and the illustration.
 * Callers then attach listeners through the setters. The click handlers read the listener fields
 * at click time through the static getters, so listeners set after construction still take effect.
 * Only the close icon dismisses the dialog.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.device.info.DeviceInfo;

public class PopupDialog extends Dialog {
    /**
     * All three start as null, and each click handler skips a null listener. A null default does
     * not hide a button; only the setters change visibility.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener closeListener = null;

    public View positiveButton, negativeButton;
    public LinearLayout dialogContainer;
    public ImageView illustration;
    public ImageView closeIcon;
    /**
     * Read from preferences with default 0. Only 0 and 1 change the button rows; any other value
     * keeps the params from the inflated layout.
     */
    public int layoutMode;
    public LinearLayout primaryButtonLayout, secondaryButtonLayout;
    /**
     * Resource ids found by name. They are used both to find the row views and as anchors for
     * RelativeLayout.BELOW.
     */
    public int primaryLayoutId, secondaryLayoutId;

    public PopupDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only stores the listener. It runs on a close-icon tap, before the dialog is dismissed.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Needs positiveButton to be set, which happens only when initViews ran its body; otherwise
     * this throws NullPointerException. A null listener makes the button GONE, so it takes no
     * space; a non-null one makes it VISIBLE.
     */
    public void setPositiveListener(View.OnClickListener positiveListener) {
        int visibility = positiveListener == null ? View.GONE : View.VISIBLE;
        positiveButton.setVisibility(visibility);
        this.positiveListener = positiveListener;
    }

    /**
     * Same rule as the positive setter: null hides the negative button, non-null shows it, and
     * negativeButton must already be set.
     */
    public void setNegativeListener(View.OnClickListener negativeListener) {
        int visibility = negativeListener == null ? View.GONE : View.VISIBLE;

        negativeButton.setVisibility(visibility);
        this.negativeListener = negativeListener;
    }

    public void initViews(Context context) {

        // Looks up the layout by name in the app's own package. Everything below runs only when
        // the id differs from -1.
        int layoutId = context.getResources()
                .getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 188), context.getPackageName());
        layoutMode = PreferenceHelper.getInt(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 46), 0);
        if (layoutId != -1) {

            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            int id_dialog_container = context.getResources()
                    .getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 185), context.getPackageName());
            int id_dialog_illustration = context.getResources()
                    .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 142), context.getPackageName());


            dialogContainer = (LinearLayout) layout.findViewById(id_dialog_container);
            illustration = (ImageView) layout.findViewById(id_dialog_illustration);
            positiveButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 219), context.getPackageName()));
            negativeButton = layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 83), context.getPackageName()));
            closeIcon = (ImageView) layout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 100), context.getPackageName()));

            primaryLayoutId = getContext().getResources()
                    .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 35), getContext().getPackageName());
            secondaryLayoutId = getContext().getResources()
                    .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 238), getContext().getPackageName());
            // The view found by primaryLayoutId is stored in secondaryButtonLayout, and the one
            // found by secondaryLayoutId in primaryButtonLayout. Mode 0 therefore puts
            // primaryButtonLayout under the view held in secondaryButtonLayout, and mode 1 does
            // the reverse.
            secondaryButtonLayout = (LinearLayout) layout.findViewById(primaryLayoutId);
            primaryButtonLayout = (LinearLayout) layout.findViewById(secondaryLayoutId);
            // The stored mode decides which button row is placed below the other.
            if (layoutMode == 0) {
                // New params replace the inflated ones: full width, wrapped height, and a 20 dp
                // gap below the anchor row.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, primaryLayoutId);
                layoutParams.topMargin = DeviceInfo.dpToPx(context, 20.0f);
                primaryButtonLayout.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondaryLayoutId);
                layoutParams.topMargin = DeviceInfo.dpToPx(context, 20.0f);
                secondaryButtonLayout.setLayoutParams(layoutParams);

            }


            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fades the tapped icon from transparent to opaque over 300 ms. dismiss runs
                    // right after start, not when the animation ends.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();

                    // The caller's listener runs while the dialog is still showing, before
                    // dismiss.
                    if (getCloseListener(PopupDialog.this) != null) {
                        getCloseListener(PopupDialog.this).onClick(v);
                    }
                    dismiss();
                }
            });

            // Does not dismiss; a positive listener that should close the popup must call dismiss
            // itself.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getPositiveListener(PopupDialog.this) != null) {
                        getPositiveListener(PopupDialog.this).onClick(v);
                    }

                }
            });


            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getNegativeListener(PopupDialog.this) != null) {
                        getNegativeListener(PopupDialog.this).onClick(v);
                    }

                }
            });


            // Screen size in pixels from the default display. The landscape branch is taken only
            // when width exceeds height, so a square screen uses the portrait branch.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            int Device_Width = displayMetrics.widthPixels;
            int Device_Height = displayMetrics.heightPixels;

            int firstMargin = DeviceInfo.dpToPx(context, 60.0f);
            int containerHeight = DeviceInfo.dpToPx(context, 340.0f);

            // Debug log of the default card height and the screen size used to choose the branch.
            String str = HexDecryptUtils.decrypt(new byte[]{}, 53) + containerHeight + HexDecryptUtils.decrypt(new byte[]{}, 186) + Device_Width + Base64DecryptUtils.decrypt(new byte[]{}, 59) + Device_Height;
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 163), str);
            if (Device_Width > Device_Height) {
                // Landscape: size the card from the smaller of screen height and default height.
                int minHeight = Math.min(Device_Height, containerHeight);
                // Example: with containerHeight 680 px, firstMargin 120 px and a screen 1080 px
                // tall, minHeight is 680. The card is then 560 px wide and 560 px minus 10 dp
                // tall.
                int minValue = minHeight - firstMargin;
                RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(minValue, minValue - DeviceInfo.dpToPx(context, 10.0f));
                containerLayoutParams.bottomMargin = firstMargin * -1;
                containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(containerLayoutParams);
                str = Base64DecryptUtils.decrypt(new byte[]{}, 5) + minHeight;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 240), str);
                str = Base64DecryptUtils.decrypt(new byte[]{}, 234) + firstMargin;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 119), str);
                int margin = DeviceInfo.dpToPx(context, 70.0f);
                // Width is minHeight minus 70 dp on each side, and height is firstMargin (60 dp).
                // Continuing the example with 140 px for 70 dp, the width is 680 − 280 = 400 px.
                RelativeLayout.LayoutParams illustrationLayoutParams = new RelativeLayout.LayoutParams((minHeight - margin * 2), firstMargin);

                // The negative bottom margin pulls the illustration 34 dp down onto the top edge
                // of the card it sits above.
                illustrationLayoutParams.bottomMargin = DeviceInfo.dpToPx(context, -34.0f);

                illustrationLayoutParams.topMargin = DeviceInfo.dpToPx(context, 10.0f);

                illustrationLayoutParams.addRule(RelativeLayout.ABOVE, id_dialog_container);
                illustrationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                illustration.setLayoutParams(illustrationLayoutParams);

                int iconSize = DeviceInfo.dpToPx(context, 40.0f);

                RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);

                // The close icon sits to the right of the illustration, 10 dp away and 18 dp down.
                // These params are set only in landscape; in portrait the icon keeps its inflated
                // params.
                closeIconLayoutParams.addRule(RelativeLayout.RIGHT_OF, id_dialog_illustration);
                closeIconLayoutParams.leftMargin = DeviceInfo.dpToPx(context, 10.0f);
                closeIconLayoutParams.topMargin = DeviceInfo.dpToPx(context, 18.0f);

                closeIcon.setLayoutParams(closeIconLayoutParams);


            } else {
                // Portrait: the card spans the screen width minus 30 dp on each side, with the
                // fixed 340 dp height, centred.
                int margin = DeviceInfo.dpToPx(context, 30.0f);
                RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, containerHeight);

                containerLayoutParams.leftMargin = containerLayoutParams.rightMargin = margin;
                containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(containerLayoutParams);

                margin = DeviceInfo.dpToPx(context, 70.0f);

                // Full width minus 70 dp on each side and 60 dp tall. The −22 dp bottom margin
                // overlaps it onto the card's top edge.
                RelativeLayout.LayoutParams illustrationLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, firstMargin);

                illustrationLayoutParams.leftMargin = illustrationLayoutParams.rightMargin = margin;

                illustrationLayoutParams.bottomMargin = DeviceInfo.dpToPx(context, -22.0f);

                illustrationLayoutParams.addRule(RelativeLayout.ABOVE, id_dialog_container);
                illustrationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                illustration.setLayoutParams(illustrationLayoutParams);

            }


            // Must come before setContentView, because Android rejects window features requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // A transparent, undimmed, unpadded window filling the screen lets the inflated
            // RelativeLayout cover the whole display. The card is then centred inside it using the
            // same screen metrics measured above.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);

                window.setDimAmount(0.0f);


            }


        }
    }

    /**
     * Static accessors used by the click handlers. Each reads the field when the tap happens, not
     * when the handler was created.
     */
    public static View.OnClickListener getCloseListener(PopupDialog dialog) {
        return dialog.closeListener;
    }

    public static View.OnClickListener getPositiveListener(PopupDialog dialog) {
        return dialog.positiveListener;
    }

    public static View.OnClickListener getNegativeListener(PopupDialog dialog) {
        return dialog.negativeListener;
    }
}
