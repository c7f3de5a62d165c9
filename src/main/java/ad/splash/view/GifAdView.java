/*
 * Shows a native ad as a wide strip, with a Glide-loaded GIF background behind a media container
 * held at a 1.6 ratio. getDescription builds the view tree and stores in slot a builder with the
 * media and ad-source ids. setImageViewParams or setMediaViewParams then put the creative into
 * mediaContainer. getTags sizes the strip from tracker's orientation value and may widen the ad
 * container it finds by key, keeping the old width in savedWidth. release, which the close button
 * also triggers, writes savedWidth back to the container it looks up when savedWidth is non-zero,
 * then calls the parent release.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import ad.mediation.base.AdController;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;
import app.ui.dimen.DensityUtils;

/**
 * 带 GIF 背景的原生广告视图
 */
public class GifAdView extends NativeAdView {
    /**
     * Holds the container width from before getTags widened it. It stays 0 when no widening
     * happened, and release treats 0 as nothing to restore, so a container whose original width
     * was exactly 0 is not restored.
     */
    public int savedWidth;

    // 媒体容器，用于展示广告内容
    public MediaView mediaContainer;

    // 关闭按钮
    public ImageView closeButton;

    // 广告背景图片
    public ImageView gifView;

    // 根视图，包含广告布局
    public View rootView;

    /**
     * 构造函数
     *
     * @param context       应用上下文
     * @param nativeAdImpl  原生广告实现对象
     */
    public GifAdView(@NonNull Context context, NativeAdViewImpl nativeAdImpl) {
        super(context, nativeAdImpl);
    }

    /**
     * 初始化广告布局和控件
     */
    @Override
    public void getDescription() {
        // 创建广告根视图
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.e3_, null);
        addView(rootView);

        // 初始化广告控件
        mediaContainer = rootView.findViewById(R.id.kg0);
        closeButton = rootView.findViewById(R.id.sgf);
        LinearLayout adSourceContainer = rootView.findViewById(R.id.xnn);
        gifView = rootView.findViewById(R.id.az4);

        // 配置广告布局，绑定媒体和广告源
        LayoutHolder.Builder slotHolder = new LayoutHolder.Builder(rootView);
        slotHolder.setMediaId(R.id.kg0);
        slotHolder.setLayoutId(R.id.xnn);
        // slot is the parent's field; it now holds the builder that maps media to R.id.kg0 and
        // layout to R.id.xnn, the same views found above.
        slot = slotHolder;

        // 设置广告媒体容器的比例和方向
        mediaContainer.setRatio(1.6f);
        mediaContainer.setScreenOrientation(0);

        // 加载背景图
        Glide.with(getContext())
                .load(R.drawable.native_msg_gif_bg)
                .into(gifView);

        // The ad-source logo goes into the LinearLayout under R.id.xnn, the id registered as the
        // layout id on the builder.
        setGGLogo(adSourceContainer);

        // 将广告内容添加到子视图中
        childViews.add(rootView);
        childViews.add(mediaContainer);

        // 设置关闭按钮点击事件，点击后释放广告资源
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs this class's release, so the container width is restored before the
                // parent release runs.
                release();
            }
        });
    }

    /**
     * 调整广告视图的尺寸和位置
     * <p>
     * 根据 getOrientation() 的取值调整广告内容的大小，必要时加宽广告容器。
     * </p>
     */
    @Override
    public boolean getTags() {
        int orientation = tracker.getOrientation();
        // The base unit is 50dp in pixels. The strip is always six units wide and one unit tall,
        // so it stays 6:1 whatever the orientation value.
        int width = DensityUtils.dpToPx(getContext(), 50.0f);

        // 获取关闭按钮的布局参数
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();

        // 根据取值调整广告尺寸和关闭按钮高度
        switch (orientation) {
            // Value 8 raises the unit to 100dp and makes the close button a fifth of that. If
            // 100dp is 200px, the strip is 1200x200 and the button is 40px tall.
            case 8:
                width = DensityUtils.dpToPx(getContext(), 100.0f);
                closeParams.height = width / 5;
                closeButton.setLayoutParams(closeParams);
                break;

            // Value 7 uses an 80dp unit and makes the close button a quarter of it. If 80dp is
            // 160px, the strip is 960x160 and the button is 40px. Any other value keeps 50dp and
            // leaves the button's height as inflated.
            case 7:
                width = DensityUtils.dpToPx(getContext(), 80.0f);
                closeParams.height = width / 4;
                closeButton.setLayoutParams(closeParams);
                break;
        }

        // 设置广告视图的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 6, width);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        // 调整广告背景图的尺寸
        ViewGroup.LayoutParams gifParams = gifView.getLayoutParams();
        // The background image gets the same width*6 by width box as the strip itself.
        gifParams.width = width * 6;
        gifParams.height = width;
        gifView.setLayoutParams(gifParams);

        // 获取广告容器，宽度不够时加宽并记下原宽度
        ViewGroup adContainer = AdController.getAdController().getContainerByKey(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        if (adContainer != null) {
            ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
            // Only a container narrower than the strip changes, and only then is savedWidth set.
            // For example, a 700px container is untouched by a 600px strip but grows to 1200px for
            // value 8, with 700 saved.
            if (width * 6 > containerParams.width) {
                savedWidth = containerParams.width;
                containerParams.width = width * 6;
                adContainer.setLayoutParams(containerParams);
            }
        }
        // Always returns true, whether or not a container was widened.
        return true;
    }

    /**
     * 释放广告资源
     * <p>
     * 恢复广告容器的原始宽度，并调用父类的 release 方法。
     * </p>
     */
    @Override
    public void release() {
        ViewGroup adContainer = AdController.getAdController().getContainerByKey(HexDecryptUtils.decrypt(new byte[]{}, 197));
        // Without the savedWidth check, a container that getTags never widened would have its
        // width overwritten with 0.
        if (adContainer != null && savedWidth != 0) {
            ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
            containerParams.width = savedWidth;
            adContainer.setLayoutParams(containerParams);
        }
        super.release();
    }

    @Override
    public String getCover() {
        return HexDecryptUtils.decrypt(new byte[]{}, 184);
    }

    /**
     * 设置广告的图像内容
     *
     * @param bitmap 广告图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 创建一个新的ImageView并设置图片
        ImageView adImageView = new ImageView(getContext());
        // Each call adds one more ImageView. Its height fills the container while its width wraps
        // the bitmap, and FIT_CENTER keeps the bitmap's proportions inside that box.
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(bitmap);

        // 将图像添加到媒体容器中
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        mediaContainer.addView(adImageView, imageParams);
    }

    /**
     * 将媒体视图添加到媒体容器中
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // Unlike the bitmap path, a supplied media view fills the container in both directions.
        mediaContainer.addView(mediaView, mediaParams);
    }
}
