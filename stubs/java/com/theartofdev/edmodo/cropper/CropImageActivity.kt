// Stand-in for the Android Image Cropper by ArthurHub / Edmodo (com.theartofdev.edmodo.cropper), written from the callers in src/main/java.
// It does no cropping: the user picks an image and its uri is returned unchanged.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The crop screen. It opens the system image picker and finishes with RESULT_OK and the picked
 * uri, RESULT_CANCELED when nothing was picked, or [CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE]
 * when no picker exists. Needs an AppCompat theme.
 */
open class CropImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS)
            ?.getCharSequence(CropImage.OPTION_ACTIVITY_TITLE)
            ?.let { title = it }
        if (savedInstanceState == null) {
            pickImage()
        }
    }

    private fun pickImage() {
        // Only content pickers are offered here; the library's chooser also lists camera apps.
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            setResult(null, e, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            setResult(uri, null, Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /** Sets the activity result the way [CropImage.getActivityResult] reads it. */
    protected open fun setResult(uri: Uri?, error: Exception?, resultCode: Int) {
        val result = Intent()
            .putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, uri)
            .putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, error)
        setResult(resultCode, result)
    }

    private companion object {
        /** Request code of the image picker started by this activity. */
        const val PICK_IMAGE_REQUEST_CODE = 200
    }
}
