/*
 * Configures Glide when the app starts. The memory cache and bitmap pool take the sizes that
 * MemorySizeCalculator computes for the device. Decoded images are cached on disk in an
 * image-cache folder under app-specific external storage.
 */
package com.dorbeno.app.di

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

import java.io.File

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

    /**
     * The disk cache limit in bytes: 1024 * 1024 * 10 = 10,485,760.
     */
    private val DISC_CACHE_SIZE = 1024 * 1024 * 10

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        // The calculator derives its sizes from the device's memory class and screen size.
        val calculator = MemorySizeCalculator.Builder(context).build()

        // The factor of 1.0 applied below leaves this size unchanged, so only the conversion to
        // Long has any effect.
        val memoryCacheSize = calculator.memoryCacheSize

        val bitmapPoolSize = calculator.bitmapPoolSize

        // Set memory and bitmap pool cache size
        builder.setMemoryCache(LruResourceCache((memoryCacheSize * 1.0).toLong()))
        builder.setBitmapPool(LruBitmapPool((bitmapPoolSize * 1.0).toLong()))

        // Set disc cache size and location
        val cacheLocation = File(context.getExternalFilesDir(null), "image-cache").path

        // Glide evicts least-recently-used files once the cache grows past DISC_CACHE_SIZE.
        builder.setDiskCache(
            DiskLruCacheFactory(
                cacheLocation,
                DISC_CACHE_SIZE.toLong()
        ))
    }
}
