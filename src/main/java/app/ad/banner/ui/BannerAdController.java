/*
 * Drives one banner ad from load to dismissal. loadAd stores the ad, container and listener, then
 * posts to the main thread to build a BannerAdView whose callbacks come back to this controller.
 * When the view reports onShown, the controller records analytics and places the view in the
 * container, either at once or sliding in. It then wraps the container in a fresh AdShowView and
 * creates a VisibilityChecker whose callback reports exposure. onPause and onResume stop and
 * restart that checker on the main handler, and clicks must pass the click handler's permission
 * check before they are tracked. onClose reports the close, notifies the listener and calls
 * release, and all fields are shared mutable state written both by callers and by the posted
 * runnables.
 */
package app.ad.banner.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.BannerAdView;
import ad.tracking.AdMonitorTracker;
import ad.tracking.TouchInfo;
import ad.view.AdShowView;
import adsdk.internal.core.impl.module.click.AdClickHandler;
import app.ad.util.Logger2;
import app.ad.util.ViewUtils;
import adsdk.lib.core.base.ads.widget.VisibilityChecker;
import app.ads.broadcast.AnalyticsReporter;
import app.device.info.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/**
 * Banner广告控制器
 * 
 * 负责管理Banner广告的完整生命周期，包括：
 * 1. 广告加载与初始化
 * 2. 广告展示与曝光追踪
 * 3. 点击事件处理
 * 4. 广告动画效果（滑入动画）
 * 5. 资源释放
 * 
 * 实现了多个监听器接口：
 * - BannerAdView.BannerListener: 监听广告View状态
 * - AdShowView.LifecycleListener: 监听显示容器生命周期
 * 
 */
public class BannerAdController implements BannerAdView.BannerListener, AdShowView.LifecycleListener {

    /** 应用上下文，防止内存泄漏 */
    public Context appContext;

    /** 广告信息对象，包含广告的投放参数和素材 */
    public BaseAdInfo adInfo;

    /** 广告View组件，负责实际的广告内容展示 */
    public BannerAdView adView;

    /** 广告容器，用于放置广告View */
    public ViewGroup container;

    /** 主线程Handler，用于UI操作的线程安全 */
    public Handler mainHandler;

    /** 广告交互监听器，用于通知外部广告事件 */
    public BannerAd.BannerInteractionListener adListener;

    /** 广告尺寸缩放比例，用于适配不同屏幕尺寸 */
    public float scale;

    /** 广告显示View，用于监听广告的显示状态 */
    public AdShowView bannerView;

    /** 是否使用滑入动画 */
    public boolean slideIn;

    /** 广告加载时间戳，用于计算加载耗时 */
    public long loadTime = 0;

    /** 可见性检查器，用于监听广告是否展示 */
    public VisibilityChecker exposureTimer;

    /** 广告监控追踪器，用于事件追踪 */
    public AdMonitorTracker<BaseAdInfo> eventTracker;

    /** 点击事件处理器 */
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * 构造函数
     * 初始化控制器并注入必要的依赖
     * 
     * @param context 应用上下文，会自动转换为ApplicationContext避免内存泄漏
     * @param eventTracker 事件追踪器，用于上报广告事件
     */
    public BannerAdController(Context context, AdMonitorTracker<BaseAdInfo> eventTracker) {
        // Only the application context is kept, so the controller holds no Activity; the Activity
        // passed to loadAd goes into adInfo instead.
        this.appContext = context.getApplicationContext();
        this.eventTracker = eventTracker;
        // Bound to the main looper, so the runnables posted by loadAd, showAd and onResume run
        // view work on the UI thread whatever thread called them; the VisibilityChecker is given
        // this same handler.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The click handler shares the event tracker, so click-side reports and the controller's
        // own reports go to the same tracker.
        this.clickHandler = new AdClickHandler<>(appContext, eventTracker);
    }

    /**
     * 释放广告资源
     * 清理所有资源，移除定时检查任务，释放广告View
     * 
     */
    public void release() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 9),
                Base64DecryptUtils.decrypt(new byte[]{}, 23));
        // Drops any run of the checker still queued on the main handler, so a view being torn down
        // does not trigger another exposure report from a pending run.
        if (exposureTimer != null) {
            mainHandler.removeCallbacks(exposureTimer);
        }
        if (container != null) {
            // Removing every child clears both the ad view and the AdShowView wrapper that onShown
            // added.
            container.removeAllViews();
        }
        clickHandler.releaseReceivers();
        // With adView null, later showAd calls stop at their guard and playSlideAnimation returns
        // without animating.
        adView = null;
    }

    /**
     * 广告加载失败回调
     * 
     */
    @Override
    public void onLoadFailed() {
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 188),
                HexDecryptUtils.decrypt(new byte[]{}, 188));

        // adInfo is read without a null check, so this callback relies on an ad having been stored
        // by a load first.
        String requestId = adInfo.getUpId();
        // loadTime is passed so the report can be measured against the start time recorded in
        // loadAd.
        AnalyticsReporter.trackAd(requestId, adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 43),
                HexDecryptUtils.decrypt(new byte[]{}, 148), loadTime, Base64DecryptUtils.decrypt(new byte[]{}, 122));

        if (adListener != null) {
            // Unlike notifyRenderFail, the listener is not cleared here, so later callbacks can
            // still reach it.
            adListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * 广告关闭回调
     * 
     */
    @Override
    public void onClose() {
        Logger2.logDebug(HexDecryptUtils
                .decrypt(new byte[]{}, 43),
                Base64DecryptUtils.decrypt(new byte[]{}, 208));

        // The close is tracked before the listener is told and before release, while adInfo and
        // the container still hold their values.
        eventTracker.trackAdEventAsync(AdEvent.CLOSE, adInfo, null);
        // notifyAdDismiss clears adListener, so no render, click or show callback reaches the
        // caller after a close.
        notifyAdDismiss();
        release();
    }

    /**
     * 暂停回调
     * 停止可见性检查
     * 
     */
    @Override
    public void onPause() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 18),
                HexDecryptUtils.decrypt(new byte[]{}, 226));

        // Stops pending visibility checks while paused, so no exposure is reported for a paused
        // display.
        if (exposureTimer != null) {
            mainHandler.removeCallbacks(exposureTimer);
        }
    }

    /**
     * 恢复回调
     * 重新开始可见性检查
     * 
     */
    @Override
    public void onResume() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                HexDecryptUtils.decrypt(new byte[]{}, 84));

        if (exposureTimer != null) {
            // Removing before posting means that resuming twice in a row still leaves only one
            // queued run of the checker.
            mainHandler.removeCallbacks(exposureTimer);
            mainHandler.post(exposureTimer);
        }
    }

    /**
     * 通知广告渲染失败
     * 统一处理渲染失败的错误上报和回调通知
     */
    public final void notifyRenderFail(int code, String msg) {
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 1) + code + HexDecryptUtils.decrypt(new byte[]{}, 142) + msg;
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 247), errorMsg);

        if (adListener != null) {
            // The listener is cleared after its first failure, so a second failure and every later
            // guarded callback (dismiss, click, show, render success) are not delivered to it.
            adListener.onRenderFail(code, msg);
            adListener = null;
        }
    }

    /**
     * 切换展示新的广告
     * 新的广告View渲染完成后以滑入动画替换当前广告
     * 
     * @param adInfo 新的广告信息
     */
    public void showAd(final BaseAdInfo adInfo) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                HexDecryptUtils.decrypt(new byte[]{}, 248));

        // adView is set only by loadAd's posted runnable, so showAd called before that runnable
        // has run returns here.
        if (container == null || adInfo == null || adView == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 168), 
                Base64DecryptUtils.decrypt(new byte[]{}, 33) + 
                (container == null) + 
                Base64DecryptUtils.decrypt(new byte[]{}, 18) + 
                (adInfo == null) + 
                HexDecryptUtils.decrypt(new byte[]{}, 236) + 
                (adView == null));
            return;
        }

        // 在 UI 线程创建视图并调用
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Setting slideIn makes the next attachAdView, reached through onShown, slide
                    // the new view in rather than swap it; no shown code resets it, so every later
                    // attach slides too.
                    slideIn = true;

                    // 创建新的BannerAdView
                    BannerAdView newAdView = new BannerAdView(appContext);
                    // The new view reports to this controller, so its onShown and failures arrive
                    // here just as they did for the first ad.
                    newAdView.setViewListener(BannerAdController.this);
                    newAdView.setAdInfo(adInfo);
                    // The field changes only after setAdInfo returns normally; if that call
                    // throws, onLoadFailed reports with the previous adInfo.
                    BannerAdController.this.adInfo = adInfo;
                } catch (Exception e) {
                    Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                            Base64DecryptUtils.decrypt(new byte[]{}, 238), e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * 获取广告容器
     * 
     * @return 广告容器
     */
    public ViewGroup getContainer() {
        return container;
    }

    /**
     * 广告展示成功回调
     * 实现BannerAdView.BannerListener接口，当广告View管理器完成广告展示后触发
     * 
     * @param adView 广告View管理器实例
     */
    @Override
    public void onShown(BannerAdView adView) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 23),
                Base64DecryptUtils.decrypt(new byte[]{}, 191));

        String requestId = adInfo.getUpId();
        AnalyticsReporter.trackAd(requestId, adInfo, HexDecryptUtils.decrypt(new byte[]{}, 12),
                Base64DecryptUtils.decrypt(new byte[]{}, 225), loadTime, "");

        // With no container, only the listener is told of success; nothing is attached and no
        // exposure checker is created.
        if (container != null) {
            // Attaching first empties the container and adds the ad view; the wrapper is searched
            // for and added after that.
            attachAdView(adView);

            // 查找是否已存在AdShowView（封装的查找）
            bannerView = findBannerView(container);
            
            // 如果存在，先移除
            if (bannerView != null) {
                // Removes the first AdShowView found, so the container does not collect a new
                // wrapper on every show.
                container.removeView(bannerView);
            }

            // 创建新的AdShowView（包装容器）
            bannerView = new AdShowView(container);

            // 创建曝光计时器（可见性检查器）
            exposureTimer = new VisibilityChecker(mainHandler, container, new VisibilityChecker.AdShowListener() {
                @Override
                public void onAdShow() {
                    // Exposure is reported only when the checker calls back, not when the view is
                    // shown; this callback is the only route to trackExposure.
                    trackExposure();
                }
            });

            // 设置生命周期监听器
            bannerView.setOnShownListener(BannerAdController.this);

            // 添加到容器
            container.addView(bannerView);
        }

        // Render success is sent even when the container is null.
        if (adListener != null) {
            adListener.onRenderSuccess();
        }
    }

    /**
     * Banner广告加载并显示广告 - 主入口方法
     * 这是外部调用的核心方法，用于触发广告的完整加载和展示流程
     * 
     * 执行流程：
     * 1. 记录加载开始时间
     * 2. 验证广告数据有效性
     * 3. 保存参数
     * 4. 在UI线程创建并初始化广告View
     * 5. 启动加载流程
     * 
     * @param activity 启动广告的Activity
     * @param adInfo 广告信息对象，包含广告素材和配置
     * @param container 广告容器
     * @param scale 广告尺寸缩放比例
     * @param adListener 广告交互监听器
     */
    public void loadAd(
            Activity activity, 
            BaseAdInfo adInfo, 
            ViewGroup container,
            float scale,
            BannerAd.BannerInteractionListener adListener) {
        // The start time is recorded before validation, so both failure and success reports
        // measure from this call.
        loadTime = System.currentTimeMillis();
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 206),
                Base64DecryptUtils.decrypt(new byte[]{}, 7));

        // 保存广告数据和监听器
        this.adInfo = adInfo;
        // The listener is stored before the null check so that notifyRenderFail can reach it; that
        // method then clears it.
        this.adListener = adListener;

        // 数据验证
        if (adInfo == null) {
            // On a null ad this returns before scale and container are stored, so any container
            // from an earlier load remains in place.
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 115),
                    Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }

        // 设置Activity
        adInfo.setLaunchActivity(activity);
        
        // 保存缩放比例和容器
        this.scale = scale;
        // The scale is stored as given and is clamped only later, in attachAdView.
        this.container = container;

        // 在主线程创建并初始化广告View
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 114),
                            Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    // 创建BannerAdView
                    adView = new BannerAdView(appContext);
                    // The listener is registered before setAdInfo, so any callback that setAdInfo
                    // triggers already finds this controller.
                    adView.setViewListener(BannerAdController.this);

                    // 开始加载广告
                    adView.setAdInfo(adInfo);
                } catch (Exception e) {
                    // 捕获异常：记录错误并处理加载失败
                    Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 89), 
                        Base64DecryptUtils.decrypt(new byte[]{}, 242), e);
                    // Any exception while building the view becomes a render failure with error
                    // 3000 sent to the listener.
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * 广告点击回调
     * 实现BannerAdView.BannerListener接口，当用户点击广告时触发
     * 
     * @param view 被点击的View
     * @param touchInfo 触摸信息
     */
    @Override
    public void onAdClick(View view, TouchInfo touchInfo) {
        // 获取点击区域类型
        ClickAreaType clickType = ViewUtils.getClickAreaType(view);
        
        // 检查点击权限
        if (!clickHandler.isClickAllowed(adInfo, clickType)) {
            // A refused click is neither tracked nor passed on to the click handler or the
            // listener.
            return;
        }

        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 216),
                Base64DecryptUtils.decrypt(new byte[]{}, 76));

        // 上报点击事件
        eventTracker.trackAdEventAsync(AdEvent.CLICK, adInfo, touchInfo);

        // 处理点击后的打开行为
        clickHandler.onAdClicked(adInfo, clickType);

        // 通知外部广告被点击
        notifyAdClick();
    }

    /**
     * 通知广告关闭
     * 当广告被关闭时调用
     */
    public final void notifyAdDismiss() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 241));
        if (adListener != null) {
            adListener.onAdDismiss();
            // Clearing the listener makes the dismiss notification one-shot, and silences every
            // later listener callback.
            adListener = null;
        }
    }

    /**
     * 在给定的 ViewGroup 中查找 AdShowView
     * 
     * @param viewGroup 要查找的 ViewGroup
     * @return 找到的 AdShowView，如果没有找到则返回 null
     */
    public AdShowView findBannerView(ViewGroup viewGroup) {
        // Linear scan that returns the first AdShowView child, or null for an empty container; for
        // children [BannerAdView, AdShowView] it returns index 1.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AdShowView) {
                return (AdShowView) child;
            }
        }
        return null;
    }

    /**
     * 播放滑入动画
     * 广告View从容器右侧滑入到左侧（0位置）的动画效果
     * 同时播放新View的进入和旧View的退出
     * 
     * 动画效果：
     * 1. 新View从右侧屏幕外滑入
     * 2. 旧View向左侧滑出
     * 3. 动画完成后切换当前View引用
     * 
     */
    public final void playSlideAnimation(final BannerAdView adView) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 63),
                Base64DecryptUtils.decrypt(new byte[]{}, 200));

        // Returns without animating when no current view is held.
        if (this.adView == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 71),
                    Base64DecryptUtils.decrypt(new byte[]{}, 140));
            return;
        }

        // With a distance d, for example 1080, the old view moves from its current offset to -1080
        // while the new view moves from 1080 to 0.
        int screenWidth = DeviceInfo.getMinScreenSize(appContext);

        // 配置旧View的滑出动画
        float[] fArr = new float[2];
        // Starting from the old view's current offset, rather than 0, avoids a jump if that view
        // was still part-way through an earlier slide.
        fArr[0] = this.adView.getTranslationX();
        fArr[1] = -screenWidth;
        ObjectAnimator a1 = ObjectAnimator.ofFloat(this.adView, HexDecryptUtils.decrypt(new byte[]{}, 140), fArr);

        // 配置新View的滑入动画
        float[] fArr2 = new float[2];
        fArr2[0] = screenWidth;
        fArr2[1] = 0;
        ObjectAnimator a2 = ObjectAnimator.ofFloat(adView, Base64DecryptUtils.decrypt(new byte[]{}, 108), fArr2);

        // 组合两个动画使其同时执行
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run at the same time with the AnimatorSet's default duration.
        animatorSet.playTogether(a1, a2);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画结束时清理旧View
                if (BannerAdController.this.adView != null) {
                    // Animations on the old view are stopped before the field is reassigned,
                    // because the controller holds no reference to it afterwards.
                    BannerAdController.this.adView.stopAnimations();
                }
                // 切换当前View引用
                BannerAdController.this.adView = adView;
            }

            // On cancel the field is also swapped to the new view; Android then calls
            // onAnimationEnd as well, which sets the same value again.
            @Override
            public void onAnimationCancel(Animator animator) {
                // 动画取消时也要切换View引用
                BannerAdController.this.adView = adView;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // 开始播放动画
        animatorSet.start();
    }

    /**
     * 将广告View附加到容器中
     * 根据slideIn标志决定是直接替换还是使用滑入动画
     * 同时根据scale参数调整广告视图的缩放比例
     * 
     * 添加流程：
     * 1. 创建LayoutParams，设置View填充整个容器
     * 2. 根据slideIn决定添加方式
     * 3. 设置广告View的缩放比例
     * 
     */
     public final void attachAdView(BannerAdView newAdView) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 6),
                HexDecryptUtils.decrypt(new byte[]{}, 179));

        // MATCH_PARENT in both directions makes the ad view fill the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Without slideIn, the old children are removed and the new view is added in a single
        // step, with no animation.
        if (!slideIn) {
            // 不使用动画：直接添加新View
            container.removeAllViews();
            container.addView(newAdView, params);
        } else {
            // 使用滑入动画：先将新View移到右侧外部
            newAdView.setTranslationX(DeviceInfo.getMinScreenSize(appContext));
            container.removeAllViews();
            container.addView(newAdView, params);
            // The field adView still points to the current view here, and playSlideAnimation moves
            // it to newAdView when the animation ends or is cancelled.
            playSlideAnimation(newAdView);
        }

        // 根据scale参数调整广告视图的缩放比例
        BigDecimal scaleDecimal = BigDecimal.valueOf(scale);
        BigDecimal scaleMin = BigDecimal.valueOf(0.0);
        BigDecimal scaleMax = BigDecimal.valueOf(1.0);

        // Worked values: -0.5 becomes 0.01, 1.5 becomes 1.0, and 0.0 or 0.8 pass through
        // unchanged; because the field itself is written, later attaches reuse the clamped value.
        if (scaleDecimal.compareTo(scaleMin) < 0) {
            scale = 0.01f;
        }
        if (scaleDecimal.compareTo(scaleMax) > 0) {
            scale = 1f;
        }

        // When the view has no banner root, no scaling is applied.
        if (newAdView.getBannerRoot() != null) {
            newAdView.getBannerRoot().setScaleX(scale);
            newAdView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * 通知外部广告被点击
     * 当广告被点击事件处理完成后，调用外部监听器的回调方法
     * 用于通知应用层广告点击事件的处理
     * 
     */
    public final void notifyAdClick() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 20),
                Base64DecryptUtils.decrypt(new byte[]{}, 172));

        if (adListener != null) {
            // The listener is not cleared here, so repeated clicks each reach it.
            adListener.onAdClick();
        }
    }

    /**
     * 追踪广告曝光事件
     * 上报曝光事件并通知外部广告已展示
     * 
     */
    public final void trackExposure() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                Base64DecryptUtils.decrypt(new byte[]{}, 101));

        // Each checker callback reports VIEW again and notifies the listener again, since neither
        // step is guarded against repeats.
        eventTracker.reportEvent(AdEvent.VIEW, adInfo);
        
        if (adListener != null) {
            adListener.onAdShow();
        }
    }
}
