/*
 * Declares the app-wide Glide module through the @GlideModule annotation; registerComponents adds
 * nothing to the registry, leaving Glide's defaults in place.
 */
package jp.co.alledex.dvc.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class DoutorGlideModule extends AppGlideModule {
    // ここは空欄でOKらしい
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {

    }
}
