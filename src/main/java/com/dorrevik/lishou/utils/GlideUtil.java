/*
 * Wraps Glide in static helpers that load an image from a URL or a resource id into an ImageView.
 * Most helpers build a RequestOptions, optionally a second one holding a bitmap transformation,
 * then run Glide.with(context).load(source).apply(...).thumbnail(0.4f).into(view). The variants
 * differ in cropping (center crop, circle, rounded corners), blur or grayscale effects, a fixed
 * decode size, and caching. A white colour is shared as the placeholder and a mipmap as the error
 * image. When two option sets are applied, the later one overlays the earlier, so its
 * transformation and cache strategy win while the placeholder, error image and size from the first
 * stay in force.
 */
package com.dorrevik.lishou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevik.lishou.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片工具类
 */
public class GlideUtil {

    /**
     * Drawable shown when a load fails; used by every helper that sets an error image except the
     * skip-memory-cache loader.
     */
    private static final int errorWhite = R.mipmap.error;

    /**
     * White colour resource shown while the real image loads, so an empty view shows white instead
     * of a stale bitmap.
     */
    private static final int placeHolderWhite = R.color.white;


    /**
     * 加载图片，无高斯模糊,实际大小
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     */
    public static void loadImage(final Context context, String url, ImageView destination) {
        // centerCrop scales the image to fill the view and crops the overflow;
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderWhite)
                .error(errorWhite)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        // thumbnail(0.4f) also loads a copy at 40% of the target size, shown until the full one is
        // ready; for a 200x200 view that is an 80x80 preview.
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载图片，无高斯模糊,实际大小
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     */
    public static void loadImage(final Context context, int url, ImageView destination) {
        // Same options as the String overload, but the source is an app resource id.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderWhite)
                .error(errorWhite)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载自定义图片大小
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param width
     * @param height
     */
    public static void loadImageSize(final Context context, String url, ImageView destination, int width, int height) {
        // override makes Glide decode at the given pixel size instead of the view's measured size;
        // with 300 by 150, centerCrop crops the image to that 2:1 shape.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderWhite)
                .error(errorWhite)
                .override(width, height)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载自定义图片大小
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param width
     * @param height
     */
    public static void loadImageSizeDrwable(final Context context, int url, ImageView destination, int width, int height) {
        // Resource-id version of loadImageSize, with the same options.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderWhite)
                .error(errorWhite)
                .override(width, height)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载图片，无高斯模糊,跳过内存缓存
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     */
    public static void loadImageSizekipMemoryCache(final Context context, String url, ImageView destination) {
        // No crop is set here, so the ImageView's own scale type decides the fit; on failure the
        // white placeholder is shown instead of the error drawable.
        RequestOptions options = new RequestOptions()
                //不启用内存缓存
                .placeholder(placeHolderWhite)
                .error(placeHolderWhite)
                .skipMemoryCache(true)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        // Because the memory cache is skipped, each call reads from the disk cache or the network
        // again, while the result is still written to disk.
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载圆形图片
     *
     * @param context
     * @param url     图片url地址
     */
    public static void loadCircleImage(final Context context, String url, ImageView destination) {
        // circleCrop clips the image to a centred circle.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeHolderWhite)
                .error(errorWhite)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);

    }

    /***
     * 预加载图片，当用户需要这儿张图片的时候就不用等待了
     *
     * @param context
     * @param url
     */
    public static void preloadImage(final Context context, String url) {
        // Loads the url into Glide's caches without a view, so a later load of the same url can be
        // served without waiting on the network.
        Glide.with(context).load(url).preload();
    }

    /***
     * 加载圆角图片，默认大小，圆角
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     */
    public static void loadRoundCircleImage(final Context context, String url, ImageView destination) {
        RequestOptions optionsRound = new RequestOptions().centerCrop().circleCrop().placeholder(placeHolderWhite).error(errorWhite);

        // Rounds all four corners with a 45-pixel radius and no margin; bitmapTransform sets this
        // as the only transformation, so no centre crop is done first.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(45, 0, RoundedCornersTransformation.CornerType.ALL)).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Only the rounded-corner options are applied, so this request has no placeholder or error
        // image.
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载自定义圆角
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param cornerType  弧形类型
     */
    public static void loadCustRoundCircleImage(final Context context, String url, ImageView destination, RoundedCornersTransformation.CornerType cornerType) {

        // MultiTransformation runs its steps in order: CenterCrop fills the target first, then
        // corners of radius 20 are rounded only on the chosen cornerType, for example just the top
        // two for TOP.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(20, 0, cornerType));

        RequestOptions optionsRound = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite);

        RequestOptions options = RequestOptions.bitmapTransform(multi).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Only the transformation options are applied; the crop happens inside the
        // MultiTransformation.
        Glide.with(context).load(url).apply(options).thumbnail(0.4f).into(destination);
    }

    /**
     * 加载自定义大小的圆形角图片
     *
     * @param context
     * @param url     图片url地址
     * @param width   图片宽
     * @param height  图片高
     */
    public static void loadCustRoundCircleImageSize(final Context context, String url, ImageView destination, int width, int height) {
        RequestOptions optionsRound = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite).override(width, height).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Crop to fill, then round all four corners with a 5-pixel radius.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL));

        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite);

        RequestOptions options2 = RequestOptions.bitmapTransform(multi).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // optionsRound supplies the placeholder, error image and fixed size; options2, applied
        // after it, replaces its centerCrop with the crop-and-round transformation.
        Glide.with(context).load(url).apply(optionsRound).apply(options2).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载自定义圆角加模糊
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param width       图片宽
     * @param height      图片高
     * @param sampling    采样率
     */
    public static void loadCustRoundCircleImageSizeBlur(final Context context, String url, ImageView destination, int width, int height, int sampling) {
        RequestOptions optionsRound = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite).override(width, height).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Same crop and 5-pixel rounding as loadCustRoundCircleImageSize, with a blur added last
        // so it runs on the already rounded bitmap.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL), new BlurTransformation(sampling));

        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite);

        RequestOptions options2 = RequestOptions.bitmapTransform(multi).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Applied in the same order as the unblurred version: the first set gives the size,
        // placeholder and error image, the second the crop, rounding and blur.
        Glide.with(context).load(url).apply(optionsRound).apply(options2).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载自定义模糊图片
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param sampling    采样率
     */
    public static void loadBlurImage(final Context context, String url, ImageView destination, int sampling) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite);

        // The blur is the only transformation, and both original and blurred results are cached on
        // disk.
        RequestOptions options2 = RequestOptions.bitmapTransform(new BlurTransformation(sampling)).diskCacheStrategy(
                DiskCacheStrategy.ALL);
        // Only the blur options are applied, so no placeholder, error image or crop takes part in
        // this load.
        Glide.with(context).load(url).apply(options2).thumbnail(0.4f).into(destination);
    }

    /***
     * 模糊加大小
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     * @param sampling    采样率
     * @param width       图片宽
     * @param height      图片高
     */
    public static void loadBlurImageSize(final Context context, String url, ImageView destination, int sampling, int width, int height) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite).override(width, height);

        // DiskCacheStrategy.NONE stores nothing on disk, so every call downloads and blurs the
        // image again.
        RequestOptions options2 = RequestOptions.bitmapTransform(new BlurTransformation(sampling)).diskCacheStrategy(
                DiskCacheStrategy.NONE);
        // The first set supplies size, placeholder and error image; the second replaces its crop
        // with the blur and turns disk caching off.
        Glide.with(context).load(url).apply(options).apply(options2).thumbnail(0.4f).into(destination);
    }

    /***
     * 加载灰度图片
     *
     * @param context
     * @param url         图片url地址
     * @param destination 显示图片的ImageView
     */
    public static void loadBlackImage(final Context context, String url, ImageView destination) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolderWhite).error(errorWhite);

        // Turns the image to grayscale as the only transformation, cached on disk.
        RequestOptions options2 = RequestOptions.bitmapTransform(new GrayscaleTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Only the grayscale options are applied, so this load shows no placeholder or error
        // image.
        Glide.with(context).load(url).apply(options2).thumbnail(0.4f).into(destination);
    }

}
