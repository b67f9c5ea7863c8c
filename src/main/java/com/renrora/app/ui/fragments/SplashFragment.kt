/*
 * Shows a splash screen, then after 900 ms navigates to a start screen chosen from flags read from
 * UserDataStore. onResume starts coroutines that copy the login, onboarding, last-screen and OTP
 * flags into fields, and setupSplash posts a delayed routing block that reads those fields.
 * onPause removes that block and cancels the collectors. Routing uses whatever values have arrived
 * before the delay ends, otherwise the defaults false, 0 and empty.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentSplashBinding
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SplashFragment : Hilt_SplashFragment() {
    private var _binding: FragmentSplashBinding by autoCleared()
    /**
     * Set in onViewCreated, which runs before onResume, so it is ready when the delayed block
     * navigates.
     */
    private lateinit var navController: NavController

    var lastOnBoardScreen: String = ""

    @Inject
    lateinit var userDataStore: UserDataStore
    var isLogin: Boolean = false
    var isOTPDone: Boolean = false
    /**
     * Routing treats 1 as onboarding finished and 0 as in progress.
     */
    var isOnBoard: Int = 0
    /**
     * Bound to the main looper, so the delayed navigate calls run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSplashBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            userDataStore.isLogin().collect { state ->
                Timber.e("CALLED-DATASTORE$state")
                isLogin = state
            }
        }

        lifecycleScope.launch {
            userDataStore.isOnBoard().collect { state ->
                Timber.e("OnBOardDone:::$state")
                isOnBoard = state
            }
        }

        lifecycleScope.launch {
            userDataStore.getLastOnBoardScreen().collect { state ->
                Timber.e("CALLED-DATASTORE$state")
                lastOnBoardScreen = state
            }
        }

        setupSplash()

    }

    // onResume starts the collectors and the delayed routing again.
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        // Each collect suspends until its flow ends or its job is cancelled, so without this every
        // resume would add another set of collectors.
        lifecycleScope.coroutineContext.cancelChildren()
    }

    private fun setupSplash() {

        // Launched in lifecycleScope like the others, so onPause cancels it too.
        lifecycleScope.launch {
            userDataStore.isOtpDone().collect { state ->
                isOTPDone = state
                Timber.e("OTPSTATUS:::$isOTPDone")
            }
        }

        // Route after a short delay, using the latest stored login and onboarding state
        handler.postDelayed({
           // A finished OTP step overrides the login and onboarding flags.
           if (isOTPDone){
               navController.navigate(R.id.action_splashFragment_to_interestFragment)
           }else{
               if (isLogin && isOnBoard == 1) {
                   navController.navigate(R.id.tutorFragment)
               }else if(isLogin && isOnBoard == 0) {
                       // Only "0" to "4" navigate; any other value, including the empty default,
                       // leaves the splash screen showing.
                       when(lastOnBoardScreen){
                           "0" -> navController.navigate(R.id.action_splashFragment_to_interestFragment)
                           "1" -> navController.navigate(R.id.action_splashFragment_to_levelFragment)
                           "2" -> navController.navigate(R.id.action_splashFragment_to_goalFragment)
                           "3" -> navController.navigate(R.id.action_splashFragment_to_membershipFragment)
                           "4" -> navController.navigate(R.id.action_splashFragment_to_tutorFragment)
                       }
                   }else {
                   // Reached when not logged in, or when logged in with isOnBoard other than 0 or
                   // 1.
                   navController.navigate(R.id.action_splashFragment_to_welcomeFragment)
               }
           }
        }, 900)
    }
}
