/*
 * Collects a phone number and country code and passes both to the OTP screen as navigation
 * arguments. It only does so once the number passes validation and a network is available.
 * onCreateView inflates the binding and wires the listeners, and onViewCreated then assigns the
 * NavController that every navigation call here uses. System back presses and the on-screen back
 * button both pop the back stack. Without a network, a red snackbar near the top reports it
 * instead of navigating.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.renrora.app.R
import com.renrora.app.databinding.FragmentPhoneBinding
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.isNetworkAvailable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class PhoneFragment : Hilt_PhoneFragment() {
    private var _binding by autoCleared<FragmentPhoneBinding>()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners set up in onCreateView read navController only when they fire, which
        // happens after this assignment.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPhoneBinding.inflate(layoutInflater, container, false)
        setupViews()

        return _binding.root
    }

    /**
     * Method to get views to setup
     */
    private fun setupViews() {

        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed, so a recreated view does not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        _binding.nextBtn.setOnClickListener {
            if (isValidate()) {
                if (requireContext().isNetworkAvailable()) {
                    val bundle = Bundle()
                    // The trimmed unmasked text goes under "phone" and the selected code with its
                    // plus sign under "phoneCode".
                    bundle.putString("phone", _binding.etPhone.unMaskedText.toString().trim())
                    bundle.putString("phoneCode", _binding.ccp.selectedCountryCodeWithPlus)
                    navController.navigate(R.id.action_phoneFragment_to_OTPFragment, bundle)
                } else {
                    val snackbar = Snackbar.make(
                        _binding.root.rootView, getString(R.string.no_internet),
                        Snackbar.LENGTH_SHORT
                    )

                    // The cast expects FrameLayout params on the snackbar view. Setting gravity
                    // TOP and a 150-pixel top margin moves it from the bottom toward the top.
                    val params =
                        snackbar.view.layoutParams as FrameLayout.LayoutParams
                    snackbar.setBackgroundTint(
                        ContextCompat.getColor(
                            _binding.root.context, R.color.red_app
                        )
                    )
                    params.gravity = Gravity.TOP

                    params.topMargin = 150
                    snackbar.view.layoutParams = params
                    snackbar.show()


                }

            }
        }
    }

    private fun onBackPressed() {
        navController.popBackStack()
    }

    /**
     * Method to validate phone number before navigating to next screen
     */
    private fun isValidate(): Boolean {
        // At most one error is set per check, and focus moves to the field so the user sees it.
        var isValid = true
        if (_binding.etPhone.text.toString().trim().isEmpty()) {
            isValid = false
            _binding.etPhone.error = getString(R.string.fieldRequired)
            _binding.etPhone.requestFocus()
        } else if (_binding.etPhone.text.toString().trim().length <= 9) {
            isValid = false
            _binding.etPhone.error = getString(R.string.validNo)
            _binding.etPhone.requestFocus()
        }
        return isValid
    }
}
