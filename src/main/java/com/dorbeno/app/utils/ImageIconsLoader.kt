/*
 * Loads images into ImageViews through Glide and shows the stub drawable of the image type when
 * the path is blank or loading fails. onCreate binds a Glide request manager to an activity or
 * fragment, and onDestroy drops it. Between those calls every load uses that manager; outside
 * them, glideRequest builds a manager from the view's context and logs a warning.
 */
package com.dorbeno.app.utils

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.dorbeno.android.core.extensions.warning
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.di.GlideApp
import com.dorbeno.app.di.GlideRequests

class ImageIconsLoader {

    private var glideRequests: GlideRequests? = null

    /**
     * With no stored manager, the early return runs the block on a new context-bound manager, so
     * the block runs once in either case.
     */
    private fun glideRequest(view: View, request: GlideRequests.() -> Unit) {
        val requestBuilder = if (glideRequests != null) {
            glideRequests
        } else {
            val gr = GlideApp.with(view.context)
            warning(gr, "glideRequests not initialized. Used instance from current context")
            return@glideRequest gr.request()
        }
        requestBuilder?.request()
    }

    private fun load(
        imageView: ImageView,
        imagePath: String?,
        imageType: ImageType,
        isRequireRounding: Boolean
    ) {
        glideRequest(imageView) {
            RequestOptions().run {
                // Rounding crops the image to a circle; otherwise it is scaled to fit inside the
                // view.
                when (isRequireRounding) {
                    true -> optionalCircleCrop()
                    else -> optionalCenterInside()
                }
            }
                .let {
                    load(imagePath)
                        .apply(it)
                        .override(imageView.measuredWidth, imageView.measuredHeight)
                        .error(imageType.stubDrawableRes)
                        .into(imageView)
                }
        }
    }

    fun loadByPath(
        imageView: ImageView,
        imagePath: String?,
        imageType: ImageType,
        isRequireRounding: Boolean = false
    ) = when {
        // Null, empty and whitespace-only paths skip Glide and set the stub directly.
        imagePath.isNullOrBlank() -> {
            imageView.setImageResource(imageType.stubDrawableRes)
        }
        else -> {
            load(
                    imageView,
                    imagePath,
                    imageType,
                    isRequireRounding
            )
        }
    }

    fun onCreate(activity: AppCompatActivity) {
        glideRequests = GlideApp.with(activity)
    }

    fun onCreate(fragment: Fragment) {
        glideRequests = GlideApp.with(fragment)
    }

    fun onDestroy() {
        glideRequests = null
    }
}
