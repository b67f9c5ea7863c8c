/*
 * Shows a list of three levels, lets the user pick one and, on continue, writes it into the
 * parcelled onboarding object and the data store before going to the goal screen. While the view
 * lives, data-store flows for level, purpose, goal and the last onboarding screen are collected
 * into fields. The continue handler reads those fields. Both the toolbar back button and system
 * back go through one method, which picks its target from the last onboarding screen value.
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
import com.renrora.app.databinding.FragmentLevelBinding
import com.renrora.app.models.requestModel.OnBoardModel
import com.renrora.app.ui.adapter.InterestsAdapter
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class LevelFragment : Hilt_LevelFragment() {

    // PROPERTIES OBJECT
    private var _binding: FragmentLevelBinding by autoCleared()
    /**
     * Assigned in onViewCreated, which runs after onCreateView. The listeners set up there only
     * use it when tapped, after it has been assigned.
     */
    private lateinit var navController: NavController
    private var onBoardObject:OnBoardModel? = null

    @Inject
    lateinit var userDataStore: UserDataStore

    private var levelList = ArrayList<String>()
    private var levelSelected = ""
    private var goal = ""
    private var purpose = ""
    /**
     * Starts empty, so until the flow emits, back navigates to the interest screen rather than
     * popping.
     */
    private var lastOnBoardScreen = ""

    // INITIALIZATION
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }


    // LIFECYCLE METHOD
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentLevelBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }


    // METHODS
    private fun setupViews() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view and re-added on
        // each onCreateView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission overwrites the field; the Timber.e call logs every value at error
            // level.
            userDataStore.lastOnBoardScreen.cancellable().collect {
                Timber.e("CALLED-DATASTORE$it")
                lastOnBoardScreen = it
            }
        }
        if (arguments != null) {
            onBoardObject = requireArguments().getParcelable("user_object")
        }
        Timber.e("OnBoardObject::" + onBoardObject)
        // setupViews runs again whenever the view is recreated while the fragment instance and its
        // fields persist. Without clearing, a second pass would hold six entries instead of three.
        levelList.clear()
        levelSelected = ""
        levelList.add("Beginner")
        levelList.add("Intermediate")
        levelList.add("Advanced")

       viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.level.collect {
                levelSelected = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.purpose.collect {
                purpose = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.goal.collect {
                goal = it
            }
        }

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        // The adapter gets the value levelSelected holds now; later emissions from the level flow
        // update only the field, not the adapter.
        _binding.interestsRV.adapter = InterestsAdapter(
            levelList,
            object : InterestsAdapter.OnInterestClickListener {
                override fun onInterestClicked(interest: String) {
                    Timber.e("INTEREST:::$interest")
                    levelSelected = interest
                    // Turns the continue button blue once any level is tapped.
                    _binding.continueBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue_app
                        )
                    )
                }
            },
            levelSelected
        )

        _binding.continueBtn.setOnClickListener {

            // An empty selection falls through to the red snackbar instead of navigating.
            if (levelSelected.length > 0) {
                // If no user_object argument was passed, the safe call skips this and the bundle
                // carries null.
                onBoardObject?.level = levelSelected
                var bundle = Bundle().apply {
                    putParcelable("user_object",onBoardObject)
                }
                Timber.e("OnBoardObject::" + onBoardObject)
                // Uses the fragment's scope rather than the view's, so the save is not tied to the
                // view that the navigation below tears down.
                lifecycleScope.launch {
                    userDataStore.saveOnBoard(purpose,levelSelected,goal,"2")
                }
                navController.navigate(R.id.action_levelFragment_to_goalFragment,bundle)
            } else {
                val snackbar =
                    Snackbar.make(
                        _binding.root.rootView, getString(R.string.please_select_to_continue),
                        Snackbar.LENGTH_SHORT
                    )
                // The params are changed and reassigned below so the snackbar appears near the top
                // instead of its default position.
                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                snackbar.setBackgroundTint(
                    ContextCompat.getColor(
                        _binding.root.context,
                        R.color.red_app
                    )
                )
                    .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)

                // Позиция на экране
                params.gravity = Gravity.TOP
                // Смещение
                params.topMargin = 150
                snackbar.view.layoutParams = params
                snackbar.show()
            }
        }

    }

    /**
     * Shared by the back button and system back. A stored value of "0" pops the back stack; any
     * other value, including the initial empty string, navigates to the interest fragment.
     */
    private fun onBackPressed() {
        if (lastOnBoardScreen!="0"){
            navController.navigate(R.id.action_levelFragment_to_interestFragment)
        }else{
            navController.popBackStack()
        }
    }


}
