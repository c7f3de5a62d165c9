/*
 * A FrameLayout base for native ad views that holds one ad item and its router, the AdInfo kept as
 * tracker. The constructor stores the item and, when it has a router, keeps that router and calls
 * getDescription. bindAd passes content to the subclass's loadAd only when a tracker exists and
 * the view has no parent. release runs dispose(1), which tears down the view state and then
 * finishes, destroys and drops the tracker and ad data.
 */
package ads.banner.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.ui.dimen.AdViewManager;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends FrameLayout implements NativeAdListener {
    public LayoutHolder.Builder slot;

    /**
     * Cleared in dispose after the child views are removed from the layout.
     */
    public List<View> childViews = new ArrayList<>();
    public NativeAdViewImpl adData;
    public AdInfo tracker;
    public CloseListener closeListener;
    public boolean closed;
    /**
     * Cancelled and set to null at the start of dispose, so any running animation stops before the
     * children are removed.
     */
    public Animator animator;

    public Bitmap bitmap;

    public List<NativeAdViewImpl> adItems;
    public List<AdInfo> trackers;
    public BaseAdView(@NonNull Context context, NativeAdViewImpl adItem) {
        this(context, null, adItem);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdViewImpl adItem) {
        this(context, attrs, 0, adItem);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdViewImpl adItem) {
        super(context, attrs, defStyleAttr);
        this.adData = adItem;
        // If the item or its router is null, tracker stays null, and every later bindAd only logs
        // and returns.
        if (adData != null && adData.getIntentRouter() != null) {
            this.adData = adData;
            this.tracker = adData.getIntentRouter();
            // This abstract call runs inside the superclass constructor, before the subclass's own
            // field initializers, so overrides cannot rely on those fields yet.
            getDescription();
        }
    }

    @Override
    public void bindAd(AdContent ad) {
        if (tracker == null) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 163));
            return;
        }
        // A view that already sits in a parent is not loaded again; only an event with two empty
        // trailing arguments is reported through the tracker.
        if (getParent() != null) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 226) + this);
            tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 59), "", "");
        } else {
            loadAd(ad);
        }
    }

    public abstract void loadAd(AdContent ad);

    public abstract void renderAd(AdContent adContent, String title);

    public abstract String getCover();

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdContent ad);

    public abstract void bindSlot(LayoutHolder slot);

    public abstract boolean getTags();

    public abstract void getDescription();

    @Override
    public void release() {
        // Type 1 is the full teardown, including the listener, tracker and ad data stages.
        dispose(1);
    }

    // Type 1 also notifies the close listener, fires the router's events and drops the ad data.
    public void dispose(int disposeType) {
        // Each stage has its own try, so an exception in one is logged and the following stages
        // still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 185), e);
        }
        try {
            removeAllViews();
            AdViewManager.unregister(this);
            childViews.clear();
        } catch (Exception e) {
            Logger2.printError(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 229), e);
        }
        // Only the reference is dropped; recycle is not called here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Any other type returns here, leaving closeListener, tracker, adData and slot set.
        if (disposeType != 1) {
            return;
        }
        try {
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (tracker != null) {
                // A route status of -1 dispatches three events (primary, secondary, tertiary) with
                // the tracker's extras instead of calling complete; destroy follows in both cases.
                if (tracker.getRouteStatus() != -1) {
                    tracker.complete();
                } else {
                    AdInfo.dispatch(tracker.getEventData(HexDecryptUtils.decrypt(new byte[]{}, 106)), AdInfo.EventType.PRIMARY, tracker.getExtras());
                    AdInfo.dispatch(tracker.getEventData(HexDecryptUtils.decrypt(new byte[]{}, 47)), AdInfo.EventType.SECONDARY, tracker.getExtras());
                    AdInfo.dispatch(tracker.getEventData(Base64DecryptUtils.decrypt(new byte[]{}, 134)), AdInfo.EventType.TERTIARY, tracker.getExtras());
                }
                tracker.destroy();
            }
        } catch (Exception e) {
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 169), e);
        }
        try {
            if (adData != null) {
                // If release throws, the remaining fields in this block keep their values.
                adData.release();
                adData = null;
            }
            closeListener = null;
            slot = null;
            tracker = null;
        } catch (Exception e) {
            Logger2.printError(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 17), e);
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching frees nothing; cleanup happens only through release or dispose.
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

}
