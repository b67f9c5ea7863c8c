/*
 * Lets the signed-in user view and edit their name, reason for learning, daily goal, level and
 * profile photo. setupViews runs from onCreateView: it refills the fixed choice lists, prefills
 * the fields from UserDataStore and wires the clicks, and choice fields change only through
 * showBottomSheet. The photo path goes from the edit icon through a permission check (and
 * onRequestPermissionsResult when a request was needed) to the image picker, whose result lands in
 * mProfileUri. Saving runs isValidate, then updateUserProfile builds multipart parts, sends them
 * through AuthViewModel, observes _resUpdateProfile, writes the returned user back to the store
 * and pops the screen.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.github.drjacky.imagepicker.ImagePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrora.app.R
import com.renrora.app.databinding.FragmentEditProfileBinding
import com.renrora.app.models.SignInModel
import com.renrora.app.models.requestModel.UpdateUserProfile
import com.renrora.app.ui.adapter.BottomAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.HandlePermissions
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.getBytes
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Hilt injects userDataStore into this fragment when it attaches, so the store is ready before
 * setupViews reads it from onCreateView.
 */
@AndroidEntryPoint(Fragment::class)
class EditProfileFragment : Hilt_EditProfileFragment() {
    private lateinit var navController: NavController
    private var _binding: FragmentEditProfileBinding by autoCleared()
    private val viewModel: AuthViewModel by viewModels()
    /**
     * authToken is kept current by a collector; the other strings are read once from the store and
     * only used to prefill the fields.
     */
    var authToken: String = ""
    var userName: String = ""
    var profile: String = ""
    var purpose: String = ""
    var level: String = ""
    var goal: String = ""
    private var sheetDialog: BottomSheetDialog? = null
    /**
     * Set from the update response ("1" gives true, any other value false) and passed on to
     * saveUserData.
     */
    var isPremium = false

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Stays null until the picker returns RESULT_OK; while null, updateUserProfile sends an empty
     * profile_image part instead of a file.
     */
    private var mProfileUri: Uri? = null
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise this request.
     */
    private var PERMISSION_ALL = 76678


    /**
     * On API 33 and above, READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE; the media
     * permission sits at index 0 and CAMERA at index 1, and onRequestPermissionsResult checks them
     * by those positions.
     */
    private val PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA
    ) else arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Option lists for the bottom sheets; setupViews clears them before adding, so recreating the
     * view does not duplicate entries.
     */
    private var whyList: MutableList<String> = mutableListOf()


    private var interestList: MutableList<String> = mutableListOf()
    private var goalList: MutableList<String> = mutableListOf()
    private var levelList: MutableList<String> = mutableListOf()


    /**
     * Holds the last choice from whichever sheet was used; it is shared by all four fields and
     * copied straight into the tapped field.
     */
    private var selectedTxt = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController is lateinit, so onBackPressed and the save success path depend on this
        // having run; both are only reachable through clicks after the view exists.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentEditProfileBinding.inflate(
            layoutInflater, container, false
        )
        setupViews()
        return _binding.root
    }

    /**
     * Checks the fields in screen order and stops at the first blank one (text that is only
     * whitespace counts as blank), marking it with an error and focusing it; interestET is not
     * checked.
     */
    private fun isValidate(): Boolean {

        if (_binding.userNameET.text.toString().trim().isEmpty()) {
            _binding.userNameET.error = getString(R.string.fieldRequired)
            _binding.userNameET.requestFocus()
            return false
        }

        if (_binding.whyLearnET.text.toString().trim().isEmpty()) {
            _binding.whyLearnET.requestFocus()
            _binding.whyLearnET.error = getString(R.string.fieldRequired)
            return false
        }


        if (_binding.dailyLeaningET.text.toString().trim().isEmpty()) {
            _binding.dailyLeaningET.requestFocus()
            _binding.dailyLeaningET.error = getString(R.string.fieldRequired)
            return false
        }


        if (_binding.levelET.text.toString().trim().isEmpty()) {
            _binding.levelET.requestFocus()
            _binding.levelET.error = getString(R.string.fieldRequired)
            return false
        }


        return true
    }

    private fun setupViews() {





        whyList.clear()
        whyList.add("Travel")
        whyList.add("Work")
        whyList.add("School")
        whyList.add("New cultures")
        whyList.add("Talk with family and friends")
        whyList.add("Others")



        interestList.clear()
        interestList.add("Test")




        levelList.clear()
        levelList.add("Beginner")
        levelList.add("Intermediate")
        levelList.add("Advanced")


        goalList.clear()
        goalList.add("5 mins per day")
        goalList.add("10 mins per day")
        goalList.add("15 mins per day")
        goalList.add("20 mins per day")

        // The token collector keeps authToken in sync with the stored value for as long as the
        // fragment's lifecycleScope is active. The shown values are read once, and the fields are
        // filled after the reads in the same coroutine.
        lifecycleScope.launch {
            userDataStore.authToken.collect {
                authToken = it
            }
        }

        // Each value is read once with first(), so later store changes do not refresh the fields;
        // the coroutine is tied to the view lifecycle, so it is cancelled with the view and
        // setDataOnWidget cannot reach a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            level = userDataStore.level.first()
            purpose = userDataStore.purpose.first()
            goal = userDataStore.goal.first()
            profile = userDataStore.profilePic.first()
            userName = userDataStore.userName.first()

            Timber.e("USERDATA:: $userName   $purpose   $goal   $level")

            setDataOnWidget()
        }



        // Bound to viewLifecycleOwner, so the callback goes away with the view; system back and
        // backBtn both just pop the navigation stack.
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





        // Each row opens a sheet with its own list and writes the chosen entry into its own text
        // field.
        _binding.whyLearnRL.setOnClickListener {
            showBottomSheet(_binding.whyLearnET, whyList)
        }

        _binding.interestRL.setOnClickListener {
            showBottomSheet(_binding.interestET, interestList)
        }
        _binding.levelRL.setOnClickListener {
            showBottomSheet(_binding.levelET, levelList)

        }
        _binding.dailyRL.setOnClickListener {
            showBottomSheet(_binding.dailyLeaningET, goalList)
        }

        // If any permission is missing, all of them are requested and the picker opens from
        // onRequestPermissionsResult; otherwise the picker opens at once, offering camera or
        // gallery and a crop step, and returns through startForProfileImageResult.
        _binding.editIV.setOnClickListener {
            if (!HandlePermissions.hasPermissions(requireActivity(), *PERMISSIONS))
                requestPermissions(PERMISSIONS, PERMISSION_ALL)
            else
                ImagePicker.with(requireActivity()).bothCameraGallery().crop()
                    .createIntentFromDialog { startForProfileImageResult.launch(it) }
        }

        _binding.saveBtn.setOnClickListener {

            if (isValidate()) {
                updateUserProfile()

            }

        }




    }

    /**
     * Builds each part from the current field text (goal is not trimmed, the others are), adds the
     * photo part, sends the request, then observes the result.
     */
    private fun updateUserProfile() {
        Constants.showProgressDialog(requireContext())
        val userName: RequestBody = _binding.userNameET.text.toString().trim()
            .toRequestBody("plain/text".toMediaTypeOrNull())

        val purpose: RequestBody = _binding.whyLearnET.text.toString().trim()
            .toRequestBody("plain/text".toMediaTypeOrNull())
        val goal: RequestBody = _binding.dailyLeaningET.text.toString()
            .toRequestBody("plain/text".toMediaTypeOrNull())

        val level: RequestBody = _binding.levelET.text.toString().trim()
            .toRequestBody("plain/text".toMediaTypeOrNull())
        val emptyBody: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            ""
        )



        // With a photo, the whole file is read into memory and named after the current time in
        // milliseconds, e.g. 1700000000000.jpg; without one, the same field name is sent with an
        // empty filename and body, so the request always has a profile_image part.
        val profilePhoto: MultipartBody.Part

        profilePhoto = if (mProfileUri != null) {

            val inputStream =
                requireContext().contentResolver.openInputStream(mProfileUri!!)!!
            val bytes = inputStream.getBytes()!!
            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), bytes)
            MultipartBody.Part.createFormData(
                "profile_image",
                "${System.currentTimeMillis()}.jpg", requestFile
            )
        } else {
            MultipartBody.Part.createFormData(
                "profile_image",
                "", emptyBody
            )
        }

        // The token is sent with the scheme prefix, so a stored value abc goes out as "Bearer
        // abc".
        val profile = UpdateUserProfile(
            "Bearer $authToken",
            userName,
            purpose,
            level,
            goal,
            profilePhoto
        )
        viewModel.updateProfile(profile)

        // A new observer is added on each save, bound to the view lifecycle; every handled state
        // sets the value back to null, which matches no branch, so a consumed result is not
        // delivered again.
        viewModel._resUpdateProfile.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    val signIn: SignInModel? = it.data

                    // Only status 1 counts as success; any other status shows nothing, and the
                    // screen stays open with the loader already hidden.
                    if (signIn != null && signIn.status == 1) {
                        requireContext().showToast(signIn.message)
                        Timber.e("DataIs $signIn")
                        viewModel._resUpdateProfile.value = null


                        isPremium = signIn.data.premium_user == "1"


                        lifecycleScope.launch {
                            lifecycleScope.launch {
                                // Stores the returned purpose, level and goal, with the fixed
                                // fourth argument as written.
                                userDataStore.saveOnBoard(
                                    signIn.data.purpose,
                                    signIn.data.level,
                                    signIn.data.goal,
                                    "4",

                                    )
                            }
                        }

                        lifecycleScope.launch {
                            // The response's access_token replaces the stored token, and the
                            // collector in setupViews then copies it into authToken.
                            userDataStore.saveUserData(
                                userName = signIn.data.name,
                                email = signIn.data.email,
                                userID = signIn.data.user_id.toString(),
                                authToken = signIn.data.access_token,
                                login = true,
                                profilePic = signIn.data.profile_image,
                                onBoard = signIn.data.onboarding_status,
                                voiceType = signIn.data.voice_type,
                                login_type = signIn.data.login_type,
                                isPremium = isPremium

                            )
                            // Popped only after the saves (queued in this order): leaving first
                            // would cancel them with this fragment's lifecycleScope.
                            navController.popBackStack()
                        }
                    }


                }

                is Resource.Error -> {
                    // The loader is hidden and the server message shown in an alert; the fields
                    // keep their text so the user can try again.
                    Constants.hidePbLoader()
                    viewModel._resUpdateProfile.value = null
                    requireActivity().showAlert(it.message.toString())

                }

                is Resource.Loading -> {
                    viewModel._resUpdateProfile.value = null
                }
            }
        }

    }

    /**
     * Coil shows the placeholder while loading and also when the stored picture fails to load,
     * e.g. a blank or unreachable URL.
     */
    private fun setDataOnWidget() {
        _binding.profileIV.load(profile) {
            crossfade(true)
            placeholder(R.drawable.profile_placeholder)
            error(R.drawable.profile_placeholder)
        }

        _binding.userNameET.setText(userName)
        _binding.whyLearnET.setText(purpose)
        _binding.dailyLeaningET.setText(goal)
        _binding.levelET.setText(level)

    }


    private fun onBackPressed() {
        navController.popBackStack()
    }


    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires; results other than RESULT_OK and
     * RESULT_ERROR, such as a cancel, are ignored and keep any earlier mProfileUri.
     */
    val startForProfileImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            val data = result.data

            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    //Image Uri will not be null for RESULT_OK
                    val fileUri = data?.data!!
                    mProfileUri = fileUri
                    // The preview shows the local file at once; the same URI is read again in
                    // updateUserProfile when saving.
                    _binding.profileIV.setImageURI(fileUri)
                    _binding.imageTV.error = null
                }

                ImagePicker.RESULT_ERROR -> {
                    requireContext().showToast(ImagePicker.getError(data))
                }
            }
        }



    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Opens the picker only when both results are present, CAMERA is second, the first entry
        // matches PERMISSIONS[0] and both are granted; any denial is only logged, so the user has
        // to tap the edit icon again.
        if (requestCode == PERMISSION_ALL) {
            if (permissions.size > 1 && grantResults.size > 1 &&
                permissions[1] == Manifest.permission.CAMERA &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED && permissions[0] == PERMISSIONS[0] && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                Timber.e("Granted")
                ImagePicker.with(requireActivity()).bothCameraGallery().crop()
                    .createIntentFromDialog { startForProfileImageResult.launch(it) }
            } else {
                Timber.e("Not Granted.....")
            }
        }

    }


    /**
     * Builds a new dialog on each call and replaces the sheetDialog reference; the list passed in
     * decides the options and textView receives the choice.
     */
    private fun showBottomSheet(textView: TextView, list: List<String>) {
        sheetDialog = BottomSheetDialog(requireContext())

        val sheetView: View =
            LayoutInflater.from(context).inflate(R.layout.item_interest_sheet, null)

        sheetDialog?.setContentView(sheetView)

        // The sheet view's parent is the bottom sheet container; making it transparent and
        // clearing its tint lets the inflated layout's own background show.
        sheetDialog?.window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        (sheetView.parent as View).setBackgroundColor(
            Color.TRANSPARENT
        )
        (sheetView.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
        (sheetView.parent as View).backgroundTintList = ColorStateList.valueOf(
            Color.TRANSPARENT
        )

        // The shared sheet layout has a message section and a list; only the list is used here.
        sheetDialog?.findViewById<LinearLayout>(R.id.editMessageLL)?.visibility = View.GONE
        sheetDialog?.findViewById<RecyclerView>(R.id.interestRV)?.visibility = View.VISIBLE
        sheetDialog?.findViewById<RecyclerView>(R.id.interestRV)?.adapter =
            BottomAdapter(list, object : BottomAdapter.OnInterestClickListener {
                override fun onInterestClicked(interest: String) {
                    // The sheet is dismissed first, then the chosen text is written to the field
                    // and any required-field error left by isValidate is cleared.
                    sheetDialog?.dismiss()

                    Timber.e("BOTTOMSHEET:::$interest")
                    selectedTxt = interest

                    textView.text = selectedTxt
                    textView.error = null
                }

            })

        // Touches outside the sheet do not close it, but back still cancels it without changing
        // the field.
        sheetDialog?.setCanceledOnTouchOutside(false)
        sheetDialog?.setCancelable(true)
        sheetDialog?.show()


    }


}
