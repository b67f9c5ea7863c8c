/*
 * Shows the signed-in user's profile screen. On each resume it reads the stored auth token, asks
 * two view models for the profile and the subscription detail, and fills the view from their
 * results. Results arrive as Resource values on LiveData observed with the view lifecycle, and
 * each handler sets the LiveData to null once it is done so that an observer registered again does
 * not replay it. A profile result with status 1 sets sharableLink and isPremium, writes user and
 * onboarding data to userDataStore, and binds the widgets; the share buttons then send
 * sharableLink through intents pinned to one app. The subscription check can mark the user
 * non-premium and call cancelSubscription, which shows the premium button again when its own
 * result returns.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrora.app.R
import com.renrora.app.databinding.FragmentProfileBinding
import com.renrora.app.models.ProfileData
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.AuthViewModel
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {
    /**
     * Assigned in onCreateView and read by every listener and observer below, so none of them may
     * run before onCreateView.
     */
    private var _binding: FragmentProfileBinding by autoCleared()



    @Inject
    lateinit var userDataStore: UserDataStore

    private val viewModel: AuthViewModel by viewModels()
    /**
     * Filled from userDataStore inside setupViews and sent as "Bearer <token>" by each network
     * call in this fragment.
     */
    private var authToken = ""


    /**
     * Set in onViewCreated, which runs before onResume, so the click handlers and logout alerts
     * set up in setupViews always find it initialised.
     */
    private lateinit var navController: NavController
    /**
     * Cleared before it is filled on each setupViews call, so repeated resumes do not stack
     * duplicates: after two resumes it still holds exactly the two entries.
     */
    private var langList: MutableList<String> = mutableListOf()


    /**
     * Empty until a profile result with status 1 arrives; each share method sends whatever value
     * it holds at the moment of the click.
     */
    private var sharableLink = ""

    private val viewModelSubscription: SubscriptionViewModel by viewModels()


    private var sheetDialog: BottomSheetDialog? = null
    /**
     * True only when the profile's premium_user is exactly the string "1". Any other value, such
     * as "0" or a blank, counts as not premium. It is also passed on to saveUserData.
     */
    var isPremium = false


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

        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = FragmentProfileBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not once, so coming back from settings or membership fetches the
        // profile and subscription data again and sets every listener again.
        setupViews()

    }

    private fun setupViews() {

        langList.clear()
        langList.add("English")
        langList.add("Spanish")
        // The token is read once, and the profile is requested after it in the same coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            authToken = userDataStore.authToken.first()
            getProfile()
        }


        // Runs independently of the profile request. Its result can mark the user non-premium and
        // lead to cancelSubscription.
        getSubscriptionDetail()

        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bounce)
        _binding.profileCV.startAnimation(anim)

        // Both saved buttons open the same destination and differ only in the "type" argument,
        // which carries the button's visible label.
        _binding.savedPhrasesBtn.setOnClickListener {

            val bundle = Bundle().apply {
                putString("type", _binding.savedPhrasesBtn.text.toString())
            }

            navController.navigate(R.id.action_profileFragment_to_savedPhrasesFragment, bundle)
        }

        _binding.savedWordsBtn.setOnClickListener {
            val bundle = Bundle().apply {
                putString("type", _binding.savedWordsBtn.text.toString())
            }

            navController.navigate(R.id.action_profileFragment_to_savedPhrasesFragment, bundle)
        }

        _binding.settingIV.setOnClickListener {
            navController.navigate(R.id.action_profileFragment_to_settingFragment)
        }

        // Copies the trimmed text shown in linkTV rather than sharableLink. Once a profile has
        // loaded, both hold the same deep_link value.
        _binding.copyLinkIv.setOnClickListener {

            copyToClipboard(requireContext(), _binding.linkTV.text.toString().trim())

        }

        _binding.whatsappIV.setOnClickListener {

            shareViaWhatsApp()
        }


        _binding.instagramIV.setOnClickListener {

            shareViaInstagram()

        }
        _binding.twitterIV.setOnClickListener {

            shareLinkOnTwitter()


        }
        _binding.fbIV.setOnClickListener {

            shareAppLinkViaFacebook()

        }

        _binding.emailIV.setOnClickListener {

            shareViaEmail()


        }

        // The membership screen receives "fromSubCategory" under the Constants.FROM key.
        _binding.getPremiumBtn.setOnClickListener {

            val bundle = Bundle().apply {
                putString(Constants.FROM, "fromSubCategory")
            }

            navController.navigate(R.id.action_profileFragment_to_membershipFragment, bundle)
        }
    }

    /**
     * Sends the request before it attaches the observer. This still works because LiveData hands
     * its latest value to a new observer. The progress dialog shown here is dismissed only in the
     * Success or Error branch.
     */
    private fun getProfile() {
        Constants.hidePbLoader()
        // authToken was read from the store just before this call in setupViews.
        viewModel.profile("Bearer ${authToken}")
        Constants.showProgressDialog(requireContext())


        // Tied to the view lifecycle, so callbacks stop once the view is destroyed and _binding is
        // never touched after that. The observer of an earlier resume is removed first.
        viewModel._resProfile.removeObservers(viewLifecycleOwner)
        viewModel._resProfile.observe(viewLifecycleOwner, Observer { response ->
            when (response) {

                is Resource.Success -> {
                    Constants.hidePbLoader()
                    // A null payload, or a status other than 1, leaves the UI and the stores
                    // untouched, and in that case the LiveData is not cleared.
                    response.data?.let { profileModel ->

                        if (profileModel.status == 1) {
                            Timber.e("DataIs ${profileModel}")

                            sharableLink = profileModel.data.deep_link
                            isPremium = profileModel.data.premium_user == "1"

                            // For example, premium_user "1" gives GONE and "0" gives VISIBLE.
                            if (isPremium) {
                                _binding.getPremiumBtn.visibility = View.GONE

                            } else {
                                _binding.getPremiumBtn.visibility = View.VISIBLE

                            }

                            // These two writes run in separate coroutines on the fragment's
                            // lifecycleScope, not the view's, so they can finish after the view is
                            // gone. Neither one waits for the other.
                            lifecycleScope.launch {
                                userDataStore.saveUserData(
                                    profileModel.data.name,
                                    profileModel.data.email,
                                    profileModel.data.user_id.toString(),
                                    profileModel.data.access_token,
                                    true,
                                    profileModel.data.profile_image,
                                    profileModel.data.onboarding_status,
                                    profileModel.data.voice_type,
                                    profileModel.data.login_type,
                                    isPremium
                                )
                            }

                            lifecycleScope.launch {
                                userDataStore.saveOnBoard(
                                    profileModel.data.purpose,
                                    profileModel.data.level,
                                    profileModel.data.goal,
                                    "4"
                                )
                            }

                            setDataOnWidget(profileModel.data)

                            // Clearing the LiveData after handling matters because LiveData hands
                            // its current value to a new observer, and the observer is registered
                            // again on each resume. Without this, the same result would be
                            // processed again. The null value matches no branch, so it is ignored.
                            viewModel._resProfile.value = null




                        }
                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()

                    // A 401 clears the stored user data and shows the logout alert through
                    // navController. Any other code shows response.message, and toString turns a
                    // null message into the text "null".
                    if (response.responseCode != 401) {
                        requireActivity().showAlert(response.message.toString())
                    } else {
                        lifecycleScope.launch {
                            userDataStore.clearData()
                        }
                        requireContext().showLogoutAlert(
                            getString(R.string.unauthorized_access_detected),
                            navController
                        )
                    }

                    // Cleared for both kinds of error so that the same alert is not shown again on
                    // the next resume.
                    viewModel._resProfile.value = null


                }


                is Resource.Loading -> {

                    // Loading is consumed at once. The progress dialog shown in getProfile stays
                    // until a Success or Error arrives.
                    viewModel._resProfile.value = null

                }


            }
        })


    }

    /**
     * The image shows profile_placeholder both while it loads and if loading fails. conversation
     * and daily_streak are set as text directly, while wordspokencount goes through toString.
     */
    private fun setDataOnWidget(
        data: ProfileData
    ) {
        _binding.profileIV.load(data.profile_image) {
            crossfade(true)
            placeholder(R.drawable.profile_placeholder)
            error(R.drawable.profile_placeholder)
        }


        _binding.userNameTV.text = data.name
        _binding.convCountTv.text = data.conversation
        _binding.wordCountTv.text = data.wordspokencount.toString()
        _binding.streakTv.text = data.daily_streak
        _binding.linkTV.text = data.deep_link


    }

    /**
     * Each share method builds an ACTION_SEND plain-text intent pinned to one package, so no
     * chooser appears. If that app is not installed, startActivity throws
     * ActivityNotFoundException and the app's store listing is opened instead.
     */
    private fun shareViaEmail() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.setPackage("com.google.android.gm")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download and install this app to learn spanish on the go")
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharableLink)
        try {

            requireActivity().startActivity(shareIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")))
        }

    }


    /**
     * Unlike the other share methods, this one targets a specific activity class and catches every
     * Exception. Any failure to launch, not only a missing app, therefore falls back to the web
     * sharer.
     */
    private fun shareAppLinkViaFacebook() {

        try {

            val facebookIntent = Intent()
            facebookIntent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler")
            facebookIntent.action = Intent.ACTION_SEND
            facebookIntent.type = "text/plain"
            facebookIntent.putExtra(Intent.EXTRA_TEXT, sharableLink)
            startActivity(facebookIntent)

        } catch (ex: Exception) {

            // Fall back to the web sharer when the Facebook app can't take the share
            val uri = "https://www.facebook.com/sharer/sharer.php?u=${sharableLink}"

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        }

    }


    private fun shareLinkOnTwitter() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND

        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharableLink)
        sharingIntent.type = "text/plain"
        sharingIntent.setPackage("com.twitter.android")
        try {

            // The share intent is started through the activity, while the fallback store page uses
            // the fragment's own startActivity; the same holds in the other share methods.
            requireActivity().startActivity(sharingIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android&hl=en-IN")))
        }

    }


    private fun shareViaWhatsApp() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Specify the package name of WhatsApp
        shareIntent.setPackage("com.whatsapp") // For WhatsApp

        shareIntent.putExtra(Intent.EXTRA_TEXT, sharableLink)
        try {

            requireActivity().startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")))
        }


    }

    private fun shareViaInstagram() {

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, sharableLink)
        intent.setPackage("com.instagram.android")
        try {

            requireActivity().startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android&hl=en-IN")))
        }

    }

    /**
     * The label "Copied Text" only describes the clip; what gets pasted is the text.
     * setPrimaryClip replaces whatever the clipboard held before.
     */
    @SuppressLint("ServiceCast")
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here as well, because a request can still be pending when the
        // view goes away, and the observers tied to viewLifecycleOwner will then never reach
        // hidePbLoader.
        Constants.hidePbLoader()
    }


    /**
     * Decides premium state from the result. A status other than 1 stores non-premium and calls
     * cancelSubscription. Status 1 with autoRenewing true stores premium. Status 1 with
     * autoRenewing false compares the current time with expiryTimeMillis: with an expiry of 1000
     * and a current time of 1500 the plan counts as expired, so it stores non-premium and cancels;
     * a current time of 900 changes nothing.
     */
    private fun getSubscriptionDetail() {
        viewModelSubscription.subscriptionDetail("Bearer $authToken")
        viewModelSubscription._resSubscriptionDetail.observe(viewLifecycleOwner, Observer { response ->
            when (response) {

                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { subscriptionDetail ->

                        if (subscriptionDetail.status == 1) {
                            Timber.e("SUBSCRIPTIONDETAIL::: ${subscriptionDetail}")

                            Timber.e("SUBSCRIPTIONDETAIL:::  currentTime ${System.currentTimeMillis()}")


                            val autoRenewing = subscriptionDetail.data.autoRenewing

                            if (!autoRenewing!!) {

                                // Both time fields are strings. toLongOrNull turns a non-numeric
                                // value into null, and if either value is null the expiry check is
                                // skipped. startTimeMillis is checked only to be numeric and is
                                // not used in the comparison.
                                val stamp1 = subscriptionDetail.data.startTimeMillis.toLongOrNull()
                                val stamp2 = subscriptionDetail.data.expiryTimeMillis!!.toLongOrNull()

                                if (stamp1 != null && stamp2 != null) {

                                    // Compare the timestamps
                                    if (System.currentTimeMillis() >= stamp2) {
                                        Timber.e("SUBSCRIPTIONDETAIL    stamp2 has reached or crossed stamp1  plan expired")

                                        lifecycleScope.launch {

                                            userDataStore.savePremiumUser(false)
                                        }

                                        cancelSubscription()
                                    } else {
                                        Timber.e("SUBSCRIPTIONDETAIL    stamp2 is before stamp1   plan valid")
                                    }
                                } else {
                                    println("Invalid timestamp format")
                                }


                            } else {

                                lifecycleScope.launch {

                                    userDataStore.savePremiumUser(true)
                                }


                            }


                            // Cleared only on the status 1 path; the branch for other statuses
                            // leaves the value in place.
                            viewModelSubscription._resSubscriptionDetail.value = null


                        } else {
                            lifecycleScope.launch {

                                userDataStore.savePremiumUser(false)
                            }

                            cancelSubscription()
                        }

                    }
                }

                is Resource.Error -> {
                    // An error only dismisses the dialog and clears the value. The stored premium
                    // state stays as it was, and this handler does not check for a 401.
                    Constants.hidePbLoader()

                    viewModelSubscription._resSubscriptionDetail.value = null


                }


                is Resource.Loading -> {

                    viewModelSubscription._resSubscriptionDetail.value = null

                }


            }
        })
    }


    /**
     * A successful cancel with status 1 and any error both end with the user stored as non-premium
     * and the premium button visible. Success also empties Constants.subscriptionId. A 401 error
     * also clears the stored data and shows the logout alert. A success whose status is not 1
     * changes nothing and leaves the LiveData set.
     */
    private fun cancelSubscription() {

        viewModelSubscription.cancelSubscription("Bearer ${authToken}")


        viewModelSubscription._resCancelSub.observe(viewLifecycleOwner, Observer { response ->
            when (response) {

                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { cancelSubscriptionModel ->

                        if (cancelSubscriptionModel.status == 1) {
                            Timber.e("CANCELSUBSCRIPTION ${cancelSubscriptionModel.toString()}")


                            lifecycleScope.launch {

                                userDataStore.savePremiumUser(false)
                            }

                            Constants.subscriptionId = ""

                            _binding.getPremiumBtn.visibility = View.VISIBLE
                            viewModelSubscription._resCancelSub.value = null


                        }
                    }
                }

                is Resource.Error -> {

                    Constants.hidePbLoader()

                    viewModelSubscription._resCancelSub.value = null

                    lifecycleScope.launch {

                        userDataStore.savePremiumUser(false)
                    }

                    _binding.getPremiumBtn.visibility = View.VISIBLE

                    if (response.responseCode == 401) {
                        lifecycleScope.launch {
                            userDataStore.clearData()
                        }
                        requireContext().showLogoutAlert(
                            getString(R.string.unauthorized_access_detected),
                            navController
                        )
                    }

                }


                is Resource.Loading -> {

                    // Loading is consumed without touching the dialog or the premium state.
                    viewModelSubscription._resCancelSub.value = null

                }


            }
        })


    }


}
