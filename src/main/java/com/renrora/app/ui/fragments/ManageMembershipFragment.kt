/*
 * Shows either a summary of the current membership or the membership history, chosen by the "type"
 * argument, whose text is also the screen title. onCreateView inflates the binding and calls
 * setupViews, which picks the mode, wires the back and change-plan actions and calls
 * getPlanHistory. getPlanHistory reads the auth token from UserDataStore, asks HomeViewModel for
 * the plan list and observes _resplanHistory. A result becomes either the first active plan's
 * duration with fixed price texts, or the whole list in a RecyclerView. navController is set in
 * onViewCreated, after setupViews has run, so it is read only inside callbacks that fire later.
 */
package com.renrora.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentManageMembershipBinding
import com.renrora.app.models.PlanData
import com.renrora.app.ui.adapter.MembershipHistoryAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.HomeViewModel
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ManageMembershipFragment : Hilt_ManageMembershipFragment() {

    private val viewModel: HomeViewModel by viewModels()

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Filled from UserDataStore in getPlanHistory just before the request and sent as a Bearer
     * header.
     */
    var authToken: String = ""
    private lateinit var navController: NavController
    /**
     * Emptied and refilled on each successful non-empty response, then searched for an active plan
     * or handed to MembershipHistoryAdapter.
     */
    private var memberShipList = mutableListOf<PlanData>()
    private val viewModelSubs: SubscriptionViewModel by viewModels()
    /**
     * The mode switch: equal to the manage_membership string means summary mode, and any other
     * non-empty text means history mode.
     */
    private var type: String = ""
    private var _binding: FragmentManageMembershipBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageMembershipBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        // A missing "type" argument gives null, which toString turns into the text "null"; that is
        // non-empty and not the manage string, so it selects history mode.
        type = requireArguments().getString("type").toString()

        // With an empty type no visibility is set and no request is made, but the click and back
        // listeners below are still attached.
        if (type.isNotEmpty()) {
            _binding.titleTv.text = type
            // Summary mode hides the list and the no-data text until the response decides which of
            // them, if any, to show.
            if (type == getString(R.string.manage_membership)) {
                _binding.historyRV.visibility = View.GONE
                _binding.noDataFoundTV.visibility = View.GONE
                getPlanHistory()
            } else {
                // History mode shows only the list, hiding the renew button, the change-plan link
                // and the summary block.
                _binding.historyRV.visibility = View.VISIBLE
                _binding.renewBtn.visibility = View.GONE
                _binding.changePlanTV.visibility = View.GONE
                _binding.rootRL.visibility = View.GONE
                getPlanHistory()
            }
        }
        _binding.changePlanTV.setOnClickListener {
            val bundle = Bundle()
            // Tells the membership screen where it was opened from.
            bundle.putString(Constants.FROM, "fromSubCategory")
            navController.navigate(R.id.action_manageMembershipFragment_to_membershipFragment, bundle)
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, and
        // system back does the same as backBtn.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getPlanHistory() {
        // The dialog is hidden through hidePbLoader in the Error and Success branches only.
        Constants.showProgressDialog(requireContext())
        // The token is read once, and the request is sent after it in the same coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            authToken = userDataStore.authToken.first()
            viewModel.planList("Bearer $authToken")
        }
        // Every non-null value is handled once and then set back to null, so a view created later
        // does not replay an old result; the null it then receives matches no branch.
        viewModel._resplanHistory.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resplanHistory.value = null
                    when (response.responseCode) {
                        401 -> {
                            // A 401 clears the stored user data and shows the logout alert, which
                            // gets navController.
                            lifecycleScope.launch { userDataStore.clearData() }
                            showLogoutAlert(requireContext(), getString(R.string.unauthorized_access_detected), navController)
                        }

                        // 403 and 404 are shown as an empty history rather than as an error alert.
                        404, 403 -> {
                            _binding.noDataFoundTV.visibility = View.VISIBLE
                            _binding.historyRV.visibility = View.GONE
                        }

                        else -> {
                            // A null message is shown as the text "null".
                            showAlert(requireActivity(), response.message.toString())
                        }

                    }
                }

                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { result ->
                        if (result.status == 1) {
                            // A response whose status is not 1 only hides the loader, and
                            // _resplanHistory keeps its value.
                            Timber.e("DataIs $result")
                            // An empty list hides the change-plan link and shows no no-data text.
                            if (result.data.isNotEmpty()) {
                                _binding.changePlanTV.visibility = View.VISIBLE
                                memberShipList.clear()
                                memberShipList.addAll(result.data)

                                if (type == getString(R.string.manage_membership)) {
                                    _binding.renewBtn.visibility = View.GONE
                                    // A user none of whose plans is active sees the no-plan
                                    // state, as a user with no plans does.
                                    if (memberShipList.none { obj -> obj.active == "1" }) {
                                        _binding.changePlanTV.visibility = View.GONE
                                        _binding.noDataFoundTV.visibility = View.VISIBLE
                                    } else {
                                        // When several plans are active, the first in the list is shown.
                                        val obj = memberShipList.first { obj -> obj.active == "1" }
                                        // For example "3Monthly" sets 29.99 and "9.99 monthly"; a
                                        // duration outside the three cases leaves both price views
                                        // as they were.
                                        when (obj.plan_duration) {
                                            "1Monthly" -> {
                                                _binding.totalPriceTV.setText("12.99")
                                                _binding.monthlyPrice.setText(" monthly")
                                            }
                                            "3Monthly" -> {
                                                _binding.totalPriceTV.setText("29.99")
                                                _binding.monthlyPrice.setText("9.99 monthly")
                                            }
                                            "12Monthly" -> {
                                                _binding.totalPriceTV.setText("84.99")
                                                _binding.monthlyPrice.setText("6.99 monthly")
                                            }
                                        }
                                        _binding.rootRL.visibility = View.VISIBLE
                                        // The raw plan_duration text is used as the description.
                                        _binding.subscDesriptionTV.setText(obj.plan_duration)
                                    }
                                } else {
                                    _binding.changePlanTV.visibility = View.GONE
                                    // A new adapter is created for each successful response and
                                    // reads memberShipList, which is refilled in place.
                                    _binding.historyRV.adapter = MembershipHistoryAdapter(memberShipList)
                                }
                            } else {
                                _binding.changePlanTV.visibility = View.GONE
                            }

                            viewModel._resplanHistory.value = null

                        }
                    }
                }

                is Resource.Loading -> {
                    // Loading is cleared without hiding the progress dialog.
                    viewModel._resplanHistory.value = null
                }
            }
        }
    }

    private fun onBackPressed() {
        // The screen it returns to is whatever destination is below this one on the back stack.
        navController.popBackStack()
    }
}
