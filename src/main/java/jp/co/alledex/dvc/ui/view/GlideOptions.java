/*
 * Subclass of RequestOptions whose apply and clone narrow their return type to GlideOptions, so
 * chained calls keep this type.
 */
package jp.co.alledex.dvc.ui.view;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions of the API generated for DoutorGlideModule. GlideRequests wraps plain
 * RequestOptions into one of these; apply and clone keep the GlideOptions type.
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // The cast holds because apply merges the options into this same object and returns it.
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
