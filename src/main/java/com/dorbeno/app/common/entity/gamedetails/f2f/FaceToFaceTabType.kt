/*
 * Names the three face-to-face tabs; ordinals run HOST 0, GUEST 1, FACE_TO_FACE 2.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

enum class FaceToFaceTabType {
    HOST, GUEST, FACE_TO_FACE
}
