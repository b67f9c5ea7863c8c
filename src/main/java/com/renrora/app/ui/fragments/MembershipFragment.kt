/*
 * Runs the membership screen: the user picks one of three subscription plans, buys it through
 * Google Play Billing, and the purchase is reported to the backend. onCreateView builds the views,
 * then creates a BillingClient with this fragment as its purchase listener and connects it; once
 * connected, the product details of three subscription ids are loaded into productDetailsList. A
 * plan click or the main button calls launchPurchaseFlow, and Play replies through
 * onPurchasesUpdated, which hands each purchase to verifySubPurchase. That method acknowledges the
 * purchase, builds a SubscribeModel, then either posts it with subscriptionAPi or first runs
 * setupOnBoard. The user id, token and onboarding answers come from UserDataStore collectors
 * started in setupViews.
 */
package com.renrora.app.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.renrora.app.R
import com.renrora.app.databinding.FragmentMembershipBinding
import com.renrora.app.models.SubscriptionModel
import com.renrora.app.models.requestModel.OnBoardModel
import com.renrora.app.models.requestModel.SubscribeModel
import com.renrora.app.ui.adapter.MembershipAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.OnBoardViewModel
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt builds the Hilt_MembershipFragment base class, which injects userDataStore before the
 * fragment's views are created.
 */
@AndroidEntryPoint(Fragment::class)
class MembershipFragment : Hilt_MembershipFragment(), PurchasesUpdatedListener {
    /**
     * Set in onViewCreated; the click listeners set up earlier in onCreateView only read it when
     * clicked, which is after that point.
     */
    internal lateinit var navController: NavController
    private var _binding by autoCleared<FragmentMembershipBinding>()
    private val viewModel: OnBoardViewModel by viewModels()
    private val viewModelSubs: SubscriptionViewModel by viewModels()
    /**
     * These fields start empty or false; the collectors launched in setupViews receive this
     * fragment, and any read before a collector delivers a value sees the default.
     */
    internal var isPremium = false
    internal var authToken = ""
    internal var lastOnBoardScreen = ""
    internal var levelSelected = ""
    internal var goal = ""
    internal var purpose = ""
    private var from = ""
    internal var userId = ""


    /**
     * Built in verifySubPurchase; subscriptionAPi dereferences it with !!, so that call must come
     * after a purchase has been processed.
     */
    private var subscriptionData: SubscribeModel? = null
    /**
     * Selects subscribe mode. When false, a plan click starts the purchase at once; when true, a
     * click only records the plan and tryFreeBtn starts the purchase.
     */
    internal var needSubscribe = false
    /**
     * Becomes true when arguments exist and from is not "fromSubCategory"; it stays false when
     * there are no arguments.
     */
    private var isOnBoard = false
    private var onBoardObject: OnBoardModel? = null
    private var fromOnBoard = false
    /**
     * Stays null until the product query callback in showProducts runs; the !! reads in the click
     * handlers throw if a plan is chosen before then.
     */
    var productDetailsList: MutableList<ProductDetails>? = null
    /**
     * Index into productDetailsList for the plan chosen on screen, or -1 for none.
     * verifySubPurchase indexes with it, so it must be a valid index when a purchase arrives.
     */
    private var subscriptionPosition = -1
    /**
     * Created in subscription() and ended and set to null in onDestroy.
     */
    private var billingClient: BillingClient? = null

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * The NavController can only be looked up from the view once onCreateView has returned it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMembershipBinding.inflate(layoutInflater, container, false)
        // setupViews reads _binding, so the inflation must come first; billing is set up after the
        // views exist.
        setupViews()
        subscription()
        return _binding.root
    }


    /**
     * Steps forward from the purchase time by one billing period at a time until the date is no
     * longer before now, giving the next renewal. Example: a monthly "P1M" plan bought on the 10th
     * and checked on the 5th two months later steps to the 10th of the next month, then to the
     * 10th after that, and stops there. The result is returned as epoch milliseconds in decimal
     * text.
     */
    private fun getSubscriptionRenewingDate3(purchaseTime: Long, setSubscriptionPeriod: String): String {
        val purchaseDate = Date(purchaseTime)
        val calendar = Calendar.getInstance()
        calendar.time = purchaseDate
        val today = Date()
        while (calendar.time.before(today)) {
            when (setSubscriptionPeriod) {
                "P1W" -> calendar.add(Calendar.HOUR, 7 * 24)
                "P1M" -> calendar.add(Calendar.MONTH, 1)
                "P3M" -> calendar.add(Calendar.MONTH, 3)
                "P6M" -> calendar.add(Calendar.MONTH, 6)
                "P1Y" -> calendar.add(Calendar.YEAR, 1)
            }
        }
        val dateConvert = calendar.time.toString()
        Timber.e("NEXDAT::$dateConvert")
        // The Date.toString text from above is parsed back with this pattern, and the parsed time
        // in milliseconds is what the method returns.
        val formatter: DateFormat = SimpleDateFormat("EEE MMM dd hh:mm:ss zzzz yyyy")

        val output = formatter.parse(dateConvert)!!.time
        println("Today is $output")
        return output.toString()
    }

    private fun subscription() {
        // The library requires pending purchases to be enabled before build.
        try {
            // Purchase updates arrive through this fragment's own onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases()
                .setListener(this).build()
        } catch (e: ClassNotFoundException) {
            Timber.e("BillingClient::::" + e.localizedMessage)
        }
        establishConnection()
    }

    fun establishConnection() {
        // Connection is asynchronous; the product list and owned subscriptions are only queried
        // after setup reports OK. Other response codes leave productDetailsList null.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                    isSubscription()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects at once every time the service drops, with no delay between attempts.
                establishConnection()
            }
        })
    }

    /**
     * Requests details for three subscription products in one asynchronous call. The returned list
     * replaces productDetailsList, and the click handlers use positions 0, 1 and 2 of that list.
     */
    fun showProducts() {
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("1_monthly_subscription") // add the sku
                .setProductType(BillingClient.SkuType.SUBS).build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId("3_months_renrora_subscription")
                .setProductType(BillingClient.SkuType.SUBS).build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("1_year_renrora")
                .setProductType(BillingClient.SkuType.SUBS).build()
        )
        Timber.e("PRODUCTS::ADDED{$productList}")

        // queryProductDetails
        billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        ) { _, productDetailsList ->
            //here we will receive the details of the product as a list
            this.productDetailsList?.clear()
            // clear() empties the old list before the field is replaced by the list the library
            // returned.
            this.productDetailsList = productDetailsList
            Timber.e("ALL_PRODUCTS:::$productDetailsList")
            Timber.e("ALL_PRODUCTS:::${this.productDetailsList!!.size}")

            // Reading entries 0 to 2 here relies on all three products being returned.
            Timber.e("PRODUCT;;" + this.productDetailsList!![0])
            Timber.e("PRODUCT:::" + this.productDetailsList!![1])
            Timber.e("PRODUCT:::" + this.productDetailsList!![2])
        }

    }

    /**
     * Refuses a plan whose id equals Constants.subscriptionId, the plan already held. Otherwise it
     * opens Play's purchase sheet with the first offer of the product; the outcome arrives later
     * in onPurchasesUpdated, and the returned BillingResult is only logged.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails) {
        //we will check if the user have selected same item again or not
        if (productDetails.productId == Constants.subscriptionId) {
            requireActivity().showAlert("You have already subscribed to this plan")
        } else {
            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
            productDetails.subscriptionOfferDetails
            // Subscription products carry offer details, and the first offer's token is the one
            // bought.
            val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails) // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                        .build()
                )
            ).build()
            val billingResult = billingClient!!.launchBillingFlow(requireActivity(), billingFlowParams)
            Timber.e("BILLING_RESULT::$billingResult")
        }
    }

    /**
     * Handles one purchase from onPurchasesUpdated. Anything not yet PURCHASED, such as a pending
     * payment, is ignored. Otherwise the purchase is acknowledged, which Play requires within
     * three days or it refunds the subscription; the acknowledge callback only logs, and the rest
     * of the method runs without waiting for it.
     */
    private fun verifySubPurchase(purchases: Purchase) {
        if (purchases.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Timber.e("PurchaseDNOW: NOT_PURCHASED ${purchases.purchaseState}")
            return
        }
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.purchaseToken).build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
            if (purchases.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Timber.e("PurchaseDNOW:IFFF ${purchases.purchaseState}")
            } else {
                Timber.e("PurchaseDNOW: ELSE${purchases.purchaseState}")
            }
            billingResult.responseCode
        }
        val getPDT = purchases.purchaseTime


        // Renewal date, price and currency are read from the first pricing phase of the first
        // offer of the plan at subscriptionPosition, meaning the plan chosen on screen, not the
        // product named in the purchase.
        val base = getSubscriptionRenewingDate3(
            getPDT, productDetailsList!![subscriptionPosition].subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0].billingPeriod
        )
        val price =
            productDetailsList!![subscriptionPosition].subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0].formattedPrice
        Timber.e(base)
        Timber.e("VVVVVVVVVVVVVV$price")

        // Maps the product index to the plan type text sent to the server: index 0 gives
        // "1Monthly", 1 gives "12Monthly", 2 gives "3Monthly", and anything else gives an empty
        // string.
        val subType =
            when (subscriptionPosition) {
                0 -> {
                    "1Monthly"
                }
                1 -> {
                    "12Monthly"
                }
                2 -> {
                    "3Monthly"
                }
                else -> {
                    ""
                }
            }
        val currentCurrency = productDetailsList!![subscriptionPosition].subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0].priceCurrencyCode
        val ordID = purchases.orderId
        // The renewal value base is passed twice, and purchases.products[0] is the first product
        // id in the purchase; orderId is dereferenced with !!.
        subscriptionData = SubscribeModel(
            "",
            userId,
            price,
            base,
            subType,
            "1",
            "2",
            purchases.products[0],
            ordID!!,
            base,
            "1",
            purchases.purchaseTime.toString(),
            currentCurrency,
            purchases.purchaseToken.toString()
        )
        Timber.e("Purchase Token: %s", purchases.purchaseToken)
        Timber.e("Purchase Time: %s", purchases.purchaseTime)
        Timber.e("Purchase OrderID: %s", purchases.orderId)
        Timber.e("SUBSCRIBED_DATA::$subscriptionData")

        // In subscribe mode (needSubscribe and not isOnBoard) the purchase is sent to the server.
        // Otherwise onboarding is completed first, and the purchase is sent once it is saved.
        if (subscriptionData != null && requireContext().isNetworkAvailable()) {
            if (needSubscribe && !isOnBoard) {
                subscriptionAPi()
            } else {
                // needSubscribe is set before setupOnBoard so that, from now on, plan clicks only
                // record a selection and tryFreeBtn starts a purchase instead of rerunning
                // onboarding.
                needSubscribe = true
                setupOnBoard()
            }
        } else {
            // Without a network the acknowledged purchase is not sent anywhere; only a toast is
            // shown.
            requireContext().showToast(getString(R.string.no_internet))
        }
    }

    /**
     * Returns str1 followed by str2, with only str2 bold. Example: "ab " and "cd" give bold from
     * index 3 to 5. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the bold part is
     * bold and text added after its end is not.
     */
    private fun getCustomizedText(str1: String, str2: String): SpannableStringBuilder {
        val str1Builder = SpannableStringBuilder().append(str1)
        val boldStyle = StyleSpan(Typeface.BOLD)
        val boldStart = str1Builder.length
        str1Builder.append(str2)
        str1Builder.setSpan(boldStyle, boldStart, str1Builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return str1Builder
    }

    /**
     * Reads the navigation arguments to choose the mode, starts the UserDataStore collectors, and
     * wires the back handling, the plan list, the main button and the two legal links.
     */
    private fun setupViews() {
        if (arguments != null) {
            onBoardObject = requireArguments().getParcelable("user_object")
            from = requireArguments().getString(Constants.FROM, "")
            fromOnBoard = requireArguments().getBoolean("fromOnBoard")
            Timber.e("FROM:::::$from")
            // Coming straight from onboarding hides the back button; system back still goes to
            // onBackPressed.
            if (fromOnBoard) _binding.backBtn.visibility = View.GONE
            // "fromSubCategory" selects subscribe mode and relabels the main button; any other
            // origin is treated as onboarding.
            if (from == "fromSubCategory") {
                needSubscribe = true
                isOnBoard = false
                _binding.tryFreeBtn.text = getString(R.string.subscribe)
            } else {
                isOnBoard = true
            }
        }
        _binding.premiumRenroRaTV.text = getCustomizedText("LINGOCLUB ", "PREMIUM")
        // collect suspends until its flow ends, so each flow gets its own coroutine to run
        // alongside the others. lifecycleScope cancels them when the fragment is destroyed.
        lifecycleScope.launch {
            userDataStore.userId.collect(MembershipFragmentUserIdCollector(this@MembershipFragment))
        }
        lifecycleScope.launch {
            userDataStore.level.collect(MembershipFragmentLevelSelectedCollector(this@MembershipFragment))
        }
        lifecycleScope.launch {
            userDataStore.purpose.collect(MembershipFragmentPurposeCollector(this@MembershipFragment))
        }
        lifecycleScope.launch {
            userDataStore.goal.collect(MembershipFragmentGoalCollector(this@MembershipFragment))
        }

        // Logs the fields with whatever values the collectors have set so far.
        Timber.e("ONBOARD_STATUS:::$purpose    $levelSelected    $goal")
        lifecycleScope.launch {
            userDataStore.lastOnBoardScreen.cancellable().collect(MembershipFragmentLastOnBoardScreenCollector(this@MembershipFragment))
        }
        lifecycleScope.launch {
            userDataStore.authToken.collect(MembershipFragmentAuthTokenCollector(this@MembershipFragment))
        }
        // Bound to viewLifecycleOwner so the callback is removed when the view is destroyed; being
        // enabled, it replaces the default back behaviour with onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
        // Outside subscribe mode, back submits the onboarding answers through setupOnBoard; in
        // subscribe mode it just leaves the screen.
        _binding.backBtn.setOnClickListener {
            if (!needSubscribe) {
                setupOnBoard()
            } else {
                navController.popBackStack()
            }
        }
        // Card positions map to product indexes as 0 to 0, 1 to 2 and 2 to 1, and card 3 clears
        // the selection to -1. Outside subscribe mode the purchase starts on click; in subscribe
        // mode the click only stores the index.
        _binding.membershipRV.adapter = MembershipAdapter(object : MembershipAdapter.OnPlanClickListener {
            override fun onPlanClicked(pos: Int) {
                Timber.e("POSITION:::$pos")
                if (!needSubscribe) {
                    when (pos) {
                        0 -> {
                            subscriptionPosition = 0
                            launchPurchaseFlow(productDetailsList!![0])
                        }
                        1 -> {
                            subscriptionPosition = 2
                            launchPurchaseFlow(productDetailsList!![2])
                        }
                        2 -> {
                            subscriptionPosition = 1
                            launchPurchaseFlow(productDetailsList!![1])
                        }
                        3 -> {
                            subscriptionPosition = -1
                        }
                    }
                } else {
                    when (pos) {
                        0 -> {
                            subscriptionPosition = 0
                        }
                        1 -> {
                            subscriptionPosition = 2
                        }
                        2 -> {
                            subscriptionPosition = 1
                        }
                        3 -> {
                            subscriptionPosition = -1
                        }
                    }
                }
            }
        })

        // In subscribe mode this buys the stored plan once the client is ready and products are
        // loaded; with -1 it does nothing. Otherwise it skips buying and submits onboarding.
        _binding.tryFreeBtn.setOnClickListener {
            Timber.e("NEEDSUBSCRIBE:::$needSubscribe")
            if (needSubscribe) {
                Timber.e("SELECTEDPOSITION:::$subscriptionPosition")
                if (billingClient != null && billingClient!!.isReady) {
                    if (productDetailsList!!.isNotEmpty()) {
                        when (subscriptionPosition) {
                            0 -> {
                                launchPurchaseFlow(productDetailsList!![0])
                            }
                            1 -> {
                                launchPurchaseFlow(productDetailsList!![1])
                            }
                            2 -> {
                                launchPurchaseFlow(productDetailsList!![2])
                            }
                        }
                    }
                } else {
                    requireContext().showToast("Something went wrong")
                }
            } else {
                setupOnBoard()
            }
        }

        // Both legal links open the web view screen with the page link under Constants.WEB_LINK
        // and the screen title under "string".
        _binding.termsTV.setOnClickListener {
            val termBundle = Bundle()
            termBundle.putString(Constants.WEB_LINK, "https://lingo-club.example/TermsandConditions.html")
            termBundle.putString("string", getString(R.string.terms_conditions))
            navController.navigate(R.id.action_membershipFragment_to_webViewFragment, termBundle)
        }
        _binding.ppTV.setOnClickListener {
            val ppBundle = Bundle()
            ppBundle.putString(Constants.WEB_LINK, "https://lingo-club.example/Privacy-policy.html")
            ppBundle.putString("string", getString(R.string.privacy_policy))
            navController.navigate(R.id.action_membershipFragment_to_webViewFragment, ppBundle)
        }


    }

    /**
     * Builds the onboarding request body from the three collected answers; a key holds an empty
     * string if its collector has not delivered yet.
     */
    private fun mParam(): Map<String, String> {
        val map = ArrayMap<String, String>()
        map["purpose"] = purpose
        map["level"] = levelSelected
        map["goal"] = goal
        Timber.e("MAP::::$map")
        return map
    }

    /**
     * Opened from "fromSubCategory", this only leaves the screen. Otherwise it posts the
     * onboarding answers with the bearer token, shows a progress dialog and observes the result.
     * Each handled result resets the LiveData to null so a later observer does not receive the
     * same result again.
     */
    private fun setupOnBoard() {
        if (from == "fromSubCategory") {
            navController.popBackStack()
        } else {
            Timber.e("MEMBERSHIP:::${authToken.isNotEmpty()}")
            Timber.e("MAP::::" + mParam())

            viewModel.onBoardFlow(mParam(), "Bearer $authToken")
            Constants.showProgressDialog(requireContext())
            viewModel._resOnBoard.observe(
                viewLifecycleOwner, MembershipFragmentObserver { response: Resource<com.renrora.app.models.OnBoardModel>? ->
                if (response is Resource.Success) {
                    Constants.hidePbLoader()
                    response.data?.let {
                        // A success whose status is not 1 hides the loader and does nothing else.
                        if (it.status == 1) {
                            Timber.e("DataIs $it")
                            // The user counts as premium only when premium_user is the text "1".
                            isPremium = it.data.premium_user == "1"
                            // Both helpers get this fragment and run in their own coroutines, so
                            // the observer returns without waiting for them.
                            lifecycleScope.launch {
                                MembershipFragmentOnBoardSaver(this@MembershipFragment)()
                            }
                            lifecycleScope.launch {
                                MembershipFragmentOnBoardResponseSaver(this@MembershipFragment, response)()
                            }
                            viewModel._resOnBoard.value = null
                        }
                    }
                } else if (response is Resource.Error) {
                    Constants.hidePbLoader()
                    viewModel._resOnBoard.value = null
                    // A 401 clears the stored user data and shows the logout alert, which receives
                    // navController; other errors show the server message.
                    if (response.responseCode != null && response.responseCode == 401) {

                        lifecycleScope.launch {
                            MembershipFragmentUserDataClearer(this@MembershipFragment)()
                        }
                        requireContext().showLogoutAlert(
                            getString(R.string.unauthorized_access_detected),
                            navController
                        )
                    } else {
                        requireActivity().showAlert(
                            response.message.toString()
                        )
                    }
                } else if (response is Resource.Loading) {
                    viewModel._resOnBoard.value = null
                }
            })
        }
    }

    private fun onBackPressed() {
        // When the stored last onboarding screen is "3", back goes to the goal screen instead of
        // popping.
        if (lastOnBoardScreen == "3") {
            navController.navigate(R.id.action_membershipFragment_to_goalFragment)
        } else {
            navController.popBackStack()
        }
    }

    /**
     * Posts subscriptionData with the bearer token. On status 1 it starts savePremium in a
     * coroutine and moves to the tutor screen without waiting for it; errors are handled as in
     * setupOnBoard, including resetting the LiveData to null.
     */
    internal fun subscriptionAPi() {
        Timber.e("SubscriptionData:::  $subscriptionData")
        Constants.showProgressDialog(requireContext())
        viewModelSubs.addSubscription("Bearer $authToken", subscriptionData!!)
        viewModelSubs._resSubscribe.observe(
            viewLifecycleOwner, MembershipFragmentObserver { response: Resource<SubscriptionModel>? ->
            if (response is Resource.Success) {
                Constants.hidePbLoader()
                response.data?.let {
                    if (it.status == 1) {
                        Timber.e("DataIs $it")
                        lifecycleScope.launch {
                            savePremium()
                        }
                        navController.navigate(R.id.action_membershipFragment_to_tutorFragment)
                        viewModelSubs._resSubscribe.value = null
                    }
                }
            } else if (response is Resource.Error) {
                Constants.hidePbLoader()
                viewModelSubs._resSubscribe.value = null
                if (response.responseCode != null && response.responseCode == 401) {
                    lifecycleScope.launch {
                        clearUserData()
                    }
                    requireContext().showLogoutAlert(
                        getString(R.string.unauthorized_access_detected),
                        navController
                    )
                } else {
                    requireActivity().showAlert(
                        response.message.toString()
                    )
                }
            } else if (response is Resource.Loading) {
                viewModelSubs._resSubscribe.value = null
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // endConnection releases the Play service connection; setting the field to null turns
        // later ?. calls into no-ops.
        if (billingClient != null) {
            billingClient!!.endConnection()
            billingClient = null
        }
    }

    /**
     * Only an OK result with a purchase list is processed, one purchase at a time; a cancel or
     * failure is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Timber.e("onPurchasesUpdated:::$purchases")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            //if item newly purchased
            for (purchase in purchases) {
                Timber.e("GETALLSUBSCRIPTIONS::" + purchase.products)
                verifySubPurchase(purchase)
            }
        } else {
            Timber.e("BillingClient::::" + billingResult.responseCode)
        }
    }

    /**
     * Queries the subscriptions the account already owns; the result is only logged and changes no
     * state.
     */
    fun isSubscription() {
        billingClient!!.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult, list ->
            Timber.e("PURCHASES:::$list")
        }
    }
}
