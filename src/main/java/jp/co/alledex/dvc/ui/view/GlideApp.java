/*
 * Static entry point to Glide. Each with() overload delegates to the matching Glide.with and casts
 * the request manager to GlideRequests, so callers get the typed request API. get passes straight
 * through without a cast.
 */
package jp.co.alledex.dvc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point of the API generated for DoutorGlideModule. Each with() returns the GlideRequests
 * that com.bumptech.glide.GeneratedRequestManagerFactory builds, so the casts below hold once
 * Glide has loaded GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {
    /**
     * Never instantiated; only the static methods are used.
     */
    private GlideApp() {
    }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only when Glide was built with a factory that makes GlideRequests;
        // otherwise it throws ClassCastException at this line.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide resolves the Fragment or Activity holding the view, so the request follows that
        // owner's lifecycle.
        return (GlideRequests) Glide.with(view);
    }
}
