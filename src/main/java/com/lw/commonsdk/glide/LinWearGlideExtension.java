package com.lw.commonsdk.glide;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lw.commonsdk.R;

/** The request options the screens call on GlideApp. */
@GlideExtension
public final class LinWearGlideExtension {
    private LinWearGlideExtension() {
    }

    /** A round user picture, the default avatar while loading or without one. */
    @GlideOption
    public static BaseRequestOptions<?> avatar(BaseRequestOptions<?> options) {
        return options.circleCrop()
                .placeholder(R.drawable.public_shape_default_avatar)
                .error(R.drawable.public_shape_default_avatar)
                .fallback(R.drawable.public_shape_default_avatar);
    }

    /** The image at its own size, untransformed. */
    @GlideOption
    public static BaseRequestOptions<?> original(BaseRequestOptions<?> options) {
        return options.override(Target.SIZE_ORIGINAL).dontTransform();
    }

    /** A watch picture, fitted, with the default watch while loading or without one. */
    @GlideOption
    public static BaseRequestOptions<?> watchImage(BaseRequestOptions<?> options) {
        return options.fitCenter()
                .placeholder(R.drawable.public_watch_image)
                .error(R.drawable.public_watch_image)
                .fallback(R.drawable.public_watch_image);
    }

    /** A dial background: a circle of the given diameter for round watches, else corners of the given radius. */
    @GlideOption
    public static BaseRequestOptions<?> customDial(BaseRequestOptions<?> options, int size, boolean isRound) {
        return isRound ? options.override(size).circleCrop() : options.transform(new CenterCrop(), new RoundedCorners(size));
    }
}
