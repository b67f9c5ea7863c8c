/*
 * Collects a name, email and password for a new account, checks them on the device, and sends them
 * through AuthViewModel. onCreateView inflates the binding and wires every click handler through
 * setupViews, and onViewCreated then fetches the NavController that those handlers use later. A
 * signup tap runs isValidate, checks the network, and calls signUpUser. signUpUser builds the
 * request with mParam, starts the view model call, and observes its result to hide the progress
 * dialog and then either move to login or show an alert. Two boolean fields carry the
 * password-visibility and terms-accepted state between taps.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.renrora.app.R
import com.renrora.app.databinding.FragmentSignupBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.isValidEmailId
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SignupFragment : Hilt_SignupFragment() {

    private lateinit var navController: NavController
    /**
     * Holds the inflated layout; it is assigned in onCreateView before setupViews reads it.
     */
    private var _binding: FragmentSignupBinding  by autoCleared()
    private val viewModel: AuthViewModel by viewModels()

    /**
     * These flags are plain fields and are not written to savedInstanceState, so a new instance
     * starts with the password hidden and the terms unaccepted.
     */
    private var showPass:Boolean = false
    private var acceptTerms = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handlers set up in onCreateView only read navController when tapped, which
        // happens after this assignment.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSignupBinding.inflate(layoutInflater,container,false)
        setupViews()
        return _binding.root
    }

    private fun setupViews(){

        // The callback is tied to viewLifecycleOwner, so it is removed with the view; being
        // enabled, it takes the system back press and pops the navigation stack like the back
        // button does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        _binding.passEye.setOnClickListener {
            if (!showPass){
                _binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType can move the cursor, so it is placed back at the end of the
                // current text.
                _binding.passwordEt.setSelection(_binding.passwordEt.length())
                _binding.passEye.setImageResource(R.drawable.eye_open)
                showPass = true
            }
            else{
                _binding.passwordEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                _binding.passwordEt.setSelection(_binding.passwordEt.length())
                _binding.passEye.setImageResource(R.drawable.eye_close)
                showPass = false
            }
        }


        _binding.termsTV.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(Constants.WEB_LINK, "https://app.example/TermsandConditions.html")
            bundle.putString("string", getString(R.string.terms_conditions))
            navController.navigate(R.id.action_signupFragment_to_webViewFragment,bundle)
        }

        // Tapping the checkbox image flips acceptTerms; selecting it also clears the error that
        // isValidate puts on termsTV.
        _binding.rememberRB.setOnClickListener {

            if (!acceptTerms){
                _binding.rememberRB.setImageResource(R.drawable.ic_terms_selected)
                _binding.termsTV.error = null
                _binding.termsTV.clearFocus()
                acceptTerms = true
            }else{
                _binding.rememberRB.setImageResource(R.drawable.ic_terms_unselected)
                acceptTerms = false
            }
        }

        _binding.loginBtn.setOnClickListener {
            navController.navigate(R.id.action_signupFragment_to_loginFragment)
        }

        _binding.SignupBtn.setOnClickListener {
            if (isValidate()){
                if (requireContext().isNetworkAvailable()){
                   signUpUser()
                }else{
                    // show the no-internet snackbar at the top of the screen
                    val snack = Snackbar.make(_binding.root.rootView,getString(R.string.no_internet), Snackbar.LENGTH_SHORT)
                    val params = snack.view.layoutParams as FrameLayout.LayoutParams
                    snack.setBackgroundTint(ContextCompat.getColor(_binding.root.context, R.color.red_app))
                    params.gravity = Gravity.TOP
                    // FrameLayout margins are in pixels, so this offset is not scaled for screen
                    // density.
                    params.topMargin = 150
                    snack.view.layoutParams = params
                    snack.show()

                }
            }
        }
    }

    /**
     * All values are trimmed, so a password of " abc123 " is sent as "abc123"; login_type is
     * always the fixed string "1".
     */
    private fun mParam(): MutableMap<String, String> {
        val params = ArrayMap<String, String>()
        params["name"] = _binding.nameET.text.toString().trim()
        params["email"] = _binding.emailET.text.toString().trim()
        params["password"] = _binding.passwordEt.text.toString().trim()
        params["login_type"] = "1"
        return params
    }


    private fun signUpUser() {

        Constants.showProgressDialog(requireContext())
        viewModel.signupUser(mParam())
        // Clearing earlier observers first means repeated signup taps leave only one observer, so
        // each result is handled once instead of once per tap.
        viewModel._resSignup.removeObservers(viewLifecycleOwner)
        viewModel._resSignup.observe(viewLifecycleOwner){
            when(it){
                is Resource.Success ->{
                    Constants.hidePbLoader()
                    if (it.data != null){
                        // Only status 1 shows the toast and moves to login; any other status shows
                        // the server's message and leaves the user on this form.
                        if (it.data.status == 1) {
                            requireContext().showToast(getString(R.string.account_created_text))
                            navController.navigate(R.id.action_signupFragment_to_loginFragment)
                            Timber.e("DataIs ${it.data}")
                        } else requireActivity().showAlert(it.data.message)
                        // Resetting the value to null stops the LiveData from replaying this
                        // result to the next observer. The null that this emits reaches the
                        // observer again but matches no branch of the when.
                        viewModel._resSignup.value = null
                    }
                }is Resource.Error ->{
                    Constants.hidePbLoader()
                    // An error shows its message in an alert and keeps the user on this form.
                    requireActivity().showAlert(it.message!!)
                    viewModel._resSignup.value = null
                }
                is Resource.Loading ->{
                    viewModel._resSignup.value = null
                    Constants.hidePbLoader()
                }
            }
        }
    }

    private fun onBackPressed() {
        navController.popBackStack()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error message and
     * focus. For example, name "Ann", email "ann@" and password "abc12" fail at the email format
     * check, so the short password is not reported yet. Length is measured after trimming, so "
     * abc12 " counts as 5 characters and fails the 6-character minimum.
     */
    private fun isValidate():Boolean {
         if (_binding.nameET.text.toString().trim().isEmpty()) {
            _binding.nameET.error = getString(R.string.fieldRequired)
            _binding.nameET.requestFocus()
            return false
        }else if (_binding.emailET.text.toString().trim().isEmpty()) {
             _binding.emailET.error = getString(R.string.fieldRequired)
             _binding.emailET.requestFocus()
             return false
         }else if (!_binding.emailET.text.toString().trim().isValidEmailId()) {
             _binding.emailET.error = getString(R.string.please_enter_a_valid_email)
            _binding.emailET.requestFocus()
            return false
             }else if (_binding.passwordEt.text.toString().trim().isEmpty() ) {
                 _binding.passwordEt.error = getString(R.string.fieldRequired)
                 _binding.passwordEt.requestFocus()
                 return false
         }else if (_binding.passwordEt.text.toString().trim().length < 6 ) {
             _binding.passwordEt.error = getString(R.string.password_length)
             _binding.passwordEt.requestFocus()
             return false
         } else if(!acceptTerms){
             _binding.termsTV.requestFocus()
             _binding.termsTV.error = getString(R.string.acceptTerms)
             return false
         }
        else{
        return true
        }
    }
}
