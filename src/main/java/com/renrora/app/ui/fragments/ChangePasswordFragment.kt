/*
 * Lets a signed-in user change their password. Three password fields each have an eye button that
 * shows or hides the text, and the save button runs validation and a network check before sending
 * the request. The view model receives the trimmed field values plus a bearer header built from
 * the latest token collected from UserDataStore. A LiveData observer then handles the result: on
 * success it saves the new password locally and pops back, and on a 401 it clears stored data and
 * shows a logout alert. The click handlers use navController, which is assigned in onViewCreated,
 * after setupViews has already attached them in onCreateView; a click can only arrive once the
 * view exists.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.text.InputType
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentChangePasswordBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.savePassword
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {
    private var _binding: FragmentChangePasswordBinding by autoCleared()
    private lateinit var navController: NavController
    /**
     * Visibility flags for the old, new and repeat fields, in that order. Each flag is flipped
     * only by its own eye button.
     */
    private var showPass = false
    private var showNewPass = false
    private var showRePass = false
    private val viewModel: AuthViewModel by viewModels()

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Starts empty and is replaced by each value the token flow emits, so a save sends whatever
     * value has arrived by then.
     */
    var authToken = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listeners are attached here, before onViewCreated runs. They are safe because they
        // only read navController when clicked.
        _binding = FragmentChangePasswordBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {

        // Runs for the view's lifecycle, updating authToken on every emission from the store.
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.authToken.collect {
                authToken = it
            }
        }
        _binding.backBtn.setOnClickListener {
            navController.popBackStack()
        }
        _binding.saveBtn.setOnClickListener {
            if (validateInputs()) {
                // Validation runs first, so field errors show even when offline. The network check
                // then decides between sending the request and showing a toast.
                if (requireContext().isNetworkAvailable()) {
                    changePassword()
                } else {
                    requireContext().showToast(getString(R.string.no_internet))
                }
            }
        }
        _binding.passEye1.setOnClickListener {
            if (!showPass) {
                _binding.oldPwdET.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                // Changing inputType can move the caret, so it is put back after the last
                // character. For example, with "secret" typed it returns to position 6.
                _binding.oldPwdET.setSelection(_binding.oldPwdET.length())
                _binding.passEye1.setImageResource(R.drawable.eye_open)
                showPass = true
            } else {
                _binding.oldPwdET.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                _binding.oldPwdET.setSelection(_binding.oldPwdET.length())
                _binding.passEye1.setImageResource(R.drawable.eye_close)
                showPass = false
            }
        }
        _binding.passEye2.setOnClickListener {
            if (!showNewPass) {
                _binding.newPwdET.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                _binding.newPwdET.setSelection(_binding.newPwdET.length())
                _binding.passEye2.setImageResource(R.drawable.eye_open)
                showNewPass = true
            } else {
                _binding.newPwdET.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                _binding.newPwdET.setSelection(_binding.newPwdET.length())
                _binding.passEye2.setImageResource(R.drawable.eye_close)
                showNewPass = false
            }
        }
        _binding.passEye.setOnClickListener {
            if (!showRePass) {
                _binding.rePwdET.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                _binding.rePwdET.setSelection(_binding.rePwdET.length())
                _binding.passEye.setImageResource(R.drawable.eye_open)
                showRePass = true
            } else {
                _binding.rePwdET.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                _binding.rePwdET.setSelection(_binding.rePwdET.length())
                _binding.passEye.setImageResource(R.drawable.eye_close)
                showRePass = false
            }
        }
    }

    /**
     * Builds the request body from trimmed text under the keys the request uses. A value of "
     * abc123 " is sent as "abc123".
     */
    private fun mParam(): Map<String, String> {
        val params = ArrayMap<String, String>()
        params["password"] = _binding.newPwdET.text.toString().trim()
        params["con_password"] = _binding.rePwdET.text.toString().trim()
        params["old_password"] = _binding.oldPwdET.text.toString().trim()
        return params
    }

    private fun changePassword() {
        // The request is started before the loader and the observer. The observer is attached to
        // the view model's LiveData, so a result that arrives first is still delivered when
        // observation begins.
        viewModel.changePassword(mParam(), "Bearer $authToken")
        Constants.showProgressDialog(requireContext())
        viewModel._resLogOut.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    val dataIs = it.data
                    if (dataIs != null) {
                        // A Success with null data or a status other than 1 only hides the loader.
                        // The screen stays open with no message.
                        if (dataIs.status == 1) {
                            requireContext().showToast(dataIs.message!!)
                            Timber.e("DataIs $dataIs")
                            // This call stores the trimmed new password, the same value sent as
                            // "password" in mParam.
                            requireContext().savePassword(
                                requireActivity(),
                                _binding.newPwdET.text.toString().trim()
                            )
                            // LiveData hands its current value to every new observer. Clearing it
                            // stops a later save from replaying this result.
                            viewModel._resLogOut.value = null
                            navController.popBackStack()
                        }
                    }
                }

                is Resource.Loading -> {
                    viewModel._resLogOut.value = null
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resLogOut.value = null
                    if (it.responseCode == 401) {
                        // This uses the fragment's lifecycleScope rather than the view's, so the
                        // data is cleared independently of the alert shown next.
                        lifecycleScope.launch {
                            userDataStore.clearData()
                        }
                        showLogoutAlert(
                            requireContext(),
                            getString(R.string.unauthorized_access_detected),
                            navController
                        )
                    } else {
                        // Every other error code shows the error's message in an alert. If that
                        // message is null, the text shown is the string "null".
                        requireActivity().showAlert(it.message.toString())
                    }
                }
            }
        }
    }


    /**
     * Checks run in a fixed order, and only the first failing field gets an error and focus. Empty
     * fields are checked first (old, new, repeat), then the length of the repeat field, then the
     * new field. For example, new "abc" with repeat "abcdefg" passes the repeat check and fails on
     * the new field.
     */
    private fun validateInputs(): Boolean {
        if (_binding.oldPwdET.text.toString().trim().isEmpty()) {
            _binding.oldPwdET.error = getString(R.string.fieldRequired)
            _binding.oldPwdET.requestFocus()
            return false
        } else if (_binding.newPwdET.text.toString().trim().isEmpty()) {
            _binding.newPwdET.error = getString(R.string.fieldRequired)
            _binding.newPwdET.requestFocus()
            return false
        } else if (_binding.rePwdET.text.toString().trim().isEmpty()) {
            _binding.rePwdET.error = getString(R.string.fieldRequired)
            _binding.rePwdET.requestFocus()
            return false
        } else if (_binding.rePwdET.text.toString().trim().length < 6) {
            _binding.rePwdET.error = "Please enter valid password"
            _binding.rePwdET.requestFocus()
            return false
        } else if (_binding.newPwdET.text.toString().trim().length < 6) {
            _binding.newPwdET.error = "Please enter valid password"
            _binding.newPwdET.requestFocus()
            return false
        }
        return true
    }
}
