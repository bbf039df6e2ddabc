/*
 * Splits one vertical sprite of square flag icons into separate bitmaps, cached by code string,
 * and sets them on image views. The constructor reads a string array of codes, decodes the
 * drawable named flags_sprite and cuts one square for each code in array order, so the code at
 * index n must match the nth square down. getInstance builds the object on its first call; later
 * calls return that same object whatever context or array they pass.
 */
package com.dorbeno.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import android.widget.ImageView
import androidx.annotation.ArrayRes

class BitmapFlags private constructor() {

    private val flagsCache: ArrayMap<String, Bitmap> = ArrayMap(262)

    // The sprite stacks square icons vertically; cut out the one at position [shift]
    private fun addIconToMap(mainBitmap: Bitmap, iso: String, shift: Int): Bitmap {
        // The square's side is the sprite width, so with a width of 48 the code at index 2 covers
        // rows 96 to 143.
        val bitmap = Bitmap.createBitmap(
                mainBitmap,
                0,
                mainBitmap.width * shift,
                mainBitmap.width,
                mainBitmap.width
        )
        // A code listed twice keeps the slice from its later position.
        flagsCache[iso] = bitmap
        return bitmap
    }

    private constructor(context: Context, @ArrayRes arrayId: Int) : this() {
        initBitmapCache(context, arrayId)
    }

    private fun initBitmapCache(context: Context, @ArrayRes arrayId: Int) {
        val resources = context.resources
        val isoParse = resources.getStringArray(arrayId)
        val mainBitmap =
                BitmapFactory.decodeResource(
                        resources,
                        resources.getIdentifier("flags_sprite", "drawable", context.packageName)
                )
        var i = 0
        for (iso in isoParse) {
            addIconToMap(mainBitmap, iso, i)
            i++
        }
        mainBitmap.recycle()
    }

    fun setDrawableIso(imageView: ImageView, iso: String?, defaultIconRes: Int) {
        // A null code, or one not in the array, shows defaultIconRes instead.
        if (iso != null && iso in flagsCache) {
            imageView.setImageBitmap(flagsCache[iso])
        } else {
            imageView.setImageResource(defaultIconRes)
        }
    }

    companion object {

        private var instance: BitmapFlags? = null

        fun getInstance(context: Context, @ArrayRes arrayId: Int): BitmapFlags = instance
                ?: BitmapFlags(
                        context,
                        arrayId
                ).also { instance = it }
    }
}
