/*
 * Lets the user pick a male or female voice from a bottom sheet and save it. setupViews, run from
 * onCreateView, fills the field from the stored voice type, keeps the auth token updated, and
 * wires the back, voice and save controls. The save button calls changeVoice, which maps the
 * field's label to a type, sends it through AuthViewModel and observes the result. On success the
 * returned user record is written to UserDataStore and the screen pops; a 401 clears stored data
 * and shows the logout alert.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrora.app.R
import com.renrora.app.databinding.FragmentChangeVoiceragmentBinding
import com.renrora.app.ui.adapter.BottomAdapter
import com.renrora.app.utils.Constants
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
 * Screen for choosing between a male and a female voice and saving the choice to the server and
 * the local user store.
 */
@AndroidEntryPoint(Fragment::class)
class ChangeVoiceFragment : Hilt_ChangeVoiceFragment() {

    /**
     * Set in onViewCreated, after onCreateView; the back and click handlers that read it can only
     * fire once the view exists.
     */
    private lateinit var navController : NavController

    @Inject
    lateinit var userDataStore: UserDataStore
    var authToken = ""
    /**
     * Replaced by the stored value in setupViews; 1 shows Female and anything else shows Male.
     */
    var voiceType = 1
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Assigned in onCreateView before setupViews reads it; every handler here goes through it.
     */
    private var _binding : FragmentChangeVoiceragmentBinding by autoCleared()

    private var voiceList : MutableList<String> = arrayListOf()
    private var selectedTxt = ""
    /**
     * Holds the most recently built sheet, which the item listener dismisses.
     */
    private var sheetDialog: BottomSheetDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }
    /**
     * Set from the save response and passed on to saveUserData.
     */
    var isPremium = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findNavController walks up from this view to its NavHost and throws
        // IllegalStateException if none is found.
        navController = Navigation.findNavController(view)

    }

    /**
     * Inflates with attach false because the fragment manager adds the returned root to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentChangeVoiceragmentBinding.inflate(layoutInflater, container, false)

        // Runs before the root is returned, so every listener is set before the view is shown.
        setupViews()
        return _binding.root
    }


   private fun setupViews() {
       // Keeps authToken updated with each stored value; it stays empty until the first value
       // arrives, and changeVoice sends whatever value it holds at that moment.
       lifecycleScope.launch {
           // collect does not return while the flow stays open, so this coroutine lasts until the
           // fragment's lifecycleScope is cancelled.
           userDataStore.authToken.collect { token ->
               authToken = token
           }
       }

       // Cleared first so the list holds exactly two entries even when the view is created again
       // and this runs a second time.
       voiceList.clear()
       voiceList.add("Male")
       voiceList.add("Female")


       // Uses the view's scope, so the setText calls below cannot run after the view is destroyed;
       // first() reads one stored value. For example, a stored 2 shows Male.
       viewLifecycleOwner.lifecycleScope.launch {
           voiceType= userDataStore.voiceType.first().toInt()
           // A stored type of 1 shows "Female"; any other value shows "Male".
           if(voiceType!=1){
               _binding.rePwdET.setText("Male")
           }else{
               _binding.rePwdET.setText("Female")

           }
       }

       // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
       requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true) {
           override fun handleOnBackPressed() {
               onBackPressed()
           }
       })

       // Same path as the system back button: pop this screen off the back stack.
       _binding.backBtn.setOnClickListener {onBackPressed()}

       // Opens the sheet aimed at rePwdET, the field changeVoice later reads.
       _binding.voiceLL.setOnClickListener {
           showBottomSheet(_binding.rePwdET, voiceList)
       }

       _binding.saveBtn.setOnClickListener {
          changeVoice()
       }

    }

    private fun onBackPressed() {
        navController.popBackStack()
    }


    private fun changeVoice() {
        // The label is mapped back to a type: "Male" sends 2, and anything else sends 1.
        var type = 1
        // Round trip with setupViews: a stored 2 shows Male and saves 2 again, and a stored 1
        // shows Female and saves 1. Surrounding spaces are ignored by trim.
        if(_binding.rePwdET.text.toString().trim()=="Male"){
            type = 2
        }
        // The loader shown here is hidden in the Success and Error branches below.
        Constants.showProgressDialog(requireContext())
        // The token gets the Bearer prefix here; the type goes as its decimal string, "1" or "2".
        viewModel.changeVoice("Bearer $authToken",type.toString())

        viewModel._resChangeVoice.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let { data ->
                        Constants.hidePbLoader()
                        // Any other status only hides the loader; no toast, save or navigation
                        // happens.
                        if (data.status == 1) {
                            requireContext().showToast(data.message.toString())
                            Timber.e("DataIs " + data.status)
                            // Only the exact string "1" marks the user as premium.
                            isPremium = data.data.premium_user == "1"

                            lifecycleScope.launch {
                                // Writes the user fields returned by the server, including
                                // voice_type, with user_id converted to a string.
                                userDataStore.saveUserData(
                                    data.data.name,
                                    data.data.email,
                                    data.data.user_id.toString(),
                                    data.data.access_token,
                                    true,
                                    data.data.profile_image,
                                    data.data.onboarding_status,
                                    data.data.voice_type,
                                    data.data.login_type, isPremium
                                )
                                // Popped only after the save: leaving first would cancel it with
                                // this fragment's lifecycleScope.
                                navController.popBackStack()
                            }

                            // The result is cleared because LiveData hands its last value to new
                            // observers, and a stale success would otherwise pop the back stack
                            // again.
                            viewModel._resChangeVoice.setValue(null)
                        }
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    when (response.responseCode) {
                        // A 401 wipes the stored user data before the logout alert appears.
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(
                                getString(R.string.unauthorized_access_detected),navController
                            )
                        }
                        else -> {
                            // Any other error code passes the response message to showAlert; no
                            // navigation happens here.
                            requireActivity().showAlert(response.message.toString())
                        }
                    }
                    viewModel._resChangeVoice.setValue(null)
                }
                is Resource.Loading -> {
                    // The loader is already on screen from changeVoice, so Loading only clears the
                    // value.
                    viewModel._resChangeVoice.setValue(null)
                }

            }
        }
    }




    private fun showBottomSheet(textView: TextView, list: MutableList<String>) {
        // A new dialog is built on each open, replacing the reference to the previous one.
        sheetDialog = BottomSheetDialog(requireContext())

        // Inflated with no parent, so the root's layout_ attributes are dropped; it gets its
        // parent only in setContentView.
        val sheetView:View = LayoutInflater.from(context).inflate(R.layout.item_interest_sheet, null)

        // Must come before the parent casts below: until the view is set as content it has no
        // parent, and casting that null to View would throw.
        sheetDialog?.setContentView(sheetView)
        // The parent is the sheet's own container, and making it transparent leaves only the
        // inflated layout's background visible.
        sheetDialog?.window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        (sheetView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        (sheetView.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
        (sheetView.parent as View).backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)


        // The sheet layout holds both an edit area and a list; this screen hides the first and
        // shows the list.
        sheetDialog?.findViewById<LinearLayout?>(R.id.editMessageLL)?.visibility = View.GONE
        sheetDialog?.findViewById<RecyclerView?>(R.id.interestRV)?.visibility = View.VISIBLE


        // Picking an item writes it into the field and clears any error, and changeVoice later
        // reads that text.
        sheetDialog?.findViewById<RecyclerView?>(R.id.interestRV)?.adapter = BottomAdapter(list, object: BottomAdapter.OnInterestClickListener{
            // Dismisses through sheetDialog, which by then points at the sheet that is showing,
            // since each open replaces it.
            override fun onInterestClicked(interest: String) {
                sheetDialog?.dismiss()
                Timber.e("BOTTOMSHEET:::" + interest)
                selectedTxt = interest
                textView.text = selectedTxt
                textView.error = null
            }

        })

        // Taps outside the sheet do not close it, but the back button still does.
        sheetDialog?.setCanceledOnTouchOutside(false)
        sheetDialog?.setCancelable(true)
        sheetDialog?.show()
    }
}
