/*
 * Registers an app Glide module whose applyOptions leaves the builder unchanged, so Glide keeps
 * its default options.
 */
package com.dalmera.rubbit.main;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

public class RubbitAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
