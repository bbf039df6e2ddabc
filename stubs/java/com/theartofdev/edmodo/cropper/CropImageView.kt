// Stand-in for the Android Image Cropper by ArthurHub / Edmodo (com.theartofdev.edmodo.cropper), written from the callers in src/main/java.
// It does no cropping; only the option types the callers name are here.
package com.theartofdev.edmodo.cropper

/** The cropping view of the library; only its option enums are needed here. */
class CropImageView private constructor() {

    /** Shape of the crop window. */
    enum class CropShape {
        RECTANGLE,
        OVAL
    }

    /** When the crop window shows its guidelines. */
    enum class Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
