/*
 * Shows the welcome screen's two rows and turns each tap into a navigation action. onCreateView
 * inflates the binding and stores it in an autoCleared property, so the binding is dropped
 * together with the view. onViewCreated then looks up the NavController from the view. It sends
 * the email row to the login screen and the phone row to the phone screen.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentWelcomeBinding
import com.renrora.app.utils.autoCleared

/**
 * The entry screen for a signed-out user: sign in with an email or with a phone number.
 */
class WelcomeFragment : Fragment() {
    /**
     * Reading this before onCreateView, or after the view is destroyed, throws, so only code that
     * runs while the view exists may touch it.
     */
    private var _binding: FragmentWelcomeBinding by autoCleared()
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomeBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        _binding.continueWithEmailLL.setOnClickListener {
            navController.navigate(R.id.action_welcomeFragment_to_loginFragment)
        }
        _binding.continueWithPhoneLL.setOnClickListener {
            navController.navigate(R.id.action_welcomeFragment_to_phoneFragment)
        }
    }
}
