/*
 * Opens the cropper library's oval, fixed-aspect crop screen on the current activity and reports
 * progress through a LiveData of IconCroppingResponse supplied by the caller. cropIcon stores that
 * LiveData and posts ON_PROGRESS, or FAILED when withActivity gives no activity. The activity
 * result must then be passed to handleCroppingResponse. It maps the result code to SUCCESS with
 * the cropped Uri, FAILED with the library's error, or CANCELED, and then drops the stored
 * LiveData. Both entry points set LiveData.value directly, hence the main-thread marking.
 */
package com.dorbeno.auth.data.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.network.OnActivityCreatedListener
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.auth.R
import com.dorbeno.auth.data.entity.CroppingResponseState
import com.dorbeno.auth.data.entity.IconCroppingResponse
import com.dorbeno.auth.ui.ProfileCropImageActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

internal class IconCroppingServiceImpl
    : OnActivityCreatedListener(), IconCroppingService {

    private companion object {
        /**
         * Smallest accepted crop result in pixels, applied to both width and height.
         */
        const val MIN_ICON_SIZE_PX = 70
    }

    // Held only between cropIcon and handleCroppingResponse; while it is null, setResponse logs
    // the state instead of posting it.
    private var response: MutableLiveData<IconCroppingResponse>? = null

    @MainThread override fun cropIcon(response: MutableLiveData<IconCroppingResponse>) {
        this.response = response
        debug(this, "cropIcon: response=${response.value}")

        // The block always yields ON_PROGRESS, so a null here can only come from withActivity
        // itself, and it is reported as FAILED.
        val state = withActivity {
            CropImage
                    .activity()
                    .setFixAspectRatio(true)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                    .setMinCropResultSize(MIN_ICON_SIZE_PX, MIN_ICON_SIZE_PX)
                    .setActivityTitle(getString(R.string.cropping_activity_title))
                    .setCropMenuCropButtonTitle(getString(android.R.string.ok))
                    .start(this, ProfileCropImageActivity::class.java)

            CroppingResponseState.ON_PROGRESS
        } ?: run {
            logerror(this, "cropIcon: unregistered activity")
            CroppingResponseState.FAILED
        }

        setResponse(state)
    }

    private fun setResponse(state: CroppingResponseState, data: Uri? = null, error: Exception? = null) {
        this.response?.also {
            it.value = IconCroppingResponse(state, data, error)
        } ?: run {
            logerror(this, "setResponse failed, response is null: state=$state, data=$data, error=$error")
        }
    }

    @MainThread override fun handleCroppingResponse(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for any other request code is ignored and leaves the stored LiveData in place.
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            logerror(this, "handleCroppingResponse: Wrong requestCode. request=$requestCode, result=$resultCode")
            return
        }

        val result = CropImage.getActivityResult(data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The parsed result can be null, in which case SUCCESS is posted with a null Uri.
                setResponse(CroppingResponseState.SUCCESS, result?.uri)
            }

            CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                setResponse(CroppingResponseState.FAILED, error = result?.error)
            }

            Activity.RESULT_CANCELED -> {
                setResponse(CroppingResponseState.CANCELED)
            }

            else -> {
                logerror(this, "handleCroppingResponse: Unhandled icon cropping error: $resultCode")
                setResponse(CroppingResponseState.FAILED)
            }
        }

        debug(this, "handleCroppingResponse: ${response?.value}")
        // Cleared after every handled result, so a later result without a new cropIcon is logged
        // rather than posted.
        this.response = null
    }
}
