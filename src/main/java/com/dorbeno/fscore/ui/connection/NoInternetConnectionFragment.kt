/*
 * Placeholder screen hosted by MainActivity that shows the app-name toolbar and a no-internet
 * message once its view exists.
 */
package com.dorbeno.fscore.ui.connection

import android.os.Bundle
import android.view.View
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.BaseFragment
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_no_internet_connection.view.*

class NoInternetConnectionFragment :
    BaseFragment<MainActivity>(R.layout.fragment_no_internet_connection),
    FragmentUiContract {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    // This relies on requireView, so it may run only after a view has been created, as it does
    // from onViewCreated.
    override fun setupView() {
        requireView().apply {
            no_connection_view.setVisible()
            toolbar.setTitle(R.string.app_name)
            no_connection_text_view.setText(R.string.no_internet_connection)
        }
    }

}
