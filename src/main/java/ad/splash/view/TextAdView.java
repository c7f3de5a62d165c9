/*
 * Shows a native ad with an icon, a media container and a separately inflated bottom panel holding
 * the title, description, button and a small image. getDescription has to run before the other
 * setters, because it assigns container and mediaView, which they use. It also fills the texts
 * from adData and registers their ids on the builder in slot. setImageViewParams shows the bitmap
 * over a background built from a mutable RGB_565 copy; loadBackground falls back to loading
 * getImageUrl asynchronously, or to a plain color. The static accessors let the anonymous image
 * callback read tracker and store a downloaded bitmap in copiedBitmap, which release recycles.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.adview.MediaView;
import com.yh.qhdzz.mi.R;

import ad.mediation.base.AdInfo;
import app.ads.nativeview.LayoutHolder;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdView;
import app.asset.image.ImageLoader;
import app.asset.config.Logger2;

/**
 * TextAdView 是带标题、描述和按钮的原生广告视图。
 * 该类继承自 NativeAdView，实现广告内容的展示、背景加载等功能。
 * 主要功能包括图片加载、广告内容设置、资源释放等。
 */
public class TextAdView extends NativeAdView {

    // 用于日志记录的标签
    private static final String TAG = TextAdView.class.getSimpleName();

    // 广告的视图容器，包括背景图和其他UI元素
    private MediaView container;

    // 用于显示广告图标的视图
    private ImageView iconView;

    // 底部视图中的图片控件
    private ImageView mediaView;

    // 底部视图，包含广告的标题、描述和按钮
    private RelativeLayout bottomView;

    // 广告内容根视图
    private View contentView;

    // 广告内容的复制 Bitmap，用于背景
    private Bitmap copiedBitmap;

    private View.OnClickListener clickListener;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param adViewImpl  广告的具体实现类
     */
    public TextAdView(@NonNull Context context, NativeAdViewImpl adViewImpl) {
        super(context, adViewImpl);
    }

    @Override
    public String getCover() {
        // Returns a fixed string from HexDecryptUtils, independent of adData.
        return HexDecryptUtils.decrypt(new byte[]{}, 19);
    }

    /**
     * 设置广告的图像内容
     */
    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        ImageView coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setImageBitmap(imageBitmap);
        // Besides the cover added to container, the same bitmap is set on the bottom panel's image
        // under R.id.uf0.
        coverView.setId(R.id.i1y);
        mediaView.setImageBitmap(imageBitmap);

        // 根据广告图像的原始尺寸设置其大小
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();

        // These are the cover's layout params. The cover is added last, after loadBackground has
        // put the background and mask into container, so in this FrameLayout it draws on top of
        // them.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        // 宽或高小于150px时按原始尺寸显示
        if (imageWidth < 150 || imageHeight < 150) {
            // Small images are not scaled up: if either side is under 150px, the view takes the
            // bitmap's exact pixel size, centered. For example, 120x300 shows at 120x300, while
            // 300x200 fills the container.
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        // 保存复制的 Bitmap 用于背景
        copiedBitmap = imageBitmap.copy(Bitmap.Config.RGB_565, true);

        // 加载背景图
        loadBackground(container, copiedBitmap);

        // 添加广告内容视图
        container.addView(coverView, layoutParams);
    }

    /**
     * 设置媒体视图内容
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // The passed view fills container. The parameter shadows the mediaView field, so Glide
        // takes its context from the passed view but loads the subtitle string into
        // this.mediaView, the bottom panel's image.
        container.addView(mediaView, imageParams);

        // 有图片地址时加载到底部图片控件
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            Glide.with(mediaView.getContext())
                    .load(adData.getSubtitle())
                    .into(this.mediaView);
        }
    }

    /**
     * 初始化广告布局，设置标题、描述和按钮
     */
    @Override
    public void getDescription() {
        // 初始化视图组件
        contentView = View.inflate(getContext(), R.layout.bui, null);
        // The media id R.id.rno is registered here and again below. The title, description and
        // button ids point into bottomView, which is inflated separately from contentView.
        LayoutHolder.Builder viewHolder = new LayoutHolder.Builder(contentView);
        viewHolder.setMediaId(R.id.rno);
        slot = viewHolder;

        container = contentView.findViewById(R.id.rno);
        iconView = contentView.findViewById(R.id.d6z);

        // 设置底部视图的内容
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.pyt, null);
        // bottomView is never added to this view here; getBottomView is how callers reach it.
        TextView titleView = bottomView.findViewById(R.id.tv_tittle);
        mediaView = bottomView.findViewById(R.id.uf0);
        slot.setTitleId(R.id.tv_tittle);

        TextView descriptionView = bottomView.findViewById(R.id.tv_desc);
        slot.setDescriptionId(R.id.tv_desc);

        TextView buttonView = bottomView.findViewById(R.id.tv_btn);
        slot.setButtonId(R.id.tv_btn);
        slot.setMediaId(R.id.rno);

        // 设置标题、描述和按钮文本
        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());
        buttonView.setText(adData.getAdName());

        // 将文本视图添加到子视图中
        childViews.add(titleView);
        // Only the three bottom-panel text views go into childViews; container and the icon are
        // not added.
        childViews.add(descriptionView);
        childViews.add(buttonView);

        // 加载广告的图标
        if (adData.getCover() != null) {
            // adData.getCover() is a Bitmap used as the icon; when it is null, the icon keeps
            // whatever the layout gives it.
            iconView.setImageBitmap(adData.getCover());
        }

        // 设置布局参数
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        contentParams.gravity = Gravity.CENTER;
        addView(contentView, contentParams);
    }

    /**
     * 加载广告的背景图像；没有 Bitmap 时按图片地址异步加载，没有地址时只设置背景色
     *
     * @param mCopiedBitmap 原始复制的 Bitmap
     */
    private void loadBackground(final MediaView container, Bitmap mCopiedBitmap) {
        // A null bitmap takes the URL path. Bitmap.copy returns null when it cannot make the
        // RGB_565 copy, so that case lands here too.
        if (mCopiedBitmap == null) {
            final String bgUrl = getImageUrl();

            // An empty or null URL skips loading and sets only a background color, adding no image
            // or mask views.
            if (!TextUtils.isEmpty(bgUrl)) {
                final ImageView bgImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                bgLayoutParams.gravity = Gravity.CENTER;
                // The empty background image is added first and the aef mask over it, so the
                // bitmap set later by the callback sits under the mask.
                container.addView(bgImage, bgLayoutParams);

                // 添加遮罩层
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.aef);
                container.addView(imageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));

                // 图片加载回调
                loadImage(bgUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null tracker makes the callback log and return without touching any
                        // view.
                        if (getAdController(TextAdView.this) == null) {
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                            return;
                        }
                        // A successful call that delivers no bitmap falls back to a plain
                        // background color.
                        if (bitmap == null) {
                            Logger2.printWarning(TextAdView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 173));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 135)));
                        } else {
                            Logger2.printWarning(TextAdView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 45));
                            // Storing the download through the static setter puts it in
                            // copiedBitmap, so release will recycle it. The same field is then
                            // read back for the background image.
                            setCopiedBitmap(TextAdView.this, bitmap);
                            bgImage.setImageBitmap(getCopiedBitmap(TextAdView.this));
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                        // This is the same null-tracker guard as in onSuccess, made through the
                        // twin accessor.
                        if (getAdControllerRef(TextAdView.this) == null) {
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 246));
                            return;
                        }
                        // The loader's error message is appended to the logged text before the
                        // fallback color is set.
                        Logger2.printWarning(TextAdView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 232) + message);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 253)));
            }
        } else {
            // 设置背景图
            mCopiedBitmap.getWidth();
            mCopiedBitmap.getHeight();

            final ImageView bgImage = createImageView(getContext(), mCopiedBitmap);
            // With a bitmap, the background fills container and CENTER_CROP crops it rather than
            // distorting it; the mask goes above it.
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImage, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));

            // 添加背景遮罩
            ImageView maskImage = new ImageView(getContext());
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImage.setImageResource(R.drawable.aef);
            container.addView(maskImage, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        }

        // Logged on every path, including before an asynchronous load has finished.
        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 132));
    }

    /**
     * 获取 TextAdView 的日志标签
     *
     * @return 标签名称
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * 设置复制的 Bitmap
     *
     * @param view   当前广告视图
     * @param copied 复制的 Bitmap
     * @return 复制后的 Bitmap
     */
    public static Bitmap setCopiedBitmap(TextAdView view, Bitmap copied) {
        // Called from the anonymous callback in loadBackground; returns the same bitmap it stores.
        view.copiedBitmap = copied;
        return copied;
    }

    /**
     * 获取 TextAdView 的信息跟踪对象
     *
     * @param view 当前广告视图
     * @return 信息跟踪对象
     */
    public static AdInfo getAdController(TextAdView view) {
        // Returns tracker; onSuccess in loadBackground stops early when this is null.
        return view.tracker;
    }

    /**
     * 获取底部视图
     *
     * @return 底部视图
     */
    public RelativeLayout getBottomView() {
        // Exposes the bottom panel, which getDescription inflates but does not attach to this
        // view.
        return bottomView;
    }

    @Override
    public boolean getTags() {
        // Always true; this view does no sizing here.
        return true;
    }

    /**
     * 获取复制的 Bitmap
     *
     * @return 复制后的 Bitmap
     */
    public static Bitmap getCopiedBitmap(TextAdView view) {
        return view.copiedBitmap;
    }

    /**
     * 获取 TextAdView 的信息跟踪对象
     *
     * @param view 当前广告视图
     * @return 信息跟踪对象
     */
    public static AdInfo getAdControllerRef(TextAdView view) {
        // Gives the same result as getAdController; onError uses this one.
        return view.tracker;
    }

    /**
     * 释放资源，清理内存
     */
    @Override
    public void release() {
        // tracker.getId() is read first, so tracker must be non-null whenever release runs.
        Logger2.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 35) + tracker.getId());
        super.release();

        // The bitmap is recycled after the parent release and the field is cleared, so a second
        // release skips it. This covers both the RGB_565 copy and a bitmap stored by the download
        // callback.
        if (copiedBitmap != null && !copiedBitmap.isRecycled()) {
            copiedBitmap.recycle();
            copiedBitmap = null;
        }
    }
}
