/*
 * Glide module that places Glide's disk cache in the folder FileUtils resolves for "Cache", with a
 * size limit of Integer.MAX_VALUE bytes, and asks for ARGB_8888 decoding. registerComponents adds
 * nothing.
 */
package com.synobex.android.athena.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.synobex.android.athena.util.FileUtils;

import java.io.File;

public class AthenaGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskCache.Factory() {
            public DiskCache build() {
                return DiskLruCacheWrapper.get(new File(FileUtils.getFolder("Cache")), Integer.MAX_VALUE);
            }
        }).setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {}
}
