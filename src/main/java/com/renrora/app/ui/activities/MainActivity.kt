/*
 * Hosts the navigation graph and the bottom navigation bar, which is shown only on the three tab
 * destinations and hidden everywhere else. Tapping a tab navigates straight to its matching
 * destination. Back presses close the activity on top-level screens and pop the back stack
 * everywhere else. The result of a record-audio permission request is only logged. initComponents
 * must run after setContentView, because it looks up the nav host and the bottom bar in the
 * inflated layout.
 */
package com.renrora.app.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrora.app.R
import com.renrora.app.databinding.ActivityMainBinding
import com.renrora.app.utils.setStatusBarWhite
import com.renrora.app.utils.UserDataStore
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    private var isSubscriptionActive: Int = 0
    private var billingClient: BillingClient? = null
    private lateinit var navController: NavController
    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * onRequestPermissionsResult compares against this code to tell the audio request apart from
     * other permission results.
     */
    private val audioRequestCode = 111


    private val viewModelSubscription: SubscriptionViewModel by viewModels()
    private var authToken = ""
    private lateinit var _binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated and set before initComponents, which looks up the nav host
        // and the bottom bar in it.
        _binding= ActivityMainBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        setStatusBarWhite(this,this)
        initComponents()
    }

    override fun onResume() {
        super.onResume()

    }


    private fun initComponents() {

        // Once registered, this callback replaces the default back behaviour while the activity is
        // active, and handleBackPress decides what happens.
        onBackPressedDispatcher.addCallback(
            this
        ) {
            handleBackPress()
        }

      navController= findNavController(R.id.nav_host_fragment)

        val bottomNavView=this.findViewById<BottomNavigationView>(R.id.bottom_nav_view)

        bottomNavView.setupWithNavController(navController)

        // Any destination other than the three tabs, such as welcomeFragment, hides the bar.
        navController.addOnDestinationChangedListener { _, _, _ ->

            when(navController.currentDestination?.id){
                R.id.tutorFragment -> {
                    _binding.bottomNavView.visibility=View.VISIBLE
                }
                R.id.conversationFragment -> {
                    _binding.bottomNavView.visibility=View.VISIBLE
                }
                R.id.profileFragment -> {
                    _binding.bottomNavView.visibility=View.VISIBLE

                }
                else ->{
                    _binding.bottomNavView.visibility=View.GONE

                }
            }
        }

        // Setting this listener replaces the item handling from setupWithNavController, so each
        // tap navigates by destination ID. Returning true marks the tapped item as selected.
        bottomNavView.setOnItemSelectedListener { item ->
            Timber.e("onCreate: ${item.title}")
            when (item.itemId) {
                R.id.tutorFragment -> {
                    navController.navigate(R.id.tutorFragment)
                }
                R.id.conversationFragment -> {
                    navController.navigate(R.id.conversationFragment)
                }
                R.id.profileFragment -> {
                    navController.navigate(R.id.profileFragment)
                }
            }
            return@setOnItemSelectedListener true
        }
        // While a reselect listener is set, tapping the tab that is already selected does not
        // reach the selected listener, so a reselect does nothing.
        bottomNavView.setOnItemReselectedListener {

        }
    }


    private fun handleBackPress() {
        // welcomeFragment has no bottom bar but still finishes the activity. A null destination
        // falls through to popBackStack.
        when (navController.currentDestination?.id) {
            R.id.tutorFragment,
            R.id.conversationFragment,
            R.id.profileFragment,
            R.id.welcomeFragment -> finish()
            else -> {
                navController.popBackStack()
            }
        }
    }


    private fun checkPermission(){
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.RECORD_AUDIO), audioRequestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == audioRequestCode) {
            // An empty result array, which happens when the request is cancelled, logs nothing.
            if (grantResults.isNotEmpty()) {
                // Only index 0 is checked because the request asks for exactly one permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.e("onRequestPermissionsResult:::  Granted record audio")
                } else {
                    Timber.e("onRequestPermissionsResult:::  not Granted record audio")
                }
            }
        }
    }
}
