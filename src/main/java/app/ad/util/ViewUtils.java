/*
 * View helpers: a visibility check, inflation and lookup that can tag a view with a click-area
 * type, and shortening of text that does not fit. The inflate and find variants delegate to
 * inflateViewWithArea, inflateFromContext, findView or findActivityView. They then call
 * setClickAreaTag when both the view and the type are non-null, and getClickAreaType reads that
 * tag back. Text is shortened at once, or after the first layout that gives the TextView a width.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.device.info.DeviceInfo;

public class ViewUtils {
    /**
     * Besides the window and attachment checks, the visible height must reach threshold times the
     * measured height, and the visible width share is not checked. With threshold 0.5 and height
     * 200, a 120-pixel visible strip passes and an 80-pixel strip fails.
     */
    public static boolean isViewVisible(View view, double threshold) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else if (view.getWindowVisibility() != View.VISIBLE || !isViewAttached(view)) {
            return false;
        }
        Rect rect = new Rect();
        // Returns false when the view is entirely clipped, which ends the check before any sizes
        // are read.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        } else {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            return height > 0 && width > 0 && (double) ((rect.bottom - rect.top)) >= (double) height * threshold;
        }
    }

    public static View inflateView(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return inflateViewWithArea(parent, layoutId,
                attachToRoot, null);
    }

    public static <T extends View> T findView(View contentView, int resourceId) {
        return contentView.findViewById(resourceId);
    }

    public static <T extends View> void setClickAreaTag(T view, ClickAreaType type) {
        // The tag key is a resource id looked up by a decoded name.
        int resourceId = ResourceIdUtils.getStyleId(Base64DecryptUtils.decrypt(new byte[0], 28));
        view.setTag(resourceId, type.getTag());
    }

    /**
     * parent supplies the context, so it must not be null. When attachToRoot is true,
     * LayoutInflater returns parent itself, and the tag then lands on parent.
     */
    public static View inflateViewWithArea(ViewGroup parent, int layoutId, boolean attachToRoot, ClickAreaType type) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflated = inflater.inflate(layoutId, parent, attachToRoot);
        if (inflated != null && type != null) {
            setClickAreaTag(inflated, type);
        }
        return inflated;
    }

    public static View inflateViewSimple(ViewGroup parent, int layoutId) {
        return inflateViewWithArea(parent, layoutId,
                false, null);
    }

    public static void ellipsizeWhenLaidOut(TextView target) {
        if (target.getWidth() > 0) {
            ellipsizeText(target);
        } else {
            ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
            // The listener stays registered while layouts leave the width at 0, and removes itself
            // on the first positive width, so the text is shortened once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (target.getWidth() > 0) {
                        ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                        ellipsizeTextSafe(target);
                    }
                }
            });
        }
    }

    public static <T extends View> T findActivityViewWithArea(Activity activity, int viewId,
                                                              ClickAreaType type) {
        T view = findActivityView(activity, viewId);
        if (view != null && type != null) {
            setClickAreaTag(view, type);
        }
        return view;
    }

    public static <T extends View> T findChildViewWithArea(View contentView, int viewId,
                                                           ClickAreaType type) {
        T view = findView(contentView, viewId);
        if (view != null && type != null) {
            setClickAreaTag(view, type);
        }
        return view;
    }

    public static <T extends View> T findActivityView(Activity activity, int viewId) {
        return activity.findViewById(viewId);
    }

    public static View inflateViewFromContext(Context context, int layoutId) {
        return inflateFromContext(context, layoutId, null, null);
    }

    public static void ellipsizeText(TextView target) {
        CharSequence text = target.getText();
        if (text == null) {
            return;
        }
        String content = text.toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        TextPaint paint = target.getPaint();
        if (paint == null) {
            return;
        }
        float measuredText = paint.measureText(content);
        int availableWidth = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
        // A measured width that truncates to the available width still counts as not fitting; for
        // example, 150.4 measured against 150 available.
        if (availableWidth > (int) measuredText) {
            return;
        }
        // Keeps the first 6 characters plus a decoded suffix; shorter text is unchanged, but the
        // width is still reset below.
        if (content.length() > 6) {
            content = content.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[0], 205);
        }
        float adjustedWidth = paint.measureText(content);
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams != null) {
            // The new width is the text width plus the horizontal padding plus 6 dp.
            layoutParams.width = (int) adjustedWidth + target.getPaddingLeft() + target.getPaddingRight()
                    + DeviceInfo.dpToPx(target.getContext(), 6.0F);
        }
        target.setLayoutParams(layoutParams);
        target.setText(content);
    }

    public static View inflateFromContext(Context context, int layoutId, ViewGroup parent, ClickAreaType type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null parent, this inflate attaches the layout and returns parent, so the tag
        // goes on parent; with a null parent it returns the new root.
        View inflated = inflater.inflate(layoutId, parent);
        if (inflated != null && type != null) {
            setClickAreaTag(inflated, type);
        }
        return inflated;
    }

    public static void ellipsizeTextSafe(TextView target) {
        ellipsizeText(target);
    }

    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }
        int resourceId = ResourceIdUtils.getStyleId(HexDecryptUtils.decrypt(new byte[0], 242));
        Object tag = view.getTag(resourceId);
        // Returns null when nothing is stored under the key or the stored value is not a String.
        if (!(tag instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) tag);
    }

    public static View inflateViewFromContextInto(Context context, int layoutId, ViewGroup parent) {
        return inflateFromContext(context, layoutId, parent, null);
    }

    public static View inflateViewFromContextWithArea(Context context, int layoutId,
                                                      ClickAreaType type) {
        return inflateFromContext(context, layoutId, null, type);
    }

    public static boolean isViewAttached(View target) {
        // Before KitKat, a non-null window token stands in for isAttachedToWindow, which is not
        // available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return target.isAttachedToWindow();
        }
        return target.getWindowToken() != null;
    }
}
