package com.dorbeno.auth.ui

import com.theartofdev.edmodo.cropper.CropImageActivity

/**
 * The screen that crops a profile icon, started by IconCroppingServiceImpl with the cropper's
 * options; it is the cropper's own activity under the app's theme.
 */
class ProfileCropImageActivity : CropImageActivity()
