/*
 * Shows a list of tutor categories loaded with the stored auth token, along with the user's name
 * and profile picture, and works out subscription state from both a backend call and the Play
 * Billing client. Every onResume calls setupViews, which reads UserDataStore in coroutines, starts
 * the backend requests and builds a BillingClient. Backend results arrive as Resource values on
 * view-model LiveData. The Success and Error branches hide the shared progress loader, and most
 * branches set the LiveData back to null so a result is not handled twice. A 401 clears stored
 * data and shows a logout alert through navController, which is set in onViewCreated.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import coil.Coil
import coil.request.ImageRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.renrora.app.R
import com.renrora.app.databinding.FragmentTutorBinding
import com.renrora.app.models.TutCategory
import com.renrora.app.ui.adapter.TutorAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.HomeViewModel
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class TutorFragment : Hilt_TutorFragment() {


    /**
     * The view binding, assigned in onCreateView and read by every UI update, including the
     * coroutine collectors and the LiveData observers.
     */
    private var _binding by autoCleared<FragmentTutorBinding>()
    /**
     * Rebuilt each time subscription() runs, which happens on every resume; the non-null
     * assertions in establishConnection and isSubscription rely on subscription() having run
     * first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds 1 when the backend reports is_active == 1 and 0 otherwise; the billing purchase query
     * callback reads it.
     */
    private var isSubscriptionActive = 0
    /**
     * Must be set before any 401 handler runs, because showLogoutAlert is given this controller.
     */
    private lateinit var navController: NavController
    @Inject lateinit var userDataStore: UserDataStore
    /**
     * Backing list handed to TutorAdapter; a successful, non-empty category response clears it and
     * refills it.
     */
    private val suggestionsList:MutableList<TutCategory> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {


        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Passing false for attach lets the fragment manager add the returned view to the
        // container itself.
        _binding = FragmentTutorBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

     override fun onResume() {
         super.onResume()
        // Because this runs on every resume, the categories, the name, the picture and the
        // subscription checks all reload, and a new BillingClient is built, each time the screen
        // returns to the foreground.
        setupViews()

    }

    /**
     * Latest profile picture value from UserDataStore, kept current by the fragment-scope
     * collector in setupViews.
     */
    var profile = ""
    var name = ""
    private val viewModel: HomeViewModel by viewModels()
    private val viewModelSubscription: SubscriptionViewModel by viewModels()

    private fun setupViews() {
     // The token is read once, then the categories are requested with it.
     viewLifecycleOwner.lifecycleScope.launch {
        authToken = userDataStore.getAuthToken().first()
        getTutorCategory()
     }

        lifecycleScope.launch {
            userDataStore.getProfilePic().collect {

                profile = it

            }
        }

        // The subscription detail request and the billing connection are independent, and neither
        // waits for the category request launched above.
        getSubscriptionDetail()
        subscription()
        viewLifecycleOwner.lifecycleScope.launch {
            // The name is read once per resume with first(), so a later change shows only after
            // the next resume.
            name = userDataStore.getUserName().first()
            Timber.e("DISPATCHER NAME:::"+name)
            _binding.userNameTV.text = name
        }

        // This uses the view lifecycle scope because it writes into _binding, so collection stops
        // when the view is destroyed. The profile collector above uses the fragment scope and
        // outlives the view.
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.getProfilePic().collect {
                    Timber.e("DISPATCHER:$it ")
                // Switches to the main dispatcher before the ImageRequest targets profileIV.
                withContext(Dispatchers.Main) {


                    // Coil loads the collected value into profileIV with a crossfade and uses the
                    // same placeholder while loading and on failure.
                    val loader = Coil.imageLoader(_binding.profileIV.context)
                    val request = ImageRequest.Builder(_binding.profileIV.context)
                        .data(it)
                        .target(_binding.profileIV)
                        .crossfade(true)
                        .placeholder(R.drawable.profile_placeholder)
                        .error(R.drawable.profile_placeholder)
                        .build()
                    loader.enqueue(request)
                }




            }
        }




    }


//get tutor categories
private fun getTutorCategory() {
    // The dialog shown here is hidden in the Success or Error branch below, or in onDestroyView if
    // neither arrives.
    Constants.showProgressDialog(requireActivity())
    viewModel.tutCategory("Bearer $authToken")
    // A new observer is added on each call, with the view lifecycle as owner, so it is removed
    // when the view is destroyed.
    viewModel._resTutCat.observe(viewLifecycleOwner) {


        when (it) {
            is Resource.Success -> {
                Constants.hidePbLoader()
                it.data?.let {
                    // Only status 1 updates the list; an empty data list leaves the previous
                    // adapter in place.
                    if (it.status == 1){
                        Timber.e("DataIs $it")
                        if (it.data.isNotEmpty()) {
                            suggestionsList.clear()
                            suggestionsList.addAll(it.data)
                            _binding.suggestionRV.adapter = TutorAdapter(suggestionsList)
                        }
                        // Resetting to null consumes the result, so an observer registered on the
                        // next resume does not handle the same response again; null matches no
                        // branch of the when.
                        viewModel._resTutCat.value = null
                    }
                }
            }
            is Resource.Error -> {
                Constants.hidePbLoader()
                viewModel._resTutCat.value = null
                if (it.responseCode == 401) {


                    // Clearing runs asynchronously in the fragment scope, and the alert is shown
                    // without waiting for it to finish.
                    lifecycleScope.launch {
                        userDataStore.clearData()

                    }


                    showLogoutAlert(
                        requireContext(),
                        getString(R.string.unauthorized_access_detected),
                        navController
                    )


                } else
                    showAlert(requireActivity(), it.message.toString())

            }
            is Resource.Loading -> {
                // Loading only clears the value and leaves the progress dialog showing until
                // Success or Error arrives.
                viewModel._resTutCat.value = null
            }
        }
    }
}

    /**
     * Filled from UserDataStore in setupViews and sent as "Bearer " plus the token on every
     * backend request.
     */
    var authToken = ""

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides any dialog still showing when the view goes away before a response arrives.
        Constants.hidePbLoader()
    }

    private fun subscription() {
        // The purchases-updated listener only logs the product lists of an OK update with a
        // non-null list.
        billingClient =
            BillingClient.newBuilder(requireContext()).enablePendingPurchases().setListener { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (purchase in list) {
                        Timber.e("GETALLSUBSCRIPTIONS::" + purchase.products)
                    }
                }
            }.build()
        establishConnection()
    }

    fun establishConnection() {
        // The connection is asynchronous; only an OK setup result goes on to query purchases.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isSubscription()
                }
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect calls establishConnection again at once, which registers a fresh
                // listener, with no delay or retry limit.
                establishConnection()
            }
        })
    }

    /**
     * Queries the subscription-type purchases the Play client knows about; the callback logs them
     * together with isSubscriptionActive.
     */
    fun isSubscription() {
            //check for active subscription
            billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                Timber.e("AMANNNNN: $isSubscriptionActive ::$list")
                if (isSubscriptionActive == 1) {
                    list.isEmpty()
                }
            }
        }


    private fun cancelSubscription() {
        // On status 1 the user is stored as non-premium and the subscription id is set to an empty
        // string; a 401 logs out, and other errors show no alert.
        viewModelSubscription.cancelSubscription("Bearer $authToken")
        viewModelSubscription._resCancelSub.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    it.data?.let {
                        if (it.status == 1) {
                            Timber.e("CANCELSUBSCRIPTION $it")
                            lifecycleScope.launch{
                                userDataStore.savePremiumUser(false)
                            }

                            Constants.setSubscriptionId("")


                            viewModelSubscription._resCancelSub.value = null
                        }
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModelSubscription._resCancelSub.value = null
                    if (it.responseCode == 401) {


                        lifecycleScope.launch {
                            userDataStore.clearData()

                        }


                        showLogoutAlert(
                            requireContext(),
                            getString(R.string.unauthorized_access_detected),
                            navController
                        )


                    }

                }
                is Resource.Loading -> {
                    viewModelSubscription._resCancelSub.value = null

                }

            }
        }

    }

    private fun checkSubscriptionStatus() {
        viewModelSubscription.checkSubscriptionApi("Bearer $authToken")
        // This observer uses the activity as its lifecycle owner, so it stays registered until the
        // activity is destroyed rather than the view.
        viewModelSubscription._resCheckSubscription.observe(requireActivity()) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    it.data?.let {
                        if (it.status == 1) {
                            Timber.e("DATA::::  ${it.is_active}")
                            // An active backend subscription sets the flag to 1 and runs the
                            // billing purchase query again.
                            if (it.is_active == 1) {
                                isSubscriptionActive = 1
                                isSubscription()
                            } else {
                                isSubscriptionActive = 0
                            }
                            viewModelSubscription._resCheckSubscription.value = null
                        }
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModelSubscription._resCheckSubscription.value = null
                }
                is Resource.Loading -> {
                    viewModelSubscription._resCheckSubscription.value = null

                }
            }
        }
    }

    private fun getSubscriptionDetail() {
        // Decides premium status from the backend detail; for example, with autoRenewing false, an
        // expiryTimeMillis of "1000" and a current time of 2000, the plan counts as expired.
        viewModelSubscription.subscriptionDetail("Bearer $authToken")
        viewModelSubscription._resSubscriptionDetail.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {

                    Constants.hidePbLoader()
                    it.data?.let {
                        if (it.status == 1) {

                            Timber.e("SUBSCRIPTIONDETAIL::: $it")
                            Timber.e("SUBSCRIPTIONDETAIL:::  currentTime ${System.currentTimeMillis()}")
                            // If the plan does not auto-renew, the decision depends on the expiry
                            // time; if it does auto-renew, the product id is stored and the user
                            // is saved as premium.
                            if (!it.data.autoRenewing!!) {
                                // A non-numeric expiry string gives null here, and that case only
                                // prints a message without changing premium status.
                                val stamp2 = it.data.expiryTimeMillis!!.toLongOrNull()
                                if (stamp2 != null) {
                                    // Reaching the expiry time exactly also counts as expired; the
                                    // user is marked non-premium and the backend is asked to
                                    // cancel.
                                    if (System.currentTimeMillis() >= stamp2) {
                                        Timber.e("SUBSCRIPTIONDETAIL    stamp2 has reached or crossed stamp1  plan expired")

                                        lifecycleScope.launch {
                                            userDataStore.savePremiumUser(false)

                                        }

                                        cancelSubscription()

                                    } else {

                                        // An unexpired, non-renewing plan keeps its product id,
                                        // but this branch does not write premium status.
                                        Constants.setSubscriptionId(it.subscriptionDetails.product_id)


                                        Timber.e("SUBSCRIPTIONDETAIL    stamp2 is before stamp1   plan valid")
                                    }
                                } else {
                                    println("Invalid timestamp format")
                                }
                            } else {

                                Constants.setSubscriptionId(it.subscriptionDetails.product_id)

                                lifecycleScope.launch {

                                    userDataStore.savePremiumUser(true)

                                }

                            }

                            viewModelSubscription._resSubscriptionDetail.value = null
                        } else {

                            // A status other than 1 is treated as no subscription: the user is
                            // marked non-premium and cancellation is requested, and the LiveData
                            // value is left as it is.
                            lifecycleScope.launch {
                                userDataStore.savePremiumUser(false)
                            }

                            cancelSubscription()


                        }

                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModelSubscription._resSubscriptionDetail.value = null
                }
                is Resource.Loading -> {
                    viewModelSubscription._resSubscriptionDetail.value = null

                }
            }
        }
    }


}
