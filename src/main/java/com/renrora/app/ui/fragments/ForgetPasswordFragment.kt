/*
 * Shows a password-reset screen that takes an email, checks it, and, if the device has a network
 * connection, sends it through AuthViewModel's forgot-password request. The result comes back
 * through the view model's _resForgetPwd LiveData, which is observed here. A success with status 1
 * shows the server message and navigates to the login screen, and an error shows an alert. Both
 * the back button and the system back press pop the navigation back stack. navController is
 * assigned in onViewCreated, after onCreateView has wired the listeners, but those listeners can
 * only fire once the view exists.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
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
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.renrora.app.R
import com.renrora.app.databinding.FragmentForgetPasswordBinding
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
class ForgetPasswordFragment : Hilt_ForgetPasswordFragment(){
    private lateinit var navController: NavController
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Assigned in onCreateView before setupViews reads it.
     */
    private var _binding: FragmentForgetPasswordBinding by autoCleared()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentForgetPasswordBinding.inflate(layoutInflater,container,false)
        setupViews()
        return  _binding.root
    }

    private fun setupViews(){
        // Registered against viewLifecycleOwner so the callback goes away with the view, and
        // enabled from the start so it takes over the system back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                onBackPressed()
            }

        })

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        _binding.submitBtn.setOnClickListener {
            if (isValidate()){
                if (requireContext().isNetworkAvailable())
                    forgotPwd()
                else {
                    // The no-network snackbar is moved to the top of the screen with a 150-pixel
                    // top margin and a red background.
                    val snackBar = Snackbar.make(_binding.root.rootView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT)
                    val snackView = snackBar.view
                    val params = snackView.layoutParams as FrameLayout.LayoutParams
                    snackBar.setBackgroundTint(ContextCompat.getColor(_binding.root.context, R.color.red_app))
                    params.gravity = Gravity.TOP
                    params.topMargin = 150
                    snackView.layoutParams = params
                    snackBar.show()
                }
            }
        }
    }

    private fun onBackPressed(){
        navController.popBackStack()
    }

    /**
     * Builds the request body with one trimmed "email" entry.
     */
    private fun mParam(): Map<String, String> {
        val params: MutableMap<String, String> = ArrayMap()
        params["email"] = _binding.emailET.text.toString().trim()
        return params
    }


    /**
     * The request is started before the progress dialog is shown and before the observer is
     * attached.
     */
    private fun forgotPwd(){
        viewModel.forgotPwd(mParam())
        Constants.showProgressDialog(requireContext())
        viewModel._resForgetPwd.observe(viewLifecycleOwner,{
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    it.data?.let {
                        // Only status 1 shows the message and navigates. Any other status just
                        // clears the value, and the loader has already been hidden.
                        if (it.status == 1) {
                            it.message?.let {
                                requireContext().showToast(it)
                            }

                            Timber.e("DataIs " + it)
                            navController.navigate(R.id.action_forgetPasswordFragment_to_loginFragment)
                        }
                        // Clearing the value stops the same result from being handled again. A
                        // null value matches none of the when branches, so nothing runs.
                        viewModel._resForgetPwd.value = null
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resForgetPwd.value = null
                    requireActivity().showAlert(it.message.toString())
                }
                is Resource.Loading -> {
                    // Loading only clears the value; the progress dialog stays until Success or
                    // Error.
                    viewModel._resForgetPwd.value = null
                }
            }
        })
    }



    /**
     * Stops at the first failed check, setting the field error and focus. For example, "   " trims
     * to empty and gets the required-field message, while "abc" gets the invalid-email message.
     */
    private fun isValidate():Boolean{
        return when {
            _binding.emailET.text.toString().trim().isEmpty() -> {
                _binding.emailET.error = getString(R.string.fieldRequired)
                _binding.emailET.requestFocus()
                false
            }
            !_binding.emailET.text.toString().trim().isValidEmailId() -> {
                _binding.emailET.error = getString(R.string.please_enter_a_valid_email)
                _binding.emailET.requestFocus()
                false
            }
            else -> true

        }
    }
}
