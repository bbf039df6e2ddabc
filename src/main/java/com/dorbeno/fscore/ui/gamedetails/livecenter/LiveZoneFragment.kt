/*
 * Shows a live zone page for a numeric id in a WebView, with a button that hides or shows it. The
 * id comes from the arguments in onCreate, setupView enables JavaScript and installs
 * AppWebViewClient, and onStart loads the page. The two flags live in the companion object, so
 * every instance shares them. onPause sets forceLoading, and the next updateUI that runs while the
 * zone is visible reloads the page once and clears the flag.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button

import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.BaseFragment
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.webview.AppWebViewClient

import kotlinx.android.synthetic.main.fragment_game_live_zone.*
import java.util.Locale

class LiveZoneFragment : BaseFragment<MainActivity>(R.layout.fragment_game_live_zone),
                         FragmentUiContract {

	private var liveZoneId: Int = 0

	// region LifeCycle

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// getInt gives 0 for a missing key, so this throws only when no arguments bundle was set
		// at all.
		liveZoneId = arguments?.getInt(ARG_LIVE_ZONE_ID)!!
	}

	override fun onPause() {
		super.onPause()
		live_zone_web_view?.onPause()
		// Marks the page for reloading on the next resume while the zone is visible.
		forceLoading = true
	}

	override fun onResume() {
		super.onResume()
		live_zone_web_view?.onResume()
		updateUI()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupView()
	}

	override fun onStart() {
		super.onStart()
		live_zone_web_view?.let { webView -> load(webView) }
	}

	// endregion LifeCycle

	// region FragmentUiContract

	override fun setupView() {
		live_zone_web_view?.let { webView -> configure(webView) }
		// Flips the shared flag, so the choice also applies to other instances of this fragment.
		show_or_hide_button?.setOnClickListener {
			showLiveZone = !showLiveZone
			updateUI()
		}
	}

	// endregion FragmentUiContract

	// region Private Methods

	@SuppressLint("SetJavaScriptEnabled")
	private fun configure(webView: WebView) {
		webView.settings.run {
			javaScriptEnabled = true
		}
		webView.webViewClient = AppWebViewClient()
	}

	private fun load(webView: WebView) {
		// %d inserts the integer id in Latin digits whatever the device locale, for example 42
		// becomes ".../livezone/42".
		val url = String.format(Locale.US, "https://api-mob-prod.scoreservice.example/api/livezone/%d",
		                        liveZoneId)
		webView.loadUrl(url)
	}

	private fun updateButton(button: Button, isHidden: Boolean) {
		// The text names the action the button will perform: "hide" while the zone is shown,
		// "show" while it is hidden.
		button.text = button.context.getString(if (!isHidden)
			                                       R.string.game_details_live_zone_hide_button_title
		                                       else
			                                       R.string.game_details_live_zone_show_button_title)
	}

	private fun updateUI() {
		live_zone_web_view?.let {
			if (showLiveZone) {
				it.setVisible()

				if (forceLoading) {
					// The load is posted to the view's message queue rather than run inside
					// updateUI.
					it.post { load(it) }
					// Cleared right away, so later resumes do not reload again until another pause
					// sets it.
					forceLoading = false
				}
			}
			else {
				it.setGone()
			}
		}
		show_or_hide_button?.let {
			updateButton(it, !showLiveZone)
		}
	}

	// endregion Private Methods

	companion object {

		const val ARG_LIVE_ZONE_ID = "liveZoneId"

		fun newInstance(liveZoneId: Int): LiveZoneFragment {
			return LiveZoneFragment().apply {
				arguments = Bundle().apply {
					putInt(ARG_LIVE_ZONE_ID, liveZoneId)
				}
			}
		}

		/**
		 * Companion fields are static, so they keep their values across fragment instances in the
		 * same process.
		 */
		private var forceLoading: Boolean = false
		private var showLiveZone: Boolean = true

	}

}
