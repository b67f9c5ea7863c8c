/*
 * Shows an onboarding step where the user picks a daily time goal from four fixed options listed
 * in a RecyclerView. During view setup it reads an OnBoardModel from the arguments. It also starts
 * coroutines that copy the lastOnBoardScreen, goal, level and purpose flows from UserDataStore
 * into fields for as long as the view lives. Tapping an option records it and tints the Continue
 * button blue. Continue saves the collected values to the data store and then opens the membership
 * screen with the model. Back, from the system or the button, depends on the last collected
 * lastOnBoardScreen.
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.renrora.app.R
import com.renrora.app.databinding.FragmentGoalBinding
import com.renrora.app.models.requestModel.OnBoardModel
import com.renrora.app.ui.adapter.InterestsAdapter
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.cancellable
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GoalFragment : Hilt_GoalFragment() {
    /**
     * Written both by the goal flow and by adapter clicks, so whichever comes last wins; an empty
     * value blocks Continue.
     */
    var goalSelected = ""
    var purpose = ""
    var level = ""
    lateinit var navController: NavController

   /**
    * Only "0" makes back pop the stack; while it is still empty, before the flow emits, back
    * navigates to the level screen.
    */
   var lastOnBoardScreen = ""

    private var _binding by autoCleared<FragmentGoalBinding>()
    private val goalList: MutableList<String> = mutableListOf()
    private var onBoardObject: OnBoardModel? = null

    @Inject
    lateinit var userDataStore: UserDataStore
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after onCreateView, so the click and back handlers created in setupViews rely on no
        // user action arriving before this runs.
        navController =  Navigation.findNavController(view)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentGoalBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        // The callback is bound to the view lifecycle, so it goes away with the view and sends
        // system back through the same onBackPressed as the back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.lastOnBoardScreen.cancellable().collect() {
                Timber.e("CALLED-DATASTORE" + it)
                lastOnBoardScreen = it
            }
        }

        if (arguments != null){
            onBoardObject = requireArguments().getParcelable<OnBoardModel>("user_object")

        }
        Timber.e("OnBoardObject::" + onBoardObject)
        // The fragment instance and goalList can outlive a destroyed view, so clearing keeps a
        // recreated view from listing the four options twice.
        goalList.clear()
        goalSelected = ""
        goalList.add("5 mins per day")
        goalList.add("10 mins per day")
        goalList.add("15 mins per day")
        goalList.add("20 mins per day")

        // Each emission replaces goalSelected, but the adapter below receives the String value
        // current at construction, so a later emission does not reach it.
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.goal.cancellable().collect() {
                goalSelected = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.level.cancellable().collect() {
                level = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.purpose.cancellable().collect() {
               purpose = it
            }
        }

        _binding.backBtn.setOnClickListener { onBackPressed() }

        // A click stores the option text itself, such as "10 mins per day", which is later saved
        // as the goal.
        _binding.interestsRV.adapter = InterestsAdapter(goalList, object : InterestsAdapter.OnInterestClickListener {
            override fun onInterestClicked(interest: String) {
                Timber.e("INTEREST:::" + interest)
                goalSelected = interest
                _binding.continueBtn.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.blue_app
                    )
                )
            }
        }, goalSelected)

        _binding.continueBtn.setOnClickListener {

            // With a goal chosen, the model's goal is updated (skipped when onBoardObject is null)
            // and sent on with fromOnBoard set to true.
            if( goalSelected.isNotEmpty()){
                onBoardObject?.goal = goalSelected
                val bundle = Bundle()
                bundle.putBoolean("fromOnBoard", true)
                bundle.putParcelable("user_object", onBoardObject)
                // Navigation waits until saveOnBoard returns. The destination check means a second
                // tap, arriving after the fragment has already moved to membership, does not
                // navigate again.
                lifecycleScope.launch {
                    userDataStore.saveOnBoard(purpose,level,goalSelected,"3")
                    if (navController.currentDestination?.id == R.id.goalFragment)
                        navController.navigate(R.id.action_goalFragment_to_membershipFragment, bundle)
                }
            }  else{
                // Otherwise a red snackbar is shown. It fades, and its gravity is changed to TOP
                // with a 150-pixel top margin; this needs the snackbar view's layout params to be
                // FrameLayout params.
                val snackbar: Snackbar = Snackbar.make(
                    _binding.root.rootView,
                    getString(R.string.please_select_to_continue),
                    Snackbar.LENGTH_SHORT
                );
                val snackBarView: View = snackbar.getView()
                val params =
                    snackBarView.getLayoutParams() as FrameLayout.LayoutParams
                snackbar.setBackgroundTint(
                    ContextCompat.getColor(
                        _binding.root.context,
                        R.color.red_app
                    )
                );
                snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
                params.gravity = Gravity.TOP
                params.topMargin = 150;
                snackBarView.setLayoutParams(params);
                snackbar.show();
            }
        }
    }


    private fun onBackPressed() {

       // "0" returns to the previous back-stack entry; any other value opens the level screen
       // through its action.
       if(lastOnBoardScreen == "0"){
            navController.popBackStack()
        }else {
           navController.navigate(R.id.action_goalFragment_to_levelFragment)
       }
    }
}
