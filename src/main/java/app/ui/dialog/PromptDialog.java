/*
 * Builds a payment prompt dialog showing an amount, a scrolling message, a close control and up to
 * two action buttons, using one of two layouts looked up by resource name at runtime. The
 * constructor hands everything to setup, which inflates the first layout if its identifier
 * resolves and otherwise falls back to a second layout with plainer window settings. Button clicks
 * are routed through anonymous listeners that read the primaryListener and secondaryListener
 * fields when clicked, so the setters can attach or replace callbacks after construction.
 * setRating and setTitle fill optional views, some of which are only looked up in the fallback
 * layout.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.device.info.DeviceInfo;

import java.text.DecimalFormat;

/**
 * Dialog whose views are all found by resource name rather than generated R fields, so a missing
 * resource yields identifier 0 and a null view instead of a build error.
 */
public class PromptDialog extends Dialog {

    public TextView ratingText;

    public ImageView closeBtn;

    public ImageView rateIcon;

    public TextView amountText;

    public TextView messageText;

    /**
     * Callback for the primary button, read on each click through getPrimaryListener; null means
     * clicks are ignored.
     */
    public View.OnClickListener primaryListener = null;

    public View.OnClickListener secondaryListener = null;

    public View primaryButton;

    public View secondaryButton;

    public TextView titleText;

    /**
     * Layout variant read from preferences with default 0; values 0 and 1 rearrange the panels,
     * and any other value leaves the inflated arrangement untouched.
     */
    public int mode;

    public ImageView iconView;

    public LinearLayout dialogRoot;

    public LinearLayout footerPanel;

    public LinearLayout contentPanel;

    /**
     * Kept as fields because these identifiers serve both to look up the panels and as anchors for
     * RelativeLayout.BELOW rules.
     */
    public int headerId;

    public int footerId;

    /**
     * All view lookup, layout and window setup happens inside this constructor, so the dialog is
     * fully built before any setter is called.
     */
    public PromptDialog(Context context, int payNum, String payMsg) {
        super(context);

        setup(context, payNum, payMsg);
    }

    /**
     * Static accessors used by the anonymous click listeners to reach this dialog's current fields
     * at click time.
     */
    public static TextView getMessageText(PromptDialog dialog) {
        return dialog.messageText;
    }

    public static View.OnClickListener getPrimaryListener(PromptDialog dialog) {
        return dialog.primaryListener;
    }

    public static View.OnClickListener getSecondaryListener(PromptDialog dialog) {
        return dialog.secondaryListener;
    }

    /**
     * A null listener hides the secondary button with GONE, so it takes no space; a non-null one
     * makes it visible. Throws if secondaryButton was not found in the layout.
     */
    public void setSecondaryListener(View.OnClickListener listenter) {
        int visibility = View.GONE;
        
        if(null != listenter) {
            visibility = View.VISIBLE;
        }

        this.secondaryButton.setVisibility(visibility);
        this.secondaryListener = listenter;
    }

    /**
     * payNum is an amount in hundredths, and is shown only when positive; payMsg must not be null,
     * because length() is called on it in both branches.
     */
    public void setup(Context context, int payNum, String payMsg) {
        Resources resources = this.getContext().getResources();
        String packageName = this.getContext().getPackageName();
        // getIdentifier returns 0 when no resource matches, and the check on layoutId below uses
        // that to choose between the two layouts.
        int layoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 122),
                HexDecryptUtils.decrypt(new byte[] {}, 21), packageName);

        // change dialog mode
        this.mode = PreferenceHelper.getInt(Base64DecryptUtils.decrypt(new byte[] {}, 73), Base64DecryptUtils.decrypt(new byte[] {}, 174), 0);
        // Debug log of the chosen mode and the requested amount, written before either layout is
        // built.
        StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 251));
        sb.append(this.mode);
        sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 87));
        sb.append(payNum);
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 223), sb.toString());
        
        // Main layout path: inflate the RelativeLayout, find its parts, place them according to
        // orientation, then make the window transparent and full screen.
        if (layoutId > 0) {
            // Inflated without a parent, so the root's own layout params are replaced by the
            // FrameLayout params passed to setContentView below.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutId, null);

            Resources resources2 = this.getContext().getResources();
            String packageName2 = this.getContext().getPackageName();
            // dialogRootId is used both to find the body and as the ABOVE anchor for the icon, so
            // it must name a view inside this layout.
            int dialogRootId = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 251),
                    Base64DecryptUtils.decrypt(new byte[] {}, 222), packageName2);

            Resources resources3 = this.getContext().getResources();
            String packageName3 = this.getContext().getPackageName();
            int iconId = resources3.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 38), HexDecryptUtils.decrypt(new byte[] {}, 152),
                    packageName3);

            this.dialogRoot = (LinearLayout) layout.findViewById(dialogRootId);
            this.iconView = (ImageView) layout.findViewById(iconId);
            Resources resources4 = this.getContext().getResources();
            String packageName4 = this.getContext().getPackageName();
            int msqId = resources4.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 216), HexDecryptUtils.decrypt(new byte[] {}, 52), packageName4);
            this.messageText = (TextView) layout.findViewById(msqId);
            Resources resources5 = this.getContext().getResources();
            String packageName5 = this.getContext().getPackageName();
            int amountId = resources5.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 85), HexDecryptUtils.decrypt(new byte[] {}, 206), packageName5);
            this.amountText = (TextView) layout.findViewById(amountId);
            Resources resources6 = this.getContext().getResources();
            String packageName6 = this.getContext().getPackageName();
            this.primaryButton = layout.findViewById(resources6.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 6), HexDecryptUtils.decrypt(new byte[] {}, 222), packageName6));
            Resources resources7 = this.getContext().getResources();
            String packageName7 = this.getContext().getPackageName();
            this.secondaryButton = layout.findViewById(resources7.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 186), HexDecryptUtils.decrypt(new byte[] {}, 7), packageName7));
            Resources resources8 = this.getContext().getResources();
            String packageName8 = this.getContext().getPackageName();
            int closeBtnId = resources8.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 238), HexDecryptUtils.decrypt(new byte[] {}, 245), packageName8);
            this.closeBtn = (ImageView) layout.findViewById(closeBtnId);
            
            Resources resources9 = this.getContext().getResources();
            String packageName9 = this.getContext().getPackageName();
            this.headerId = resources9.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 60),
                    HexDecryptUtils.decrypt(new byte[] {}, 5), packageName9);

            Resources resources10 = this.getContext().getResources();
            String packageName10 = this.getContext().getPackageName();
            this.footerId = resources10.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 253),
                    Base64DecryptUtils.decrypt(new byte[] {}, 81), packageName10);

            // footerPanel is looked up with headerId and contentPanel with footerId; the mode
            // branches below depend on this pairing.
            this.footerPanel = (LinearLayout) layout.findViewById(headerId);
            this.contentPanel = (LinearLayout) layout.findViewById(footerId);

            // make dynamic layout
            if(this.mode == 0) {
                // Mode 0 places contentPanel below the view with headerId, separated by a 10 dp
                // top margin.
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                footerParams.addRule(RelativeLayout.BELOW, headerId);
                footerParams.topMargin = DeviceInfo.dpToPx(context, 10);
                this.contentPanel.setLayoutParams(footerParams);
            } else if(this.mode == 1) {
                // Mode 1 does the reverse and places footerPanel below the view with footerId,
                // again with a 10 dp gap.
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                footerParams.addRule(RelativeLayout.BELOW, footerId);
                footerParams.topMargin = DeviceInfo.dpToPx(context, 10);
                this.footerPanel.setLayoutParams(footerParams);
            }

            // The amount is divided by 100.0 before formatting, so payNum 1999 becomes 19.99 and
            // the DecimalFormat pattern then decides which digits appear; a suffix string is
            // appended.
            if (payNum > 0) {
                DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[] {}, 79));
                if (this.amountText != null) {
                    // Skipped when amountText is null, so a layout without an amount view still
                    // works.
                    String str = df.format(payNum / 100.0) + HexDecryptUtils.decrypt(new byte[] {}, 187);
                    this.amountText.setText(str);
                }
            }

            // An empty message leaves the layout's default text in place.
            if (payMsg.length() > 0 && this.messageText != null) {
                this.messageText.setText(payMsg);
                
                // make scrolling textview
                this.messageText.setHorizontallyScrolling(true);
                // A repeat limit of -1 lets the marquee repeat indefinitely; the view has to hold
                // focus for it to scroll, which is why it is made focusable and asks for focus
                // here.
                this.messageText.setMarqueeRepeatLimit(-1);
                this.messageText.setClickable(true);
                this.messageText.setFocusableInTouchMode(true);
                this.messageText.requestFocus();

                // Tapping the message asks for focus again, so the marquee can resume after
                // another view has taken focus.
                this.messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromptDialog.getMessageText(PromptDialog.this).setClickable(true);
                        PromptDialog.getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                        PromptDialog.getMessageText(PromptDialog.this).requestFocus();
                    }
                });
            }

            // Unlike the fallback branch, there is no null check here, so this layout must contain
            // the close button.
            this.closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dismiss dialog
                    PromptDialog.this.dismiss();
                }
            });

            // The wrapper reads the primary listener only when the button is clicked, so a
            // listener set later with setPrimaryListener still takes effect.
            this.primaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PromptDialog.getPrimaryListener(PromptDialog.this) != null) {
                        PromptDialog.getPrimaryListener(PromptDialog.this).onClick(v);
                    }
                }
            });

            this.secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PromptDialog.getSecondaryListener(PromptDialog.this) != null) {
                        PromptDialog.getSecondaryListener(PromptDialog.this).onClick(v);
                    }

                }
            });

            // dynamic dialog layout
            DisplayMetrics dm = new DisplayMetrics();
            // Raw display size in pixels; whichever side is larger decides between the landscape
            // and portrait arrangements below.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // buttonH is the icon strip height and dialogHeight the preferred body height, both
            // converted from dp through DeviceInfo.dpToPx.
            int buttonH = DeviceInfo.dpToPx(this.getContext(), 60);
            int dialogHeight = DeviceInfo.dpToPx(this.getContext(), 350);

            sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 127));
            sb.append(dialogHeight);
            sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 155));
            sb.append(screenWidth);
            sb.append(HexDecryptUtils.decrypt(new byte[] {}, 169));
            sb.append(screenHeight);
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 226), sb.toString());

            // for landscape
            if (screenWidth > screenHeight) {
                // In landscape the body height is capped to the screen height; for example, with a
                // 320 px tall screen and a 350 px dialogHeight, dialogHeight becomes 320.
                if (dialogHeight > screenHeight) {
                    dialogHeight = screenHeight;
                }

                // The body is sized from the capped height. With dialogHeight 350 px, buttonH 60
                // px and 10 dp as 10 px, the body is 290 px wide and 280 px tall.
                int width = dialogHeight - buttonH;
                int height = width - DeviceInfo.dpToPx(this.getContext(), 10);
                RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(width, height);

                // A negative bottom margin equal to buttonH moves the centred body upward so the
                // icon strip above it stays on screen.
                dialogLayoutParams.bottomMargin = -buttonH;
                dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                this.dialogRoot.setLayoutParams(dialogLayoutParams);

                sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 20));
                sb.append(dialogHeight);
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 218), sb.toString());

                sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 242));
                sb.append(buttonH);
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 241), sb.toString());

                int margin = DeviceInfo.dpToPx(this.getContext(), 70);
                // The icon width is dialogHeight minus twice the 70 dp margin; 350 px and 70 px
                // give 210 px, at buttonH tall. The -34 dp bottom margin makes it overlap the top
                // of the body.
                RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(dialogHeight - 2 * margin,
                        buttonH);
                iconViewParams.bottomMargin = DeviceInfo.dpToPx(this.getContext(), -34);
                iconViewParams.topMargin = DeviceInfo.dpToPx(this.getContext(), 10);
                iconViewParams.addRule(RelativeLayout.ABOVE, dialogRootId);
                iconViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                this.iconView.setLayoutParams(iconViewParams);

                // close button beside the icon
                width = DeviceInfo.dpToPx(this.getContext(), 40);
                // The close button is a fixed square placed to the right of the icon and lowered
                // 18 dp to line up with it.
                dialogLayoutParams = new RelativeLayout.LayoutParams(width, width);

                dialogLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);

                dialogLayoutParams.leftMargin = DeviceInfo.dpToPx(this.getContext(), 10);
                dialogLayoutParams.topMargin = DeviceInfo.dpToPx(this.getContext(), 18);
                this.closeBtn.setLayoutParams(dialogLayoutParams);
            } else {
                // Portrait: the body fills the width less 30 dp on each side and keeps the full
                // dialogHeight, centred on screen.
                int margin = DeviceInfo.dpToPx(this.getContext(), 30);

                RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dialogHeight);

                dialogLayoutParams.rightMargin = margin;
                dialogLayoutParams.leftMargin = margin;
                dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                this.dialogRoot.setLayoutParams(dialogLayoutParams);

                // icon above the dialog body
                margin = DeviceInfo.dpToPx(this.getContext(), 70);

                // The icon strip spans the width less 70 dp on each side, sits above the body, and
                // overlaps it by 22 dp through the negative bottom margin.
                dialogLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonH);

                dialogLayoutParams.rightMargin = margin;
                dialogLayoutParams.leftMargin = margin;

                dialogLayoutParams.bottomMargin = DeviceInfo.dpToPx(this.getContext(), -22);
                dialogLayoutParams.addRule(RelativeLayout.ABOVE, dialogRootId);
                dialogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                this.iconView.setLayoutParams(dialogLayoutParams);
            }

            // Must be called before setContentView, because Android rejects window feature
            // requests once content has been set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The content fills the window; the window itself is set to match the parent below, so
            // the RelativeLayout positions the body on the whole screen.
            this.setContentView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            Window window = this.getWindow();
            if (window != null) {
                // No dimming behind the dialog; together with setDimAmount(0.0f) below, the screen
                // behind stays at full brightness.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View v = window.getDecorView();
                // Removing the decor view's padding lets the content reach the window edges.
                v.setPadding(0, 0, 0, 0);

                // make it transparent
                window.setBackgroundDrawable(new ColorDrawable(0));
                // ColorDrawable(0) is a fully transparent background, so only the inflated views
                // are visible in a full-screen window.
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }

        } else {

            // Fallback path when the first layout name does not resolve: a wrap-content window
            // centred on screen, filled from a second layout.
            String packageName2 = context.getPackageName();

            Window window = this.getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // Gravity and wrap-content size are applied through the window attributes before the
            // content is set.
            window.setGravity(Gravity.CENTER);

            windowLayoutParams.width = LayoutParams.WRAP_CONTENT;
            windowLayoutParams.height = LayoutParams.WRAP_CONTENT;

            window.setAttributes(windowLayoutParams);

            Resources resources2 = context.getResources();
            String packageName22 = context.getPackageName();
            int layoutId2 = resources2.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 105), Base64DecryptUtils.decrypt(new byte[] {}, 39), packageName22);
            // Unlike the other views, the title view here is taken from the generated R.id.mmq
            // field instead of being looked up by name.
            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId2, null);
            TextView mQDModeTitle = (TextView) root.findViewById(R.id.mmq);
            mQDModeTitle.setText(HexDecryptUtils.decrypt(new byte[] {}, 99));
            this.setContentView(root);

            int fdId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 92), Base64DecryptUtils.decrypt(new byte[] {}, 136),
                    packageName2);
            // The window background comes from a resource looked up by name in the app package.
            getWindow().setBackgroundDrawableResource(fdId);

            if (payNum > 0) {
                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[] {}, 179));

                Resources resources3 = context.getResources();
                String packageName3 = context.getPackageName();
                int tvPayNumId = resources3.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 62), Base64DecryptUtils.decrypt(new byte[] {}, 50),
                        packageName3);
                // Views in this branch are found through the dialog after setContentView, and each
                // optional one is null-checked before use.
                TextView tvPayNum = (TextView) this.findViewById(tvPayNumId);
                if (tvPayNum != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(df.format(payNum / 100.0));
                    builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 190));
                    String str = builder.toString();
                    tvPayNum.setText(str);
                }
            }

            if (payMsg.length() > 0) {

                Resources resources4 = context.getResources();
                String packageName4 = context.getPackageName();
                int tvMsgId = resources4.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 10), Base64DecryptUtils.decrypt(new byte[] {}, 30), packageName4);
                // Same marquee setup as the main path, but without a click listener to request
                // focus again.
                TextView tvMsg = (TextView) this.findViewById(tvMsgId);
                if (tvMsg != null) {
                    tvMsg.setHorizontallyScrolling(true);
                    tvMsg.setMarqueeRepeatLimit(-1);
                    tvMsg.setClickable(true);
                    tvMsg.setFocusableInTouchMode(true);
                    tvMsg.requestFocus();
                    tvMsg.setText(payMsg);
                }
            }

            Resources resources5 = context.getResources();
            String packageName5 = context.getPackageName();
            int ratingTextId = resources5.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 132), HexDecryptUtils.decrypt(new byte[] {}, 4),
                    packageName5);
            // ratingText and rateIcon are only assigned in this branch; setRating relies on them
            // being set.
            this.ratingText = (TextView) this.findViewById(ratingTextId);

            Resources resources6 = context.getResources();
            String packageName6 = context.getPackageName();
            int rateIconId = resources6.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 50),
                    HexDecryptUtils.decrypt(new byte[] {}, 241), packageName6);
            this.rateIcon = (ImageView) this.findViewById(rateIconId);

            Resources resources7 = context.getResources();
            String packageName7 = context.getPackageName();
            int closeBtnId = resources7.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 117), Base64DecryptUtils.decrypt(new byte[] {}, 135), packageName7);

            // The close button is optional here; if it is missing, the dialog can still be
            // dismissed by other means.
            ImageButton closeBtn = (ImageButton) this.findViewById(closeBtnId);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // dismiss dialog
                        PromptDialog.this.dismiss();
                    }
                });
            }

            Resources resources8 = context.getResources();
            String packageName8 = context.getPackageName();
            int primaryButtonId = resources8.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 72), Base64DecryptUtils.decrypt(new byte[] {}, 44),
                    packageName8);

            // The wrapper delegates to primaryListener at click time, as in the main path.
            this.primaryButton = this.findViewById(primaryButtonId);
            if (this.primaryButton != null) {
                this.primaryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (PromptDialog.getPrimaryListener(PromptDialog.this) != null) {
                            PromptDialog.getPrimaryListener(PromptDialog.this).onClick(v);
                        }
                    }
                });
            }

            // Both buttons start hidden in this layout and only appear once the matching setter is
            // given a non-null listener.
            this.primaryButton.setVisibility(View.GONE);

            Resources resources9 = context.getResources();
            String packageName9 = context.getPackageName();
            int secondaryButtonId = resources9.getIdentifier(HexDecryptUtils.decrypt(new byte[] {}, 120), Base64DecryptUtils.decrypt(new byte[] {}, 166),
                    packageName9);

            this.secondaryButton = this.findViewById(secondaryButtonId);
            if (this.secondaryButton != null) {
                this.secondaryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (PromptDialog.getSecondaryListener(PromptDialog.this) != null) {
                            PromptDialog.getSecondaryListener(PromptDialog.this).onClick(v);
                        }
                    }
                });
            }

            // Hidden like the primary button until setSecondaryListener supplies a listener.
            this.secondaryButton.setVisibility(View.GONE);

            Resources resources10 = context.getResources();
            String packageName10 = context.getPackageName();
            int triggerTitleId = resources10.getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 156),
                    HexDecryptUtils.decrypt(new byte[] {}, 12), packageName10);
            // titleText is only found in this branch, so setTitle has a view to write to only when
            // the fallback layout is used.
            this.titleText = (TextView) this.findViewById(triggerTitleId);
        }
    }

    /**
     * Shows rate as a whole-number percentage between a prefix and a suffix string, then reveals
     * the text and icon; for example, 0.5 becomes 50. A rate of zero or less changes nothing.
     */
    public void setRating(float rate) {
        StringBuilder sb;
        if (rate > 0) {
            sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 255));
            // The cast truncates toward zero, so 0.257 becomes 25 rather than 26.
            sb.append((int) (rate * 100));
            sb.append(HexDecryptUtils.decrypt(new byte[] {}, 200));
            this.ratingText.setText(sb.toString());
            this.ratingText.setVisibility(View.VISIBLE);
            this.rateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors setSecondaryListener: a null listener hides the primary button and a non-null one
     * shows it and becomes the callback for its click wrapper.
     */
    public void setPrimaryListener(View.OnClickListener listenter) {
        int visibility = View.GONE;
        if (null != listenter) {
            visibility = View.VISIBLE;
        }

        this.primaryButton.setVisibility(visibility);
        this.primaryListener = listenter;
    }

    /**
     * Replaces the normal window title, which is turned off, by writing into titleText; an empty
     * title or a missing titleText leaves it unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {

        // A null title throws here, because length() is called before any null check.
        if (title.length() > 0) {
            if (this.titleText != null) {
                this.titleText.setText(title);
            }
        }
    }
}
