/*
 * Runs the login screen: it reads an email and password, checks them locally, and sends them with
 * the FCM device token through AuthViewModel. On success it stores the session in UserDataStore
 * and routes to onboarding or the main tutor screen. Views are wired in setupViews() from
 * onCreateView, while navController is set later in onViewCreated; the click handlers only use it
 * when tapped, after both have run. The signIn LiveData is reset to null after each result so that
 * a stale response is not handled again.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.text.InputType
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.renrora.app.R
import com.renrora.app.databinding.FragmentLoginBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.getPass
import com.renrora.app.utils.getRemember
import com.renrora.app.utils.getSaveEmail
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.setRemember
import com.renrora.app.utils.isValidEmailId
import com.renrora.app.utils.saveEmail
import com.renrora.app.utils.savePassword
import com.renrora.app.utils.showAlert
import com.renrora.app.viewModels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Set in onCreateView before setupViews runs; every handler below reads the views through this
     * property.
     */
    private var _binding: FragmentLoginBinding by autoCleared()
    /**
     * Assigned in onViewCreated, so it must not be used directly inside setupViews, only inside
     * listeners that fire later.
     */
    lateinit var navController: NavController
    @Inject
    lateinit var userDataStore:UserDataStore
    /**
     * Mirrors the remember checkbox icon and is read only after a successful login to decide
     * whether credentials are stored.
     */
    private var rememberMe = false
    /**
     * Tracks whether the password is currently shown in plain text, so the eye toggle knows which
     * way to switch.
     */
    private var showPass=false
    private val viewModel:AuthViewModel by viewModels()
    /**
     * Derived from the login response and passed to saveUserData; it has no other use in this
     * class.
     */
    var isPremium = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupViews, which reads and fills its views immediately.
        _binding = FragmentLoginBinding.inflate(layoutInflater,container,false)
        setupViews()
        return _binding.root
    }


    private fun setupViews() {
        // When remember was saved on an earlier login, this refills both fields and sets
        // rememberMe to true so the flag matches the checked icon.
        if(getRemember(requireContext(),requireActivity())){
            _binding.emailET.setText(getSaveEmail(context = requireContext(),requireActivity()))
            _binding.passwordEt.setText(getPass(context = requireContext(),requireActivity()))
            _binding.rememberRB.setImageResource(R.drawable.ic_terms_selected)
            rememberMe = true
        }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; system back and
        // backBtn both pop the nav stack the same way.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) { // set to intercept back pressed
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )

        _binding!!.backBtn.setOnClickListener {
            onBackPressed()

        }

        _binding.signupBtn.setOnClickListener {
            navController.navigate(R.id.action_loginFragment_to_signupFragment)
        }
        _binding.forgetPwdTv.setOnClickListener {
            navController.navigate(R.id.action_loginFragment_to_forgetPasswordFragment)
        }
        // Flips the flag and the icon together so they never disagree.
        _binding.rememberRB.setOnClickListener{
           if(!rememberMe){
               rememberMe = true
               _binding.rememberRB.setImageResource(R.drawable.ic_terms_selected)
           }else{
               rememberMe=false
               _binding.rememberRB.setImageResource(R.drawable.ic_terms_unselected)
           }
        }
        // Swaps the password field between the visible and the masked input type, and changes the
        // eye icon to match.
        _binding.passEye.setOnClickListener {
            if(!showPass){
               _binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType can move the cursor, so it is put back at the end of the
                // text.
                _binding.passwordEt.setSelection(_binding.passwordEt.length())
                _binding.passEye.setImageResource(R.drawable.eye_open)
                showPass = true
            }else{
                _binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                _binding.passwordEt.setSelection(_binding.passwordEt.length())
                _binding.passEye.setImageResource(R.drawable.eye_close)
                showPass=false

            }
        }

        // The network check runs only after local validation passes, so an invalid form never
        // shows the offline snackbar.
        _binding!!.loginBtn.setOnClickListener {
           if(isValidate()){
               if(requireContext().isNetworkAvailable()){
                   signInUser()
               }else{
                   val snackBar = Snackbar.make(_binding.root.rootView,getString(R.string.no_internet), Snackbar.LENGTH_SHORT)
                   val params = snackBar.view.layoutParams as FrameLayout.LayoutParams
                   snackBar.setBackgroundTint(ContextCompat.getColor(_binding.root.context,R.color.red_app))
                   // Layout margins are in pixels; with Gravity.TOP the snackbar shows 150px below
                   // the top instead of at the bottom.
                   params.topMargin = 150
                   params.gravity = Gravity.TOP
                   snackBar.view.layoutParams = params
                   snackBar.show()
               }
           }
        }
        // Starts an early token fetch so deviceToken is likely filled by the time the user taps
        // login.
        getDeviceToken()

    }

    private fun mParam(): Map<String, String> {
        val map: MutableMap<String, String> = ArrayMap()
        map["email"] = _binding.emailET.text.toString().trim()
        map["password"] = _binding.passwordEt.text.toString().trim()
        // Reads the field as it stands at this moment; it stays empty until a getDeviceToken
        // callback has completed.
        map["device_token"] = deviceToken
        map["device_type"] = "2"
        return map
    }

    /**
     * Sends the request, shows the loader, then observes the response LiveData.
     */
    private fun signInUser() {
        getDeviceToken()
        viewModel.signInUser(mParam())
        Constants.showProgressDialog(requireContext())
        // Earlier observers are removed first, so repeated taps on login do not stack up handlers
        // that each process the same response.
        viewModel._resSignIn.removeObservers(viewLifecycleOwner)
        viewModel._resSignIn.observe(viewLifecycleOwner) {apiResponse ->
            when (apiResponse) {
                is Resource.Success -> {
                    // The loader is hidden on Success and Error only; Loading leaves it showing.
                    Constants.hidePbLoader()
                    if (apiResponse.data != null) {
                        // A status other than 1 is a server-side refusal and shows the message as
                        // an alert.
                        if (apiResponse.data.status == 1) {
                            Timber.e("DataIs ${apiResponse.data}")
                            if (rememberMe) {
                                saveEmail(
                                    requireContext(),
                                    requireActivity(),
                                    _binding.emailET.text.toString().trim()
                                )
                                savePassword(
                                    requireContext(),
                                    requireActivity(),
                                    _binding.passwordEt.text.toString().trim()
                                )
                                setRemember(requireContext(), requireActivity(), true)
                            }
                            // Only the string "1" gives premium; any other value, including null,
                            // gives false.
                            if (apiResponse.data.data.premium_user == "1") {
                                isPremium = true
                            } else {
                                isPremium = false
                            }
                            // Navigation runs in the same coroutine, after the saveUserData call
                            // returns.
                            lifecycleScope.launch {
                                userDataStore.saveUserData(
                                    apiResponse.data.data.name,
                                    apiResponse.data.data.email,
                                    apiResponse.data.data.user_id.toString(),
                                    apiResponse.data.data.access_token,
                                    true,
                                    apiResponse.data.data.profile_image,
                                    apiResponse.data.data.onboarding_status,
                                    apiResponse.data.data.voice_type,
                                    apiResponse.data.data.login_type,
                                    isPremium
                                )
                                // Example: onboarding_status 1 goes to the tutor screen; 0 or any
                                // other value goes to interest selection.
                                if (apiResponse.data.data.onboarding_status == 1) {
                                    navController.navigate(R.id.action_loginFragment_to_tutorFragment)
                                } else {
                                    navController.navigate(R.id.action_loginFragment_to_interestFragment)
                                }
                            }
                        } else showAlert(requireActivity(), apiResponse.data.message)
                        // LiveData would hand its last value to the next observer, so it is
                        // cleared; the null this emits matches no branch of the when, so nothing
                        // runs.
                        viewModel._resSignIn.value = null
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resSignIn.value = null
                    showAlert(requireActivity(), apiResponse.message.toString())
                }
                is Resource.Loading -> {
                    // Clearing on Loading as well keeps only Success or Error as values the
                    // observer reacts to.
                    viewModel._resSignIn.value = null
                }
            }
        }
    }


    /**
     * Used by both the system back callback and backBtn, so they behave alike.
     */
    private fun onBackPressed(){
        navController.popBackStack()
    }


    /**
     * Returns false and sets an error on the first failing field, so each tap shows at most one
     * message.
     */
    private fun isValidate():Boolean{
        var flag = true
        // Checks run in order: empty email, email format, empty password, then password length;
        // only the first match applies.
        when{
            _binding.emailET.text.toString().trim().isEmpty()->{
                _binding.emailET.error = getString(R.string.fieldRequired)
                _binding.emailET.requestFocus()
                flag = false
            }
            !_binding.emailET.text.toString().trim().isValidEmailId()->{
                _binding.emailET.error = getString(R.string.please_enter_a_valid_email)
                _binding.emailET.requestFocus()
                flag = false
            }
            _binding.passwordEt.text.toString().trim().isEmpty()->{
                _binding.passwordEt.error = getString(R.string.fieldRequired)
                _binding.passwordEt.requestFocus()
                flag = false
            }
            // Length is taken after trimming, e.g. " abc12 " becomes "abc12", length 5, and is
            // rejected.
            _binding.passwordEt.text.toString().trim().length < 6->{
                _binding.passwordEt.error = getString(R.string.password_length)
                _binding.passwordEt.requestFocus()
                flag = false
            }
        }

        return flag
    }

    /**
     * Public and mutable; empty until an FCM token request succeeds.
     */
    var deviceToken =""
    /**
     * The FCM request is asynchronous; deviceToken changes only when the listener fires. On
     * failure it is logged and the previous value is kept.
     */
    private fun getDeviceToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e("Fetching FCM registration token failed ${task.exception}")
                    return@OnCompleteListener
                }
                deviceToken = task.result
                Timber.e("FirebaseToken $deviceToken")
                // The token is also saved in the data store so code outside this fragment can read
                // it.
                lifecycleScope.launch{
                    userDataStore.saveDeviceToken(deviceToken)
                }
            })
    }
}
