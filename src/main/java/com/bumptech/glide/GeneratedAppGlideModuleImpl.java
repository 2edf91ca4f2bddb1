/*
 * Forwards Glide's setup to a single app-module instance created in the constructor: options go to
 * it before components are registered, and it also decides whether manifest modules are read. No
 * module class is excluded, and request managers come from this package's own factory, so each one
 * Glide builds is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import jp.co.alledex.dvc.ui.view.DoutorGlideModule;

/**
 * Glide's annotation-processor output for the app's AppGlideModule (DoutorGlideModule), in its
 * generated form. Glide loads this class by name when it first starts; it hands the options and
 * components on to DoutorGlideModule and makes every RequestManager a GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final DoutorGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new DoutorGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set filters out none of the modules Glide reads from the manifest when that
        // parsing is on.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
