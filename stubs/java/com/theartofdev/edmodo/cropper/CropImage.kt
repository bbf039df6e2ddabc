// Stand-in for the Android Image Cropper by ArthurHub / Edmodo (com.theartofdev.edmodo.cropper), written from the callers in src/main/java.
// It does no cropping: CropImageActivity lets the user pick an image and returns it unchanged.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Entry point of the cropper: build a request with [activity], read its outcome with [getActivityResult]. */
object CropImage {

    /** Request code the crop activity is started with. */
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    /** Result code of a crop activity that failed; [ActivityResult.error] says why. */
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    /** Intent extra holding the options bundle. */
    const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"

    /** Intent extra holding the result image uri. */
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"

    /** Intent extra holding the exception of a failed crop. */
    const val CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR"

    /** Options bundle key of the activity title. */
    internal const val OPTION_ACTIVITY_TITLE = "activityTitle"

    /** A request to pick an image and crop it; the image is chosen in the crop activity. */
    @JvmStatic
    fun activity(): ActivityBuilder = ActivityBuilder()

    /** The outcome carried by the crop activity's result [data]; null when there is none. */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? {
        if (data == null || !data.hasExtra(CROP_IMAGE_EXTRA_RESULT)) return null
        return ActivityResult(
            data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT),
            data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR) as? Exception
        )
    }

    /** Collects the crop options and starts the crop activity. */
    class ActivityBuilder internal constructor() {

        private val options = Bundle()

        /** Keeps the crop window's aspect ratio fixed. */
        fun setFixAspectRatio(fixAspectRatio: Boolean) = apply {
            options.putBoolean("fixAspectRatio", fixAspectRatio)
        }

        /** Shape of the crop window. */
        fun setCropShape(cropShape: CropImageView.CropShape) = apply {
            options.putString("cropShape", cropShape.name)
        }

        /** When to show the guidelines. */
        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply {
            options.putString("guidelines", guidelines.name)
        }

        /** Smallest size of the cropped image in pixels. */
        fun setMinCropResultSize(minCropResultWidth: Int, minCropResultHeight: Int) = apply {
            // Negative sizes are stored as given; the library's option validation rejects them
            // when the intent is built.
            options.putInt("minCropResultWidth", minCropResultWidth)
            options.putInt("minCropResultHeight", minCropResultHeight)
        }

        /** Title of the crop activity. */
        fun setActivityTitle(activityTitle: CharSequence) = apply {
            options.putCharSequence(OPTION_ACTIVITY_TITLE, activityTitle)
        }

        /** Label of the menu's crop button. */
        fun setCropMenuCropButtonTitle(title: CharSequence) = apply {
            options.putCharSequence("cropMenuCropButtonTitle", title)
        }

        /** The intent that opens [cls] (a [CropImageActivity]) with these options. */
        fun getIntent(context: Context, cls: Class<*>): Intent =
            Intent(context, cls).putExtra(CROP_IMAGE_EXTRA_OPTIONS, Bundle(options))

        /**
         * Starts [cls] (a [CropImageActivity]) for a result with [CROP_IMAGE_ACTIVITY_REQUEST_CODE];
         * [activity] gets the outcome in its onActivityResult.
         */
        fun start(activity: Activity, cls: Class<*>) {
            activity.startActivityForResult(getIntent(activity, cls), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    /** Outcome of the crop activity: the image [uri], or the [error] it failed with. */
    class ActivityResult(val uri: Uri?, val error: Exception?)
}
