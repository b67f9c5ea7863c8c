/*
 * Runs an onboarding step that shows a fixed list of interests, lets the user pick one, and on
 * continue saves that pick together with the stored level and goal before moving to the level
 * screen. setupViews wires the back handling, the list adapter and the buttons, and starts
 * collectors that copy the stored purpose, level and goal into fields. onResume reads the stored
 * onboarding flag, which decides whether back closes the app or pops the navigation stack. The
 * continue button reads those fields, so whatever the collectors or the user's click wrote last is
 * what gets saved and passed on.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.renrora.app.R
import com.renrora.app.databinding.FragmentInterestBinding
import com.renrora.app.models.requestModel.OnBoardModel
import com.renrora.app.ui.adapter.InterestsAdapter
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class InterestFragment : Hilt_InterestFragment() {

    lateinit var navController: NavController

    private var _binding by autoCleared<FragmentInterestBinding>()
    private var onBoardObject: OnBoardModel? = null

    private val allInterestList = mutableListOf<String>()
    var  interestSelected : String =""
    /**
     * Stays 0 until the read in onResume completes, so a back press before then finishes the whole
     * task.
     */
    private var isOnBoard: Int = 0
    var level : String = ""
    var goal : String = ""
    @Inject
    lateinit var userDataStore: UserDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentInterestBinding.inflate(layoutInflater, container, false);
        setupViews()
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            userDataStore.isOnBoard.first().let {
                Timber.e("CALLED-DATASTORE" + it)
                isOnBoard = it
            }

        }
    }

    private fun setupViews() {
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again when it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )


        // The fragment instance and this list outlive the view, so clearing first keeps a
        // recreated view from showing each interest twice.
        allInterestList.clear()
       interestSelected = ""

        allInterestList.add("Travel")
        allInterestList.add("Work")
        allInterestList.add("School")
        allInterestList.add("New cultures")
        allInterestList.add("Talk with family and friends")
        allInterestList.add("Others")

        // Each collector overwrites its field on every emission from the store, so a stored
        // purpose can replace an earlier click in the list.
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.purpose.cancellable().collect {
                interestSelected=it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.level.cancellable().collect {
                level=it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.goal.cancellable().collect {
                goal=it
            }
        }

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        // The adapter gets interestSelected as it is when the adapter is built; later writes by
        // the collectors are not passed to it.
        _binding.interestsRV.adapter = InterestsAdapter(allInterestList, object : InterestsAdapter.OnInterestClickListener {
            override fun onInterestClicked(interest: String) {
                Timber.e("INTEREST:::" + interest)
                interestSelected = interest
            }

        },interestSelected)

        _binding.continueBtn.setOnClickListener {

            // An empty string means nothing was picked or stored, so the snackbar is shown
            // instead.
            if (interestSelected.length > 0) {
        val onBoardObject=OnBoardModel(interestSelected,level,goal)
                val bundle = Bundle()
                bundle.putParcelable("user_object", onBoardObject)
                Timber.e("OnBoardObject::" + onBoardObject)
                lifecycleScope.launch {
                    userDataStore.saveOnBoard( interestSelected,level,goal,"1")
                    // Navigating by this action from any other destination would throw, so the
                    // check keeps a second tap from navigating again after the first tap has
                    // already left this screen.
                    if (navController.currentDestination?.id == R.id.interestFragment)
                        navController.navigate(R.id.action_interestFragment_to_levelFragment, bundle)
                }
            }else{
                val snackbar = Snackbar.make(_binding.root.rootView
                    , getString(R.string.please_select_to_continue), Snackbar.LENGTH_SHORT)
                val params = snackbar.getView().getLayoutParams() as FrameLayout.LayoutParams

    // Set the snackbar background color to red
                snackbar.setBackgroundTint(ContextCompat.getColor(_binding.root.context, R.color.red_app))
                snackbar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
    // Update the Layout Params
                params.gravity = Gravity.TOP
                // topMargin is in pixels, so 150 is not scaled for screen density.
                params.topMargin = 150
                snackbar.getView().setLayoutParams(params)

                snackbar.show()
      }
        }
    }

    private fun onBackPressed() {
        // 0 means onboarding is not yet marked done, so back closes every activity in the task
        // instead of returning to an earlier screen.
        if(isOnBoard == 0){
            requireActivity().finishAffinity()
        }else{
            navController.popBackStack()

        }

    }


}
