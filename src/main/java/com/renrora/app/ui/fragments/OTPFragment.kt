/*
 * Runs phone-number sign-in for a number passed in the fragment arguments: Firebase is asked to
 * send an SMS code, the user types the six-digit code, and the app signs in with it. setupViews
 * reads the "phone" and "phoneCode" arguments and calls initFirebaseOTP, which builds
 * PhoneAuthOptions around the callbacks made by initOTPCallbacks. onCodeSent stores the
 * verification id and starts a 60-second countdown that gates the resend link. The continue button
 * validates the code and passes it through verifyVerificationCode and
 * signInWithPhoneAuthCredential to signUpUser, which posts the phone number to AuthViewModel,
 * saves the returned user and navigates on. The flags verificationFailed, resendEnabled and
 * counter are shared between the Firebase callbacks, the timer and the click handlers.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks
import com.renrora.app.R
import com.renrora.app.databinding.FragmentOTPBinding
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.hideKeyboard
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.AuthViewModel

import dagger.hilt.android.AndroidEntryPoint

import `in`.aabhasjindal.otptextview.OTPListener

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class OTPFragment : Hilt_OTPFragment() {
    /**
     * Scoped to this fragment; signUpUser both triggers signupWithPhone on it and observes its
     * _resPhone result.
     */
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Reassigned by initOTPCallbacks on every initFirebaseOTP call, before the options builder
     * reads it; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var callbacks: OnVerificationStateChangedCallbacks
    private var mAuth: FirebaseAuth? = null

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Set to true only in onVerificationFailed for invalid-credential or too-many-requests errors;
     * while true, the continue button shows a toast instead of verifying.
     */
    var verificationFailed = false

    /**
     * Assigned in onCreateView before setupViews runs; every listener and timer callback reaches
     * the views through it.
     */
    private var _binding: FragmentOTPBinding by autoCleared()
    /**
     * Starts false, so resend taps are ignored until the first countdown finishes; startTimer
     * clears it and onFinish sets it.
     */
    private var resendEnabled = false
    private var isPremium = false
    private var mResendingToken: PhoneAuthProvider.ForceResendingToken? = null
    lateinit var navController: NavController
    /**
     * Filled by onCodeSent; verifyVerificationCode dereferences it with !!, so verifying before a
     * code has been sent throws NullPointerException.
     */
    var mVerificationId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed by onBackPressed and the navigation in signUpUser, so both depend on the view
        // having been created.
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
        // Inflate the layout for this fragment
        _binding = FragmentOTPBinding.inflate(layoutInflater, container, false)
        // Runs before the view is returned, so when arguments are present the Firebase request
        // already starts during onCreateView.
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        mAuth = FirebaseAuth.getInstance()
        // A tap while the countdown runs does nothing; once enabled, it restarts the whole send
        // flow and clears the typed code.
        _binding.resendCodeTv.setOnClickListener {
            if (resendEnabled) {
                initFirebaseOTP()
            }
        }
        // Both events clear any error that isValidate put on otpErrorTV as soon as the user types
        // again.
        _binding.phoneLL.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
                _binding.otpErrorTV.error = null
            }

            override fun onOTPComplete(otp: String) {
                _binding.otpErrorTV.error = null
            }
        })
        // Bound to viewLifecycleOwner, so the callback goes away with the view; system back and
        // the back button both pop the nav back stack.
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
        // Order of checks: hide the keyboard, validate the length, check the network, then check
        // verificationFailed; the code is verified only when all of them pass.
        _binding.continueBtn.setOnClickListener {
            hideKeyboard(requireActivity())
            if (isValidate()) {
                if (isNetworkAvailable(requireContext()))

                    if (verificationFailed.not())
                        verifyVerificationCode(_binding.phoneLL.otp!!)
                    else showToast(requireContext(), "Something went wrong,Please try again later.")
                else {
                    val snack = Snackbar.make(
                        _binding.root.rootView,
                        getString(R.string.no_internet),
                        Snackbar.LENGTH_SHORT
                    )
                    val sbView = snack.view
                    // The cast throws ClassCastException unless the snackbar view's parent uses
                    // FrameLayout params; the snackbar is tinted red and shown at the top with a
                    // 150-pixel margin.
                    val params = sbView.layoutParams as FrameLayout.LayoutParams
                    snack.setBackgroundTint(ContextCompat.getColor(_binding.root.context, R.color.red_app))
                    params.gravity = Gravity.TOP
                    params.topMargin = 150
                    sbView.layoutParams = params
                    snack.show()

                }
            }
        }
        // A missing key turns into the text "null" through the string template. Example: phoneCode
        // "+1" and phone "5550100" show "... +15550100", and Firebase is asked to verify
        // "+15550100".
        arguments?.let {
            phoneNo = "${requireArguments().getString("phone")}"
            phoneCode = "${requireArguments().getString("phoneCode")}"
            Timber.e("PHONE:::$phoneNo   CODE:::$phoneCode")
            _binding.descriptionNoTV.text =
                getString(R.string.we_send_it_to_the_number) + " $phoneCode" + phoneNo
            initFirebaseOTP()
        }
    }

    private fun initFirebaseOTP() {
        // Clearing the code and resetting counter to 0 makes the next countdown start again at 60;
        // the progress dialog opened here is hidden by onCodeSent or onVerificationFailed.
        _binding.phoneLL.setOTP("")
        counter = 0
        Constants.showProgressDialog(requireActivity())
        mAuth = FirebaseAuth.getInstance()
        // Must run before the builder below, because it is what assigns the lateinit callbacks.
        initOTPCallbacks()
        val options: PhoneAuthOptions = PhoneAuthOptions.newBuilder(mAuth!!)
            .setPhoneNumber("$phoneCode$phoneNo") // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(requireActivity()) // Activity (for callback binding)
            .setCallbacks(callbacks) // OnVerificationStateChangedCallbacks
            .build()

        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun initOTPCallbacks() {
        callbacks = object : OnVerificationStateChangedCallbacks() {
            // Auto-retrieval takes the same path as a typed code; smsCode!! throws if the
            // credential has no code, and verification needs mVerificationId to be set already.
            override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                val code = phoneAuthCredential.smsCode!!
                Timber.e("onVerificationCompleted: $code")
                showToast(requireContext(), "onVerificationCompleted")
                verifyVerificationCode(code)
            }

            // Only the two handled exception types block later attempts; any other failure is just
            // logged, so continue still tries to verify.
            override fun onVerificationFailed(e: FirebaseException) {
                Constants.hidePbLoader()
                if (e is FirebaseAuthInvalidCredentialsException) {
                    showToast(requireContext(), "Invalid number")
                    verificationFailed = true
                }
                else if (e is FirebaseTooManyRequestsException) {
                    verificationFailed = true
                    showToast(requireContext(), e.localizedMessage)
                } else {
                    Timber.e("onVerificationFailed: $e")
                }
            }

            override fun onCodeSent(
                verificationId: String,
                token: ForceResendingToken
            ) {
                // The id is required by verifyVerificationCode; the countdown starts only after a
                // code has actually been sent.
                mVerificationId = verificationId
                mResendingToken = token
                Constants.hidePbLoader()
                startTimer()
            }

            override fun onCodeAutoRetrievalTimeOut(s: String) {
                super.onCodeAutoRetrievalTimeOut(s)
            }
        }
    }

    private fun verifyVerificationCode(code: String) {
        // Pairs the stored verification id with the code, whether typed by the user or taken from
        // auto-retrieval.
        val credential = PhoneAuthProvider.getCredential(
            mVerificationId!!, code
        )
        signInWithPhoneAuthCredential(credential)
    }

    private var phoneNo: String = ""
    private var phoneCode: String = ""
    var counter = 0
    private var countDownTimer: CountDownTimer? = null
    private fun startTimer() {
        resendEnabled = false
        // Runs for 60 s with one tick per second; the label is derived from counter rather than
        // millisUntilFinished.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // With counter reset to 0 by initFirebaseOTP, the first tick shows 60, the second
                // 59, and so on.
                val seconds = 60 - counter
                _binding.resendCodeTv.text = "Resend code in :$seconds"
                counter++
            }

            override fun onFinish() {
                // Re-enables the resend link and restores its normal label.
                resendEnabled = true
                countDownTimer?.cancel()
                _binding.resendCodeTv.text = getString(R.string.resend_code)
            }
        }.start()
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        Constants.showProgressDialog(requireActivity())
        // The listener is bound to the activity; the loader is hidden on both outcomes, and only
        // success goes on to signUpUser.
        mAuth?.signInWithCredential(credential)?.addOnCompleteListener(
            requireActivity()
        ) { task ->
            if (task.isSuccessful) {
                Constants.hidePbLoader()
                signUpUser()
            } else {
                Constants.hidePbLoader()
                showToast(requireContext(), "Wrong OTP please check again.")
            }
        }
    }

    //Signup with phone
    private fun mParam(): Map<String, String> {
        // Request body for signupWithPhone: the number without its country code plus a fixed
        // login_type "3".
        val map = ArrayMap<String, String>()
        map["phone"] = phoneNo
        map["login_type"] = "3"
        return map
    }

    private fun signUpUser() {
        Constants.showProgressDialog(requireContext())
        viewModel.signupWithPhone(mParam())
        // Removing earlier observers first keeps repeated sign-ins from stacking several observers
        // on the same LiveData.
        viewModel._resPhone.removeObservers(viewLifecycleOwner)
        // Each branch writes null back to _resPhone so a handled result is not delivered again; a
        // null value matches no branch and does nothing.
        viewModel._resPhone.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    countDownTimer?.cancel()
                    if (response.data != null) {
                        // Status 1 saves the user and continues onboarding; any other status shows
                        // the server message in an alert and stays on this screen.
                        if (response.data.status == 1) {
                            Timber.e("DataIs ${response.data}")
                            lifecycleScope.launch {
                                userDataStore.saveUserData(
                                    response.data.data.name,
                                    response.data.data.email,
                                    response.data.data.user_id,
                                    response.data.data.access_token,
                                    login = true,
                                    profilePic = response.data.data.profile_image,
                                    onBoard = response.data.data.onboarding_status,
                                    voiceType = response.data.data.voice_type,
                                    login_type = response.data.data.login_type,
                                    isPremium = false
                                )

                            }
                            // onboarding_status 1 saves "4" and goes to tutorFragment, otherwise
                            // "0" and interestFragment; in both cases navigation runs in the same
                            // coroutine after saveOnBoard returns.
                            if (response.data.data.onboarding_status == 1)
                                lifecycleScope.launch {
                                    userDataStore.saveOnBoard(
                                        response.data.data.purpose,
                                        response.data.data.level,
                                        response.data.data.goal,
                                        "4",
                                    )
                                    navController.navigate(R.id.action_OTPFragment_to_tutorFragment)
                                }
                            else {
                                lifecycleScope.launch {
                                    userDataStore.saveOnBoard(
                                        response.data.data.purpose,
                                        response.data.data.level,
                                        response.data.data.goal,
                                        "0"
                                    )
                                    navController.navigate(R.id.action_OTPFragment_to_interestFragment)
                                }
                            }
                        } else requireActivity().showAlert(response.data.message)
                        viewModel._resPhone.value = null
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    requireActivity().showAlert(response.message!!)
                    viewModel._resPhone.value = null

                }
                is Resource.Loading -> {
                    // A Loading result also hides the loader and clears the value.
                    viewModel._resPhone.value = null
                    Constants.hidePbLoader()
                }
            }
        }
    }

    private fun onBackPressed() {
        navController.popBackStack()
    }

    private fun isValidate(): Boolean {
        // A null otp becomes the text "null" (4 characters) and fails. Example: "12345" gives 5 <
        // 6 and sets the error, while "123456" passes.
        return if ("${_binding.phoneLL.otp}".trim().isEmpty()
            || "${_binding.phoneLL.otp}".trim().length < 6
        ) {
            _binding.otpErrorTV.requestFocus()
            _binding.otpErrorTV.error = getString(R.string.otpRequired)
            false
        } else {
            true
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so that onTick and onFinish no longer write to views after they are
        // destroyed.
        if (countDownTimer != null) countDownTimer?.cancel()

    }
}
