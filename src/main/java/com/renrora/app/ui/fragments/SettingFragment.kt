/*
 * Builds a settings screen whose rows open web pages, profile, password, voice and membership
 * screens, and whose logout and delete rows act only after a confirmation dialog. onCreateView
 * inflates the binding and wires every listener through setupViews, and onViewCreated then sets
 * navController, which the listeners read only when tapped. The stored auth token is collected
 * into a field and sent as a Bearer header through AuthViewModel. Both account actions then
 * observe _resLogOut: on success they clear the stored user data and go to the welcome screen, and
 * on a 401 they clear it and show an unauthorized-access alert.
 */
package com.renrora.app.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentSettingBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Constants.hidePbLoader
import com.renrora.app.utils.Constants.showProgressDialog
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects fields through the Hilt_SettingFragment base class before onCreate, so
 * userDataStore is ready when onCreateView calls setupViews.
 */
@AndroidEntryPoint(Fragment::class)
class SettingFragment : Hilt_SettingFragment() {

    /**
     * Set in onCreateView; every view access in this class goes through this binding.
     */
    private var _binding by autoCleared<FragmentSettingBinding>()
    /**
     * Assigned in onViewCreated, after setupViews has run; that is safe because the listeners read
     * it only on a tap, and a tap can only come once the view is shown.
     */
    lateinit var navController: NavController
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Holds the last value collected from userDataStore.authToken and stays empty until the first
     * emission arrives.
     */
    var authToken: String = ""
    var loginType: String = ""

    @Inject
    lateinit var userDataStore: UserDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is found from the view, so this needs the view to be attached to a
        // navigation host.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        // The collector lives in the fragment's lifecycleScope, so it keeps authToken updated
        // until the fragment is destroyed.
        lifecycleScope.launch {
            userDataStore.authToken.collect {
                authToken = it
            }
        }
        // Uses the view's lifecycle scope because it touches the binding, so the coroutine is
        // cancelled if the view is destroyed first; first() reads one value and stops.
        viewLifecycleOwner.lifecycleScope.launch {
            loginType = userDataStore.loginType.first()
            // Only a stored login type equal to "3" hides the change-password row; any other value
            // leaves it shown.
            if (loginType == "3")
                _binding.changePwdLL.visibility = View.GONE
        }
        _binding.backBtn.setOnClickListener {
            navController.popBackStack()
        }
        _binding.termsLL.setOnClickListener {
            // The URL and the page title go to the web view destination under the keys WEB_LINK
            // and "string".
            val bundle = Bundle()
            bundle.putString(Constants.WEB_LINK, "https://app-site.example/TermsandConditions.html")
            bundle.putString("string", getString(R.string.terms_conditions))
            navController.navigate(
                R.id.action_settingFragment_to_webViewFragment, bundle
            )
        }
        _binding.aboutUseLL.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(Constants.WEB_LINK, "https://app-site.example/about.html")
            bundle.putString("string", getString(R.string.about_us))
            navController.navigate(
                R.id.action_settingFragment_to_webViewFragment, bundle
            )
        }
        _binding.accountSettingLL.setOnClickListener {
            navController.navigate(
                R.id.action_settingFragment_to_editProfileFragment
            )
        }
        _binding.changePwdLL.setOnClickListener {
            navController.navigate(
                R.id.action_settingFragment_to_changePasswordFragment
            )
        }
        _binding.changeVoiceLL.setOnClickListener {
            navController.navigate(
                R.id.action_settingFragment_to_changeVoiceragment
            )
        }
        // Passing 2 does not match the deletion case in showAlertLogout, so confirming logs out.
        _binding.logoutLL.setOnClickListener {
            showAlertLogout(
                requireActivity(),
                getString(R.string.are_you_sure_want_to_logout),
                2
            )
        }
        _binding.deleteAccLL.setOnClickListener {
            showAlertLogout(
                requireActivity(), getString(R.string.are_you_sure_want_to_delete_account), 1
            )
        }
        // This row and the membership history row open the same destination; the "type" string in
        // the bundle is the only thing that tells them apart.
        _binding.manageMembershipLL.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", getString(R.string.manage_membership))
            navController.navigate(
                R.id.action_settingFragment_to_manageMembershipFragment, bundle
            )
        }
        _binding.membershipHistoryTV.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", getString(R.string.membership_history))
            navController.navigate(
                R.id.action_settingFragment_to_manageMembershipFragment, bundle
            )
        }

    }

    // type 1 deletes the account, any other value logs out
    private fun showAlertLogout(mActivity: Activity, message: String, type: Int) {
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_end_session)
        // With both outside-touch and back cancel turned off, the dialog closes only through its
        // yes, no and back buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Swaps the window's default background for a transparent one, so only the layout's own
        // content is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        val yesBtn = dialog.findViewById<TextView>(R.id.yesBtn)
        val cancelBtn = dialog.findViewById<TextView>(R.id.cancelBtn)
        val backBtn = dialog.findViewById<ImageView>(R.id.backBtn)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        messageTV.text = message
        yesBtn.text =
            getString(R.string.yes)
        cancelBtn.text = getString(R.string.no)
        // The dialog is dismissed before the request starts, so it is gone by the time the
        // progress loader appears.
        yesBtn.setOnClickListener {
            dialog.dismiss()
            if (type == 1) deleteUser() else logoutUser()
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        backBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun logoutUser() {
        // The header is built from whatever authToken holds right now, which is the last value the
        // collector in setupViews stored.
        viewModel.logOut("Bearer $authToken")
        // The loader stays up until the Success or Error branch calls hidePbLoader.
        showProgressDialog(requireContext())
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        viewModel._resLogOut.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    hidePbLoader()
                    response.data?.let {
                        // Only status 1 counts as done; a Success with any other status just hides
                        // the loader and stays on this screen with no message.
                        if (it.status != null && it.status == 1) {
                            requireContext().showToast(it.message!!)
                            Timber.e("DataIs $it")
                            // Resetting to null means a later observer does not get this retained
                            // result again, because null matches no branch of the when.
                            viewModel._resLogOut.value = null
                            Constants.subscriptionId = ""
                            // Navigates only after clearData returns: leaving first would destroy
                            // this fragment and cancel the clearing with its lifecycleScope.
                            lifecycleScope.launch {
                                userDataStore.clearData()
                                navController.navigate(
                                    R.id.action_settingFragment_to_welcomeFragment
                                )
                            }

                        }
                    }
                }
                is Resource.Error -> {
                    hidePbLoader()
                    viewModel._resLogOut.value = null
                    // A 401 clears the stored data and shows the logout alert with navController;
                    // any other code shows the error message, and a null message is shown as the
                    // text "null".
                    when (response.responseCode) {
                        401 -> {
                            // The clearing runs in its own coroutine, so the alert appears without
                            // waiting for it to finish.
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }
                        else -> requireActivity().showAlert(response.message.toString())
                    }
                }
                is Resource.Loading -> {
                    // The Loading value is replaced with null, so only the loader shown by
                    // showProgressDialog marks the wait.
                    viewModel._resLogOut.value = null
                }
            }
        }
    }

    /**
     * Works like logoutUser but calls deleteAccount, and reads its result from the same _resLogOut
     * LiveData.
     */
    private fun deleteUser() {
        viewModel.deleteAccount("Bearer $authToken")
        showProgressDialog(requireContext())
        viewModel._resLogOut.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    hidePbLoader()
                    response.data?.let {
                        if (it.status != null && it.status == 1) {
                            requireContext().showToast(it.message!!)
                            Timber.e("DataIs $it")
                            viewModel._resLogOut.value = null
                            // This branch navigates only after clearData returns, because the
                            // navigation runs inside the same coroutine, as in logoutUser.
                            lifecycleScope.launch {
                                userDataStore.clearData()
                                // Unlike logoutUser, this clears subscriptionId inside the
                                // coroutine, after clearData returns and just before navigating.
                                Constants.subscriptionId = ""
                                navController.navigate(
                                    R.id.action_settingFragment_to_welcomeFragment
                                )
                            }
                        }
                    }
                }
                is Resource.Error -> {
                    hidePbLoader()
                    viewModel._resLogOut.value = null
                    when (response.responseCode) {
                        401 -> {
                            // As in logoutUser, the clearing is started and the alert is shown
                            // without waiting for it.
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }
                        else -> requireActivity().showAlert(response.message.toString())
                    }
                }
                is Resource.Loading -> {
                    viewModel._resLogOut.value = null
                }
            }
        }
    }

}
