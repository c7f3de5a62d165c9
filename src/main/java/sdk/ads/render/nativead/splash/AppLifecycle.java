/*
 * Builds the splash-screen view for a native ad. getDescription inflates one of two layouts based
 * on the orientation from SplashAd2, fills title, description and button text from adData,
 * registers the view ids with a LayoutHolder.Builder stored in slot, and attaches the tree to this
 * view. renderAd starts a four-second countdown. When it finishes, or when the countdown text is
 * tapped, release is called, which cancels the timer before the base release. setImageViewParams
 * places a static bitmap and setMediaViewParams places a media view inside ratioContainer, and
 * each adds the logo container at its bottom-right corner. getDescription assigns countdownText,
 * ratioContainer, linearLayout and countDownTimer, so it has to run before the other methods use
 * them.
 */
package sdk.ads.render.nativead.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adview.MediaView;
import com.widget.AnimButtonLayout;
import com.yh.qhdzz.mi.R;

import app.config.xml.SplashAd2;
import app.asset.image.ImageLoader;
import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import ads.banner.view.NativeAdView;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;

/**
 * 描述：Splash原生物料自渲染层
 * <p>
 * 注意：原生物料自渲染，所有渲染将建立在adData之上；自渲染试图的所有样式控制在该层进行
 */
public class AppLifecycle extends NativeAdView {

    /**
     * 容纳了原生网络广告UI元素的根视图
     */
    public ViewGroup rootView;
    /**
     * Created in getDescription, started in renderAd and cancelled in release. It is null until
     * getDescription runs, which is why both of those methods check for null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Hidden until the first qualifying tick. Tapping it closes the splash through release.
     */
    public TextView countdownText;
    /**
     * Gets id xnn so the builder's logo id resolves to it once one of the params methods adds it
     * to ratioContainer.
     */
    public LinearLayout linearLayout;
    /**
     * Holds the ad image or media view. Its screen orientation and aspect ratio are set by this
     * class.
     */
    public MediaView ratioContainer;

    public AppLifecycle(Context context, NativeAdViewImpl controller) {
        super(context, controller);
    }

    /**
     * Lets the anonymous timer read the label through the enclosing instance.
     */
    public static TextView getCountdownText(AppLifecycle view) {
        return view.countdownText;
    }

    /**
     * Exposes the inherited tracker. The image callback drops its result when this is null.
     */
    public static AdInfo getAdInfo(AppLifecycle view) {
        return view.tracker;
    }

    /**
     * 渲染UI布局
     */
    @Override
    public void getDescription() {
        // Orientation 0 picks layout goz and passes 0 to the media view. Any other value picks e7g
        // and passes 1.
        final int orientation = SplashAd2.getInstance().getOrientation();
        if (orientation == 0) {
            // Inflated without a parent and attached at the end with MATCH_PARENT in both
            // directions.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.goz, null);
        } else rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.e7g, null);

        final TextView titleTv = rootView.findViewById(R.id.m4v);
        final TextView descTv = rootView.findViewById(R.id.p22);
        countdownText = rootView.findViewById(R.id.sgf);
        ratioContainer = rootView.findViewById(R.id.kg0);
        final AnimButtonLayout downBtn = rootView.findViewById(R.id.h11);
        // Gives the inner button of AnimButtonLayout the id that the builder registers as the
        // button, so the holder resolves the real button rather than its wrapper.
        downBtn.getButtonView().setId(R.id.jnd);

        //Logo容器
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(R.id.xnn);

        //注册UI布局提供器
        LayoutHolder.Builder builder = new LayoutHolder.Builder(rootView);
        builder.setButtonId(R.id.jnd);
        builder.setTitleId(R.id.m4v);
        builder.setDescriptionId(R.id.p22);
        builder.setMediaId(R.id.kg0);
        builder.setLogoId(R.id.xnn);
        // Each id registered on the builder must match a view found or created above, otherwise
        // the holder cannot locate that element.
        this.slot = builder;

        if (orientation == 0)
            ratioContainer.setScreenOrientation(0);
        else ratioContainer.setScreenOrientation(1);

        // Runs for 4000 ms with a tick every 100 ms. The seconds value is truncated and then
        // increased by one for display: 3950 ms gives 3 and shows 4, and 999 ms gives 0 and shows
        // 1. A tick reporting exactly 4000 ms gives 4, fails the < 4 test and is skipped.
        countDownTimer = new CountDownTimer(4000L, 100) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                long funished = millisUntilFinished / 1000;
                if (AppLifecycle.getCountdownText(AppLifecycle.this) != null && funished < 4) {
                    AppLifecycle.getCountdownText(AppLifecycle.this).setVisibility(VISIBLE);
                    AppLifecycle.getCountdownText(AppLifecycle.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 24) + (funished + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 30));
                }
            }

            // When the countdown ends, the splash closes the same way as a tap on the countdown
            // text.
            public void onFinish() {
                release();
            }
        };

        /* 设置白色背景并设置几乎无边框 */
        final View bgview = rootView.findViewById(R.id.oi2);
        bgview.setBackgroundColor(Color.WHITE);
        bgview.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgview.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        bgview.setLayoutParams(params);
        // The background is registered in the inherited childViews list before the adData check,
        // so it is registered even when no ad data exists.
        childViews.add(bgview);

        // Without ad data the method returns here. rootView is then never attached and no click
        // listeners are set.
        if (adData == null) return;
        if (downBtn != null) {
            downBtn.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 243)));
            downBtn.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
        }
        // An empty description becomes an empty string. An empty title or ad name falls back to a
        // fixed string.
        String descStr = TextUtils.isEmpty(adData.getDescription()) ? "" : adData.getDescription();
        String titleStr = TextUtils.isEmpty(adData.getTitle()) ? Base64DecryptUtils.decrypt(new byte[]{}, 217) : adData.getTitle();
        String downStr = TextUtils.isEmpty(adData.getAdName()) ? Base64DecryptUtils.decrypt(new byte[]{}, 187) : adData.getAdName();
        if (titleTv != null && !TextUtils.isEmpty(titleStr)) //标题
            titleTv.setText(titleStr);
        // When the description is empty the title is reused, so the description view is not left
        // blank while a title exists.
        if (!(TextUtils.isEmpty(descStr) && TextUtils.isEmpty(titleStr))) { //描述
            String mDescStr = descStr;
            if (TextUtils.isEmpty(descStr)) mDescStr = titleStr;
            descTv.setVisibility(VISIBLE);
            descTv.setText(mDescStr);
        }

        // The media container and button join the inherited child view list together with the
        // background.
        childViews.add(ratioContainer);
        childViews.add(downBtn);

        downBtn.getButtonView().setText(downStr); //下载按钮
        // Shows the host app's own name, version and icon.
        fillAppInfo();
        setListener(downBtn);
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 55));

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Attaches the inflated layout so it fills this view.
        addView(rootView, params1);
    }

    @Override
    public boolean getTags() {
        // Makes this view fill its parent, centered, and reports success.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * 初始化按钮监听
     */
    private void setListener(AnimButtonLayout downBtn) {
        // Registering a no-op listener makes the whole view clickable, so taps on it are consumed
        // instead of reaching views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        // Closes the splash early. release cancels the timer, so onFinish does not release a
        // second time.
        countdownText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                release();
            }
        });

        // The download handling is attached to the inner button view, the one given id jnd.
        setDownloadListener(downBtn.getButtonView());
    }

    /**
     * 添加应用信息
     */
    public final void fillAppInfo() {
        TextView appName = rootView.findViewById(R.id.fc7);
        TextView appVersion = rootView.findViewById(R.id.pmc);
        ImageView appIcon = rootView.findViewById(R.id.m25);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Looks up the host package with no flags. On NameNotFoundException the trace is
            // printed and the three views keep their layout content.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getContext().getPackageName(), 0);
            appName.setText(packageInfo.applicationInfo.loadLabel(packageManager));
            appVersion.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a bitmap, stacks the bitmap and then the cover drawable aef on top, both full size.
     * Without one, uses getImageUrl: an empty URL adds nothing, otherwise an empty image view and
     * the cover are added at once and the image is loaded afterwards.
     */
    public final void addBackgroundImage(MediaView container, Bitmap bitmap) {
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView coverImageView = new ImageView(getContext());
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImageView.setImageResource(R.drawable.aef);
            container.addView(coverImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView coverImageView = new ImageView(getContext());
                coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImageView.setImageResource(R.drawable.aef);
                container.addView(coverImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // The loaded bitmap goes into the image view added earlier, which stays below the
                // cover. The result is dropped when the tracker or the bitmap is null.
                loadImage(url, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (AppLifecycle.getAdInfo(AppLifecycle.this) == null) {
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 211));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                            return;
                        }
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 188));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 179) + msg);
                    }
                });
            }
        }
        // Logged on every path, including when nothing was added.
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    @Override
    public void release() {
        // Cancelling first stops a later onFinish from calling release again.
        if (countDownTimer != null) countDownTimer.cancel();
        super.release();
    }

    @Override
    public String getCover() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 142);
    }

    @Override
    public void renderAd(AdContent context, String key) {
        // The countdown starts only after the base render, and only if getDescription has created
        // the timer.
        super.renderAd(context, key);
        if (countDownTimer != null) countDownTimer.start();
    }

    /**
     * 显示静态图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap counts as a failure. If the tracker's route status is not -1 an event is
        // sent through the tracker, otherwise the static AdInfo.report records LOAD_FAILED. closed
        // is set to false and nothing is added to the container.
        if (bitmap == null) {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 199));
            if (tracker.getRouteStatus() != -1)
                tracker.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 215), "");
            else
                AdInfo.report(tracker.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 64)), AdInfo.ErrorType.LOAD_FAILED, tracker.getMessage());
            closed = false;
            return;
        }

        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.i1y);

        //只做中间大图
        final int bmpW = bitmap.getWidth();
        final int bmpH = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        //如果图片宽高都必须大于150
        if (bmpW < 150.0F || bmpH < 150.0F) {
            params.width = bmpW;
            params.height = bmpH;
        }

        //设置宽高比例
        if (bmpW > bmpH) {
            ratioContainer.setRatio((bmpW * 1f / bmpH));
        }
        ratioContainer.addView(imageView, params);

        //设置Logo
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The logo container sits at the bottom-right over the image, and setGGLogo fills it.
        ratioContainer.addView(linearLayout, params2);
        setGGLogo(linearLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the width, wraps its height and is centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // A fixed ratio of 4/3, about 1.333, applies to every media view.
        ratioContainer.setRatio(4.0f / 3.0f);
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 111) + 4.0f / 3.0f);
        // The null bitmap forces the URL path. The background and cover are added before the media
        // view, so the media view is the later child.
        addBackgroundImage(ratioContainer, null);
        ratioContainer.addView(mediaView, params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        ratioContainer.addView(linearLayout, params2);
        setGGLogo(linearLayout);
    }
}
