/*
 * Runs the main screen: it links the navigation host to a NavigationManager that drives the bottom
 * bar and toolbar. It shows a live-games badge from the view model's count and passes feedback
 * records to FeedbackManager, whose actions go back to FeedbackViewModel. Fragments reach it
 * through FragmentToActivityContract to toggle the bar and progress dialog, keep list positions
 * and register socket listeners. The lifecycle sets the order: onCreate opens the database and
 * restores cached data, onStart binds feedback, onResume watches connectivity, onStop saves and
 * stops the socket, and onDestroy closes the database.
 */
package com.dorbeno.fscore.ui.main

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.crashlytics.android.Crashlytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.db.DbProvider
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.app.extension.addFragment
import com.dorbeno.app.extension.removeFragment
import com.dorbeno.app.network.WebSocketServicePresenterImpl
import com.dorbeno.app.ui.common.MainActivityListener
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.common.FragmentToActivityContract
import com.dorbeno.fscore.ui.connection.InternetConnectionBroadcastReceiver
import com.dorbeno.fscore.ui.connection.NoInternetConnectionFragment
import com.dorbeno.fscore.ui.connection.OnConnectionChangeListener
import com.dorbeno.fscore.ui.dialogs.CustomizedProgressDialog
import com.dorbeno.fscore.ui.feedback.FeedbackActionCallback
import com.dorbeno.fscore.ui.feedback.FeedbackManager
import com.dorbeno.fscore.ui.feedback.FeedbackViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(), FragmentToActivityContract {

    private val viewModelFactory: ViewModelProvider.Factory by inject()
    private val dbProvider: DbProvider by inject()

    private lateinit var viewModel: MainActivityViewModel
    private lateinit var feedbackViewModel: FeedbackViewModel

    private lateinit var progressDialog: CustomizedProgressDialog

    //to host nested fragments
    private lateinit var navController: NavController

    //bottom navigation manager
    private lateinit var navigationManager: NavigationManager

    /**
     * Holds list positions keyed by fragment tag; getSelectedPos returns 0 for an unknown tag.
     * Nothing here writes this map to the saved-state Bundle, so its values are lost when the
     * activity is recreated.
     */
    private val selectedPosArray = ArrayMap<String, Int>()

    /**
     * Command to Services
     * */
    private val listOfServiceConnectionCommunicationListeners = mutableSetOf<MainActivityListener>()

    /** The live socket each listener gets in serviceConnected; stopped in onStop. */
    private val socketController by lazy { WebSocketServicePresenterImpl(REST.BASE_API_URL, get()) }

    /**
     * Kept as a field so the same observer instance is passed to reobserve on every onStart. Null
     * feedback is ignored. feedbackActionCallback is declared further down, but it is only read
     * when onChanged runs, after construction has finished.
     */
    private val feedbackObserver: Observer<Feedback> = object : Observer<Feedback> {
        override fun onChanged(feedback: Feedback?) {
            debug(this@MainActivity, "feedbackObserver: $feedback")
            if (feedback != null) {
                with(FeedbackManager) { checkFeedback(feedback, feedbackActionCallback) }
            }
        }
    }

    //live tournaments badge
    private val liveGamesObserver = Observer<Int> {
        debug(this, "liveGamesObserver: $it")
        // A count above zero shows it as the badge, so 3 live games shows "3" on the live tab.
        // Zero or less removes the badge. This uses navigationManager, so the observer must not be
        // registered before that field is assigned.
        if (it > 0) {
            navigationManager.showBadge(
                R.id.nav_live_games, it,
                resources.getColor(R.color.textDark),
                resources.getColor(R.color.colorAccentYellow)
            )

        } else {
            navigationManager.removeBadge(R.id.nav_live_games)
        }
    }

    /**
     * Action callback
     */
    private val feedbackActionCallback: FeedbackActionCallback = object : FeedbackActionCallback {
        // Each action forwards to feedbackViewModel, which is assigned only in onStart, so
        // FeedbackManager must not call these before then.
        override fun onDeleteAll() =
            feedbackViewModel.deleteAll()

        override fun onReject(dateInMills: Long?) =
            feedbackViewModel.reject(dateInMills)

        override fun onResetCounters() =
            feedbackViewModel.resetCounters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // Opened with the application context; onDestroy closes it.
        dbProvider.openDb(applicationContext)

        navController = findNavController(R.id.nav_host_fragment)

        // Assigned to navigationManager only after both bar listeners are set. The listeners read
        // the field when an item is tapped, not when they are registered, so they still work.
        val manager =
            NavigationManager(navController)

        manager.setup(
            bottomNavigationView = findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view)
        )

        // Registered after manager.setup. A tap on refresh sends forceUpdate to every registered
        // listener and returns false, so refresh never becomes the selected tab. Any other item
        // goes to selectItem.
        findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view).setOnNavigationItemSelectedListener { item ->
            //if refresh service case handle separately
            if (item.itemId == R.id.nav_refresh) {
                listOfServiceConnectionCommunicationListeners.forEach {
                    it.forceUpdate()
                }
                false
            } else {
                //Execute normal action
                navigationManager.selectItem(item)
            }
        }

        // Reselecting a normal tab reads the first fragment of supportFragmentManager as the
        // navigation host. It calls selectItem only when that host's child back stack has at least
        // one entry. At the tab's root, a reselect does nothing.
        findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view).setOnNavigationItemReselectedListener { item ->
            if (item.itemId != R.id.nav_refresh) {
                val fragmentManager =
                    supportFragmentManager.fragments[0].childFragmentManager
                if (fragmentManager.backStackEntryCount > 0) {
                    navigationManager.selectItem(item)
                }
            }
        }
        navigationManager = manager

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(MainActivityViewModel::class.java)
        // Restores what saveAlldata stored in the last onStop.
        viewModel.restoreAlldata()

        // Must come after navigationManager is assigned, because liveGamesObserver calls it.
        reobserve(viewModel.liveGameCount, this, liveGamesObserver)

        progressDialog = CustomizedProgressDialog(this@MainActivity)

    }

    /**
     * Called on every onResume. On disconnect it puts NoInternetConnectionFragment over
     * android.R.id.content and hides any progress dialog. On reconnect it removes the fragment by
     * the same class-name tag.
     */
    private fun registerConnectionChecker() {
        InternetConnectionBroadcastReceiver(object : OnConnectionChangeListener {
            override fun onConnectionChanged(isConnected: Boolean) {
                val fragmentTag = NoInternetConnectionFragment::class.java.simpleName
                if (isConnected) {
                    removeFragment(fragmentTag)
                } else {
                    addFragment(
                        android.R.id.content,
                        NoInternetConnectionFragment(), fragmentTag
                    )
                    hideProgressDialog()

                }
            }
        }).registerOnResume(this)
    }

    /**
     * Setup view model
     */
    private fun setupViewModel() {
        // ViewModelProvider returns the same FeedbackViewModel for this activity on each onStart.
        // Passing the one feedbackObserver keeps the observer unique.
        feedbackViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FeedbackViewModel::class.java).apply {
                //add unique observers
                reobserve(feedback, this@MainActivity, feedbackObserver)
            }
    }

    //-----------Lifecycles-----------
    override fun onDestroy() {
        // Listeners are dropped after the database is closed, so no forceUpdate can reach them
        // from this activity later.
        dbProvider.closeDb()
        listOfServiceConnectionCommunicationListeners.clear()
        super.onDestroy()
    }

    // Back navigation
    override fun onSupportNavigateUp(): Boolean {
        // The navigation graph handles up first; the platform default is used only when it returns
        // false.
        return navigationManager.navigateUp() || super.onSupportNavigateUp()
    }

    // Button navigation
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return navigationManager.selectItem(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Records in the crash report that this launch restored saved state.
        Crashlytics.setBool(AnalyticsFields.Key.RESTORE_STATE, true)
        super.onRestoreInstanceState(savedInstanceState)
    }

    //-------------------------------------
    override fun getSelectedPos(tag: String) = selectedPosArray[tag] ?: 0

    override fun hideBottomNavigation() {
        navigationManager.hideBottomNavigation()
    }

    override fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // Enables the home button before NavigationManager links the toolbar to the navigation
        // graph.
        supportActionBar?.setHomeButtonEnabled(true)
        navigationManager.setupWithToolbar(toolbar)
    }

    override fun showBottomNavigation() {
        navigationManager.showBottomNavigation()
    }

    override fun showProgressDialog() {
        progressDialog.showAnimatedDialog()
    }

    override fun saveSelectedPos(tag: String, pos: Int) {
        selectedPosArray[tag] = pos
    }

    /**
     * Registration for onServiceConnection
     * */
    override fun addOnServiceConnectionCommunicationListener(listener: MainActivityListener) {
        // The set ignores a duplicate add, but serviceConnected still runs on every call. The
        // first call creates socketController, since it is lazy.
        listOfServiceConnectionCommunicationListeners.add(listener)
        listener.serviceConnected(socketController)
    }

    /**
     * Remove listener
     * */
    override fun removeOnServiceConnectionCommunicationListener(listener: MainActivityListener) {
        // After removal, the listener no longer gets forceUpdate from the refresh item.
        listOfServiceConnectionCommunicationListeners.remove(listener)
    }

    override fun onResume() {
        super.onResume()
        registerConnectionChecker()
    }

    override fun onStart() {
        super.onStart()
        // Runs before onResume, so feedback binding is in place before the connection checker
        // starts.
        setupViewModel()
    }

    override fun onStop() {
        // First saves the cached entities, then clears FeedbackManager's instances, then stops the
        // socket, all before the activity stops.
        viewModel.saveAlldata()
        with(FeedbackManager) { destroyFeedbackInstances() }
        socketController.stop()
        super.onStop()
    }

}//end of class
