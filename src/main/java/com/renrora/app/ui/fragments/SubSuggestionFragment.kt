/*
 * Shows the sub-topics of one tutor topic passed in the arguments and opens a chat for the one
 * tapped. Once the view is built, the stored auth token is read and the sub-topic request is sent,
 * and its LiveData result fills the list. A tap runs a free-conversation request whose result
 * navigates to the chat screen, unless the user is not premium and the server's count has reached
 * 2, in which case a subscription dialog appears instead. A 401 from either request clears stored
 * user data and shows a logout alert.
 */
package com.renrora.app.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentSubSuggestionBinding
import com.renrora.app.models.SubCatData
import com.renrora.app.models.TutCategory
import com.renrora.app.ui.adapter.SubSuggestionsAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.AuthViewModel
import com.renrora.app.viewModels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt fills userDataStore and supplies both view models before setupViews reads them.
 */
@AndroidEntryPoint(Fragment::class)
class SubSuggestionFragment : Hilt_SubSuggestionFragment() {

    /**
     * Found from the view in onViewCreated, which runs after onCreateView. Every navigation in
     * this class goes through it.
     */
    private lateinit var navController: NavController
    private var _binding: FragmentSubSuggestionBinding by autoCleared()
    /**
     * Topic read from the "user_object" argument. Its id selects the sub-topics, and its name and
     * description fill the header.
     */
    private var objectCat: TutCategory? = null
    /**
     * Backing list handed to the adapter, and tap positions index into it. It is replaced only
     * when a response brings at least one item.
     */
    private var suggestionList: MutableList<SubCatData> = mutableListOf()
    /**
     * Taken from the count field of a status-1 sub-topic response and passed to the adapter. When
     * isPremium is false, a value of 2 or more blocks new chats.
     */
    var freeChatCount = 0
    /**
     * Kept current by the premiumStatus collector started in setupViews.
     */
    var isPremium: Boolean = false

    private val viewModel: HomeViewModel by viewModels()
    private val viewModelAuth: AuthViewModel by viewModels()

    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Filled from the store before the first request. Each request sends it as "Bearer " followed
     * by the token.
     */
    var authToken: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSubSuggestionBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        // Runs in the fragment's lifecycleScope, so collection lasts until the fragment is
        // destroyed, not just until its view is.
        lifecycleScope.launch {
            userDataStore.premiumStatus.collect { value ->
                isPremium = value
            }
        }
        // Registered with the view's lifecycle owner, so the callback goes away with the view.
        // System back and the header back button take the same route.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
        _binding.backBtn.setOnClickListener { onBackPressed() }
        // Without arguments, the header stays empty and no request is sent.
        if (arguments != null) {
            objectCat = requireArguments().getParcelable("user_object")
            _binding.suggestionDescrTV.text = objectCat?.topic_description
            _binding.suggestionHeaderTV.text = objectCat?.topic_name
            // The stored token is read once, before the request that needs it.
            if (objectCat?.id.toString().isNotEmpty())
                viewLifecycleOwner.lifecycleScope.launch {
                    authToken = userDataStore.authToken.first()
                    getSubCategory()
                }
        }
    }

    fun setFreeCount(absoluteAdapterPosition: Int) {
        Constants.showProgressDialog(requireActivity())
        // The observer of an earlier tap is removed before the request, so the result opens the
        // sub-topic tapped last.
        viewModelAuth._resFreeConvers.removeObservers(viewLifecycleOwner)
        viewModelAuth.setFreeConversation(
            "Bearer $authToken"
        )
        // After a success or error, the value is set to null, which matches no branch, so a result
        // is handled once and not replayed to a later observer.
        viewModelAuth._resFreeConvers.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    it.data?.let { it1 ->
                            Timber.e("DataIs ${it.data}")
                            // Status 1 means the conversation may start. The chat screen gets the
                            // tapped item's id under "string", its sub_topic under "user_object"
                            // and its message under "message".
                            if (it.data!!.status != 1) {
                                requireActivity().showAlert(getString(R.string.something_went_wrong_please_try_again))
                            } else {
                                val bundle = Bundle()
                                bundle.putString("string", suggestionList[absoluteAdapterPosition].id.toString())
                                bundle.putString("user_object", suggestionList[absoluteAdapterPosition].sub_topic)
                                bundle.putString("message", suggestionList[absoluteAdapterPosition].message)
                                navController.navigate(R.id.action_subSuggestionFragment_to_chatFragment, bundle)
                            }
                            viewModelAuth._resFreeConvers.value = null
                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModelAuth._resFreeConvers.value = null
                    when (it.responseCode) {
                        // Stored user data is cleared in a coroutine while the logout alert, given
                        // navController, is shown at once.
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(getString(R.string.unauthorized_access_detected), navController)

                        }
                        else -> requireActivity().showAlert(it.message.toString())
                    }
                }

                is Resource.Loading -> {
                    // Loading is dropped without further UI, since the progress dialog was shown
                    // before the request.
                    viewModelAuth._resFreeConvers.value = null
                }
            }
        }
    }

    private fun getSubCategory() {
        Constants.showProgressDialog(requireContext())
        viewModel.subCategory(
            "Bearer $authToken",
            objectCat?.id.toString(),
        )
        // A status-1 response resets the value to null; a success with any other status leaves it
        // set and changes nothing on screen.
        viewModel._resSubCat.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    it.data?.let { it1 ->
                        if (it1.status == 1) {
                            Timber.e("DataIs ${it.data}")
                            freeChatCount = it1.count
                            Timber.e("CHATCOUNT:::$freeChatCount")
                            // An empty list keeps the current adapter, so any earlier items stay
                            // visible.
                            if (it1.data.isNotEmpty()) {
                                suggestionList.clear()
                                suggestionList.addAll(it1.data)
                                _binding.subSuggestionsRV.adapter = SubSuggestionsAdapter(
                                    suggestionList,
                                    freeChatCount,
                                    object : SubSuggestionsAdapter.OnParentListener {
                                        override fun onItemClicked(absoluteAdapterPosition: Int) {
                                            // Premium users always go on. Other users go on only
                                            // while freeChatCount is 0 or 1: a count of 1 passes 1
                                            // < 2, while a count of 2 opens the subscription
                                            // dialog. The count is read at tap time but changes
                                            // only when a new sub-topic response arrives.
                                            if (isPremium) {
                                                setFreeCount(absoluteAdapterPosition)
                                            } else {
                                                if (freeChatCount < 2) {
                                                    setFreeCount(absoluteAdapterPosition)
                                                } else {
                                                    // The message is taken from the list's context,
                                                    // which is the same one the view was inflated with.
                                                    showSubscriptionAlert(
                                                        requireActivity(),
                                                        _binding.subSuggestionsRV.context.getString(R.string.free_conversation_finished_do_you_want_to_subscribe_now)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                            viewModel._resSubCat.value = null
                        }
                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resSubCat.value = null
                    when (it.responseCode) {
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(getString(R.string.unauthorized_access_detected), navController)

                        }
                        else -> requireActivity().showAlert(it.message.toString())
                    }
                }

                is Resource.Loading -> {
                    viewModel._resSubCat.value = null
                }
            }
        }
    }

    /**
     * Shared by system back and the header back button, both of which always lead to the tutor
     * screen.
     */
    private fun onBackPressed() {
        navController.navigate(R.id.action_subSuggestionFragment_to_tutorFragment)
    }

    /**
     * Setting outside-touch and back dismissal off means only the dialog's three buttons close it,
     * and only yes moves on. mActivity must not be null, or the !! throws before any dialog is
     * built.
     */
    fun showSubscriptionAlert(mActivity: Activity?, message: String) {
        val dialog = Dialog(mActivity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_end_session)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        val yesBtn = dialog.findViewById<TextView>(R.id.yesBtn)
        val cancelBtn = dialog.findViewById<TextView>(R.id.cancelBtn)
        val backBtn = dialog.findViewById<ImageView>(R.id.backBtn)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        yesBtn.text = getString(R.string.subscribe)
        cancelBtn.text = getString(R.string.cancel)
        // Cancel is shown explicitly because the shared layout is also used for other prompts.
        cancelBtn.visibility = View.VISIBLE
        messageTV.text = message
        yesBtn.setOnClickListener {
            dialog.dismiss()
            val bundle = Bundle()
            // The membership screen is told, through Constants.FROM set to "fromSubCategory", that
            // it was opened from here.
            bundle.putString(Constants.FROM, "fromSubCategory")
            navController.navigate(R.id.action_subSuggestionFragment_to_membershipFragment, bundle)
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        backBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
