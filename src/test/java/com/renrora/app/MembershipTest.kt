/*
 * Checks how MembershipFragment handles Play Billing results when no billing service exists. Tests
 * build ProductDetails and Purchase objects from JSON and pass them to onPurchasesUpdated
 * themselves. Onboard starts a signed-in user at a chosen onboarding point, and AppDriver waits on
 * navigation. Assertions read the subscription the server stored and the premium flag in
 * Onboard.store. The fragment is given its product list before a purchase arrives, and the stored
 * price and currency match that list.
 */
package com.renrora.app

import android.widget.TextView
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.ui.fragments.MembershipFragment
import com.renrora.app.utils.Constants
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /** An onboarded user on the tutor tab opens the plans as "get premium" does. */
    private fun openSubscribe(activity: MainActivity): MembershipFragment {
        // Onboarded users land on the tutor tab; the plans open only once it is current.
        AppDriver.idleUntil { AppDriver.destination(activity) == R.id.tutorFragment }
        // FROM is set to "fromSubCategory" to mark where the plans screen was opened from.
        AppDriver.host(activity).navController.navigate(R.id.membershipFragment, bundleOf(Constants.FROM to "fromSubCategory"))
        return AppDriver.await(activity, R.id.membershipFragment) as MembershipFragment
    }

    /**
     * A billing result carrying only a response code.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * Blocks on the first value the store's premium flow emits.
     */
    private fun premium() = runBlocking { Onboard.store.getPremiumStatus().first() }

    /** What Play's product query would have given for the monthly plan. */
    private fun monthlyPlan() = mutableListOf(ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance("""{"productId":"1_monthly_subscription","type":"subs","title":"Monthly",
            "name":"Monthly","description":"","subscriptionOfferDetails":[{"basePlanId":"monthly","offerIdToken":"offer-1",
            "offerTags":[],"pricingPhases":[{"priceAmountMicros":12990000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}12.99",
            "billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""))

    /** Hands [m] a monthly plan bought a minute ago, as Play would; gives the purchase time. */
    private fun buy(m: MembershipFragment): Long {
        // 60_000 ms, one minute before now; returned so a test can match it against the stored
        // start time.
        val bought = System.currentTimeMillis() - 60_000
        // The order id and purchase token set here must reappear in the server's subscription
        // record.
        m.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(Purchase("""{"orderId":"GPA.3391-0001","packageName":"com.renrora.app",
            "productId":"1_monthly_subscription","purchaseTime":$bought,"purchaseState":0,"purchaseToken":"ptok-1",
            "acknowledged":false,"autoRenewing":true}""", "sig")))
        return bought
    }

    /**
     * A purchase passed to onPurchasesUpdated reaches the server with the plan's details, turns
     * premium on and returns to the tutor tab.
     */
    @Test
    fun purchaseGivenToTheListenerIsReportedAndSetsPremium() {
        val (activity, u) = Onboard.startSignedIn(onBoard = 1)
        val m = openSubscribe(activity)
        Onboard.choose(activity, "Monthly Subscription")
        // monthlyPlan builds ProductDetails through its non-public String constructor by
        // reflection. It has one monthly offer of 12990000 micros, that is 12.99 USD, and ${'$'}
        // writes a literal dollar sign inside the raw string.
        m.productDetailsList = monthlyPlan()
        val bought = buy(m)
        AppDriver.idleUntil { AppDriver.destination(activity) == R.id.tutorFragment }
        val s = AppDriver.server.state().activeSubscription(u)!!
        // The record holds the plan duration "1Monthly", the plan's formatted price and currency,
        // and a start time equal to the purchase time.
        assertEquals(listOf("1_monthly_subscription", "GPA.3391-0001", "ptok-1", "1Monthly", "$12.99", "USD", "$bought"),
            listOf(s.productId, s.orderId, s.purchaseToken, s.planDuration, s.planPrice, s.currency, "${s.startTime}"))
        AppDriver.idleUntil { premium() }
    }

    /**
     * A plan bought during onboarding completes onboarding, reaches the server and keeps premium
     * through the tutor tab's own check.
     */
    @Test
    fun planBoughtWhileOnboardingFinishesItAndReachesTheServer() {
        val (activity, u) = Onboard.startSignedIn(screen = "2")
        AppDriver.await(activity, R.id.goalFragment)
        Onboard.choose(activity, "15 mins per day")
        Onboard.click(activity, R.id.continueBtn)
        val m = AppDriver.await(activity, R.id.membershipFragment) as MembershipFragment
        m.productDetailsList = monthlyPlan()
        Onboard.choose(activity, "Monthly Subscription")
        buy(m)
        AppDriver.idleUntil { AppDriver.destination(activity) == R.id.tutorFragment && premium() }
        // The server's user has onboarding status 1 and the chosen goal.
        assertEquals(listOf(1, "15 mins per day"), listOf(u.onboardingStatus, u.goal))
        assertEquals("1Monthly", AppDriver.server.state().activeSubscription(u)?.planDuration)
        // The tutor's premium check finds the plan on the server and leaves premium on.
        Onboard.settle()
        assertEquals(listOf(true, true), listOf(u.premium, premium()))
    }

    /**
     * Without a billing connection, the subscribe tap shows a toast and a cancelled result changes
     * nothing. The screen stays on the plans with no subscription and premium off.
     */
    @Test
    fun withoutPlayNothingIsBoughtAndPremiumStaysFalse() {
        val (activity, u) = Onboard.startSignedIn(onBoard = 1)
        val m = openSubscribe(activity)
        val subscribe = m.requireView().findViewById<TextView>(R.id.tryFreeBtn)
        assertEquals(activity.getString(R.string.subscribe), subscribe.text.toString())
        Onboard.choose(activity, "Monthly Subscription")
        Onboard.click(activity, R.id.tryFreeBtn)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // A USER_CANCELED result with no purchases.
        m.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        Onboard.settle()
        assertEquals(R.id.membershipFragment, AppDriver.destination(activity))
        assertNull(AppDriver.server.state().activeSubscription(u))
        assertEquals(false, premium())

        // The terms link opens the web page screen with the terms address.
        Onboard.click(activity, R.id.termsTV)
        val web = AppDriver.await(activity, R.id.webViewFragment)
        // The terms page address is passed in the web screen's arguments under Constants.WEB_LINK.
        assertEquals("https://lingo-club.example/TermsandConditions.html", web.requireArguments().getString(Constants.WEB_LINK))
    }
}
