package com.dalmera.rubbit.main;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import imageloading.GlideModuleBase;

/**
 * Leaves the GlideBuilder untouched, so Glide's default options stay in effect.
 */
public class RubbitAppGlideModule extends GlideModuleBase {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
