/*
 * Loads images into Fresco SimpleDraweeViews, driven by a mutable FrescoConfig that callers fill
 * through chained setters. loadImage first applies placeholder, scale type and rounding to the
 * view's hierarchy. It then turns the config into an ImageRequest (an optional OSS query added to
 * the URL, decode resize, forced rotation, blur postprocessor) and wraps that in a controller that
 * reuses the view's current one. Any exception on that path is logged and swallowed. loadResource
 * is a separate, config-free path for drawable resources.
 */
package app.util2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import logging.Logger;

public class FrescoUtil {

    /**
     * 判断是否属于可进行OSS图像处理的url
     *
     * @param imgUrl the url of the given image got from server side
     * @return a boolean value indicating whether is a static image that need to be compressed and resized
     */
    private static boolean isStaticDataUrl(String imgUrl) {
        // Null or empty URLs give false; otherwise only URLs whose path contains "/data/static/"
        // qualify, so a URL ending in ".../data/static/a.jpg" passes and one ending in
        // ".../img/a.jpg" does not.
        return !TextUtils.isEmpty(imgUrl) && imgUrl.contains("/data/static/");
    }

    /**
     * 构造DraweeController
     *
     * @param request image request object
     * @param oldController 每次setController之前都需获取之前previous的Controller
     * @param config     Fresco config model
     * @return DraweeController
     */
    private static DraweeController buildController(ImageRequest request, @Nullable DraweeController oldController, FrescoConfig config) {
        // Passing the view's previous controller lets Fresco reuse it instead of building a fresh
        // one; tap-to-retry is always off, and a listener is attached only when the config has
        // one.
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        builder.setTapToRetryEnabled(false);
        builder.setAutoPlayAnimations(config.autoPlayAnim);
        builder.setOldController(oldController);
        if (config.getControllerListener() != null) {
            builder.setControllerListener(config.getControllerListener());
        }
        return builder.build();
    }

    /**
     * 根据配置信息构造imageRequest
     * @param config customer configuration
     * @return image request object applied with related configuration
     */
    private static ImageRequest buildRequest(FrescoConfig config) {
        Logger.debug("FrescoUtil", "width:"
                + config.getWidth() + ",height:" + config.getHeight()
                + ",resizeWidth:" + config.getResizeWidth() + ",resizeHeight:" + config.getResizeHeight());

        // The OSS query is appended only when the flag is set, the URL is a static-data URL and
        // both width and height are positive. For example, width 200, height 100 and compress
        // degree 80 turn ".../data/static/a.jpg" into
        // ".../data/static/a.jpg?x-oss-process=image/resize,m_fill,w_200,h_100/quality,Q_80".
        String url = config.getUrl();

        // 判断是否有oss处理的条件
        if (config.isOssProcess() && isStaticDataUrl(url) && config.getWidth() > 0 && config.getHeight() > 0) {
            // 支持OSS图片处理的url
            url += "?x-oss-process=image/resize,m_fill,w_" + config.getWidth() + ",h_" + config.getHeight();
            // 是否需要压缩图片
            if (config.getCompressDegree() > 0) {
                url += "/quality,Q_" + config.getCompressDegree();
            }
        }

        Logger.debug("FrescoUtil", "url:" + url);

        // 设置加载图片地址
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

        // 图片处理
        if (config.getResizeWidth() > 0 && config.getResizeHeight() > 0) {
            // This resize is done by the pipeline on the client at decode time and needs both
            // dimensions positive. It is independent of width/height, which only shape the
            // server-side OSS query above.
            builder.setResizeOptions(new ResizeOptions(config.getResizeWidth(), config.getResizeHeight()));
        }

        // A rotation of 0 leaves the request's default rotation handling untouched.
        if (config.getRotation() != 0) {
            builder.setRotationOptions(RotationOptions.forceRotation(config.getRotation()));
        }

        // With progressive rendering off, a progressive JPEG is shown only once it is fully
        // decoded, not in successive passes.
        builder.setProgressiveRenderingEnabled(false);

        if (config.isBlurTransform()) {
            // The postprocessor runs on the decoded bitmap; the first argument is a fixed 6, and
            // only the radius comes from the config.
            IterativeBoxBlurPostProcessor processor = new IterativeBoxBlurPostProcessor(6, config.getBlurRadius());
            builder.setPostprocessor(processor);
        }

        // 最后build，会把builder信息转换成ImageRequest类对象
        return builder.build();
    }

    /**
     * Hierarchy options are applied before the controller is swapped in. If a later step throws,
     * those hierarchy changes stay while the view keeps its old controller, and the error is only
     * logged.
     */
    public static void loadImage(SimpleDraweeView imageView, FrescoConfig config) {
        try {
            applyHierarchyOptions(imageView.getHierarchy(), config);
            DraweeController controller = buildController(buildRequest(config), imageView.getController(), config);
            imageView.setController(controller);
        } catch (Exception e) {
            Logger.error("FrescoUtil", "loadImage failed -> " + e.getMessage());
        }
    }

    /**
     * Takes no FrescoConfig, so no hierarchy options, resize, listener or animation setting are
     * applied; the old controller is still passed for reuse.
     */
    public static void loadResource(SimpleDraweeView simpleDraweeView, @DrawableRes int resId) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId).build();
        PipelineDraweeController controller =  (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * A null hierarchy leaves the view untouched. With neither rounding flag set,
     * setRoundingParams is not called, so a reused view keeps its earlier rounding. If both flags
     * are set, the corner radius wins because it is applied second.
     */
    private static void applyHierarchyOptions(GenericDraweeHierarchy hierarchy,
                                     FrescoConfig config) {
        if (hierarchy != null) {
            if (config.placeholderColor != 0) {
                hierarchy.setPlaceholderImage(config.placeholderColor);
            }
            // A null scale type falls back to FOCUS_CROP, so every load through loadImage resets
            // the scale type.
            hierarchy.setActualImageScaleType(config.getScaleType() != null ? config.getScaleType() : ScalingUtils.ScaleType.FOCUS_CROP);
            //是否设置圆角
            if (config.isCircleCrop()) {
                hierarchy.setRoundingParams(RoundingParams.asCircle());
            }
            if (config.isCornerTransform()) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(config.getCornerRadius()));
            }
        }
    }

    /**
     * Plain mutable holder; each setter returns this for chaining. Zero, false and null mean "off"
     * everywhere buildRequest and applyHierarchyOptions read them.
     */
    public static class FrescoConfig {
        private String url;                  /* 图片url */
        /**
         * Used only for the OSS query, together with height; zero skips OSS processing.
         */
        private int width;                   /* OSS处理图片裁剪宽度 */
        private int height;                  /* OSS处理图片裁剪高度 */
        /**
         * Used only for decode-time ResizeOptions, together with resizeHeight; zero skips
         * resizing.
         */
        private int resizeWidth;             /* 实际显示裁剪宽度 */
        private int resizeHeight;            /* 实际显示裁剪高度 */
        private boolean ossProcess;          /* 是否需要OSS处理 */
        private boolean circleCrop;          /* 是否裁剪成圆形 */
        private boolean cornerTransform;     /* 是否是圆角 */
        private int cornerRadius;            /* 圆角半径 */
        private boolean blurTransform;       /* 是否模糊处理 */
        private int blurRadius;              /* 模糊处理尺寸大小 */
        /**
         * Appended as the OSS quality value only when greater than zero and the OSS query is added
         * at all.
         */
        private int compressDegree;          /* 压缩程度 */
        /**
         * Read directly as a field by buildController rather than through a getter.
         */
        private boolean autoPlayAnim;        /* 自动播动画 */
        /**
         * Stored as the raw BaseControllerListener type; getControllerListener hands it out as
         * ControllerListener<ImageInfo> without a check.
         */
        private BaseControllerListener controllerListener;   /* 回调 */
        private ScalingUtils.ScaleType scaleType;
        /**
         * Zero leaves the request's default rotation handling; any other value is forced via
         * RotationOptions.forceRotation.
         */
        private int rotation;
        /**
         * Zero means no placeholder; any other value is passed as-is to setPlaceholderImage(int)
         * and read directly as a field.
         */
        private int placeholderColor;        /* 占位颜色 */

        public FrescoConfig setPlaceholderColor(int placeholderColor) {
            this.placeholderColor = placeholderColor;
            return this;
        }

        public FrescoConfig setResizeWidth(int resizeWidth) {
            this.resizeWidth = resizeWidth;
            return this;
        }

        public FrescoConfig setScaleType(ScalingUtils.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public FrescoConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public FrescoConfig setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getBlurRadius() {
            return blurRadius;
        }

        public int getCompressDegree() {
            return compressDegree;
        }

        public ControllerListener<ImageInfo> getControllerListener() {
            return controllerListener;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public int getResizeHeight() {
            return resizeHeight;
        }

        public int getResizeWidth() {
            return resizeWidth;
        }

        public ScalingUtils.ScaleType getScaleType() {
            return scaleType;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public boolean isBlurTransform() {
            return blurTransform;
        }

        public boolean isCircleCrop() {
            return circleCrop;
        }

        public boolean isCornerTransform() {
            return cornerTransform;
        }

        public boolean isOssProcess() {
            return ossProcess;
        }

        public FrescoConfig setAutoPlayAnim(boolean autoPlayAnim) {
            this.autoPlayAnim = autoPlayAnim;
            return this;
        }

        public FrescoConfig setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public FrescoConfig setBlurTransform(boolean blurTransform) {
            this.blurTransform = blurTransform;
            return this;
        }

        public FrescoConfig setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        /**
         * Used for logging; prints most fields, including the listener's own toString.
         */
        @Override
        public String toString() {
            return "FrescoConfig{" +
                    "url='" + url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", resizeWidth=" + resizeWidth +
                    ", resizeHeight=" + resizeHeight +
                    ", ossProcess=" + ossProcess +
                    ", circleCrop=" + circleCrop +
                    ", cornerTransform=" + cornerTransform +
                    ", cornerRadius=" + cornerRadius +
                    ", blurTransform=" + blurTransform +
                    ", blurRadius=" + blurRadius +
                    ", compressDegree=" + compressDegree +
                    ", autoPlayAnim=" + autoPlayAnim +
                    ", controllerListener=" + controllerListener +
                    ", scaleType=" + scaleType +
                    '}';
        }

        public FrescoConfig setCompressDegree(int compressDegree) {
            this.compressDegree = compressDegree;
            return this;
        }

        public FrescoConfig setControllerListener(BaseControllerListener controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public FrescoConfig setHeight(int height) {
            this.height = height;
            return this;
        }

        public FrescoConfig setOssProcess(boolean ossProcess) {
            this.ossProcess = ossProcess;
            return this;
        }

        public FrescoConfig setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public FrescoConfig setResizeHeight(int resizeHeight) {
            this.resizeHeight = resizeHeight;
            return this;
        }

    }
}
