/*
 * Face-to-face screen variant without refresh handling: it uses a different layout and stores
 * LaunchMode.SHORT next to gameId in its arguments.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import shared.util.bundle.factory.BundleFactory
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.fscore.R

class FaceToFacePreviewFragment : BaseFaceToFaceFragment(R.layout.fragment_game_details_f2f) {

    companion object {

        fun newInstance(gameId: String): FaceToFacePreviewFragment =
                FaceToFacePreviewFragment().apply {
                    arguments = BundleFactory.newBundle("gameId", gameId)
                            .apply { putSerializable("launchMode", LaunchMode.SHORT) }
                }
    }
}
