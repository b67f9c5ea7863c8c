/*
 * Shows one chat room's messages, reads any message aloud in Spanish on request and toggles a
 * bookmark on each message. setupViews takes the room number and title from the arguments and
 * waits for the stored auth token. getChatDetails then asks HomeViewModel for the messages and
 * builds a ChatDetailsAdapter whose callbacks send speaker taps to the TextToSpeech engine and
 * bookmark taps to bookmarkUpdate. A bookmark tap sets the shared fields chat_Id and isBookmark
 * just before bookmarkUpdate sends them through ChatViewModel. Both result observers set their
 * LiveData back to null after handling, and a 401 response clears stored user data and shows a
 * logout alert.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentChatDetailsBinding
import com.renrora.app.models.ChatData
import com.renrora.app.ui.adapter.ChatDetailsAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.ChatViewModel
import com.renrora.app.viewModels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ChatDetailsFragment : Hilt_ChatDetailsFragment(), TextToSpeech.OnInitListener {
    /**
     * Held through the autoCleared delegate; onCreateView assigns it before calling setupViews,
     * which reads it at once, so that order must stay.
     */
    private var _binding: FragmentChatDetailsBinding by autoCleared()
    val viewModel: HomeViewModel by viewModels()
    /**
     * Assigned in onViewCreated, which runs after onCreateView; the back handlers and the logout
     * alert use it, so they depend on the view already existing.
     */
    private lateinit var navController: NavController
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * Backing list for the adapter; it is cleared and refilled on each successful non-empty load,
     * and bookmark taps edit its items in place by position.
     */
    var chatList = mutableListOf<ChatData>()

    @Inject
    lateinit var userDataStore: UserDataStore

    /**
     * Read once from the store before the first request; each request prefixes it with "Bearer ".
     */
    var authToken = ""
    private var chatTitle = ""
    /**
     * Holds the latest voice preference from the store; onInit looks for the named voice only when
     * this equals "2".
     */
    var voiceType: String = ""
    private var textToSpeech: TextToSpeech? = null
    /**
     * Room identifier from the "string" argument, empty when absent, and passed to the request
     * unchanged.
     */
    private var room_no: String = ""
    private var bounceAnimation: Animation? = null

    private val RecordAudioRequestCode = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatDetailsBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    private fun setupViews() {

        arguments?.let {
            // Both lookups supply an empty-string default, so a missing key gives an empty room
            // number or title rather than null.
            room_no = requireArguments().getString("string", "").toString()
            chatTitle = requireArguments().getString(Constants.TITLE, "").toString()
            Timber.e("ROOM_NO::" + room_no)
            _binding.titleTV.text = chatTitle
        }

        // The system back press and the on-screen back button both pop the nav stack; tying the
        // callback to viewLifecycleOwner removes it along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
        // The record-audio permission prompt appears only while the permission is not yet granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkPermission()
        }
        // The chat is requested once the stored token has been read; voiceType holds the latest
        // value the store has emitted, and it updates on each new emission.
        viewLifecycleOwner.lifecycleScope.launch {
            authToken = userDataStore.authToken.first()
            getChatDetails()
        }
        // This collector runs on the fragment's lifecycleScope rather than the view's, so it lives
        // until the fragment itself is destroyed and keeps voiceType current across view
        // recreation.
        lifecycleScope.launch {
            userDataStore.voiceType.collect {
                voiceType = it
            }
        }
        bounceAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bounce)
        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        // Built with an explicit engine package, and this fragment is the init listener, so voice
        // setup happens in onInit; a new engine is made each time the view is created and released
        // in onDestroyView.
        textToSpeech = TextToSpeech(requireContext(), this, "com.google.android.tts")

    }


    private fun onBackPressed() {
        navController.popBackStack()
    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken, so tapping a second message speaks it at
     * once instead of after the first.
     */
    fun textToSpeech(translatedText: String) {
        textToSpeech?.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Scans the engine's voices for one exact name and returns null when none matches, which
     * leaves the default voice in place; the !! relies on the engine existing, which holds when
     * called from onInit.
     */
    private fun getMaleVoice(): Voice? {
        for (voice in textToSpeech!!.voices) {
            Timber.e("ALLVOICES :: getMaleVoice: " + voice.name)
            if (voice.name == "es-es-x-eed-network") {
                return voice
            }
        }
        return null
    }


    private fun checkPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.RECORD_AUDIO), RecordAudioRequestCode
        )

    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()) {
            val result = grantResults[0]
        }
    }

    /**
     * Shows the loader, starts the request, then observes the result LiveData; each handled state
     * is reset to null so an observer attached later does not replay an old response, and a null
     * value matches no branch.
     */
    private fun getChatDetails() {
        Constants.showProgressDialog(requireContext())
        viewModel.getAllChatDetails("Bearer " + authToken, room_no)
        viewModel._resChatDetails.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let {
                        // Only status 1 counts as success; an empty data list leaves the current
                        // list and adapter as they were.
                        if (response?.data?.status == 1) {
                            Timber.e("ChatDetails:: ${response.data}")
                            if (response.data!!.data!!.isNotEmpty()) {
                                chatList.clear()
                                chatList.addAll(response.data!!.data!!)
                                // Each load sets a fresh adapter with the list and both callbacks
                                // instead of updating the existing one.
                                _binding.chatRV.adapter =
                                    ChatDetailsAdapter(chatList, object : ChatDetailsAdapter.OnSpeakListener {
                                        override fun onSpeakerClicked(text: String) {
                                            textToSpeech(text)
                                        }
                                    },object : ChatDetailsAdapter.OnBookMarkListener{
                                        override fun onBookmarkClicked(
                                            chatId: Int, // Chat ID
                                            position: Int,
                                            bookmarkIV: ImageView, // ImageView
                                            bookmarkStatus: Int
                                        ) {
                                            // Status 2 means not bookmarked: a tap sets the item
                                            // to 1 with the filled icon, otherwise the item
                                            // returns to 2 with the white icon tinted black.
                                            // Example: an unbookmarked item at position 3 becomes
                                            // 1, chat_Id takes that item's id and isBookmark
                                            // becomes "1". The list changes before the request is
                                            // sent.
                                            if (bookmarkStatus == 2) {
                                                bookmarkIV.setImageResource(R.drawable.ic_bookmark)
                                                chatList[position].bookmark_status = 1
                                                chat_Id = chatList[position].id.toString()
                                                isBookmark = "1"
                                            } else {
                                                bookmarkIV.setColorFilter(ContextCompat.getColor(bookmarkIV.context, R.color.black), PorterDuff.Mode.SRC_IN)
                                                bookmarkIV.setImageResource(R.drawable.ic_bookmark_white)
                                                chatList[position].bookmark_status = 2
                                                isBookmark = "2"
                                                chat_Id = chatList[position].id.toString()
                                            }
                                            // bookmarkUpdate reads chat_Id and isBookmark, so both
                                            // must be set before this call.
                                            bookmarkUpdate()
                                        }
                                    })
                            }
                            viewModel._resChatDetails.value = null
                        }

                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resChatDetails.value = null
                    // A 401 clears stored user data in a coroutine and shows the logout alert with
                    // the nav controller; any other code shows the response message.
                    when (response.responseCode) {
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }

                        else -> {
                            requireActivity().showAlert(response.message.toString())
                        }
                    }
                }

                is Resource.Loading -> {
                    viewModel._resChatDetails.value = null
                }
            }

        }
    }
    /**
     * Set by the bookmark callback right before bookmarkUpdate; they carry the target chat id and
     * the new status, "1" or "2".
     */
    var chat_Id=""
    var isBookmark=""
    /**
     * Sends the update, then observes ChatViewModel's result LiveData; a success with status 1
     * only logs and resets the value, leaving the list as the tap already changed it.
     */
    fun bookmarkUpdate(){
        Constants.showProgressDialog(requireContext())
        chatViewModel.updateBookmark("Bearer " + authToken,chat_Id,isBookmark);
        chatViewModel._resUpdateBookmark.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let {
                        if (response?.data?.status == 1) {
                            Timber.e("ChatDetails:: ${response.data}")

                            chatViewModel._resUpdateBookmark.value = null
                        }

                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    chatViewModel._resUpdateBookmark.value = null
                    when (response.responseCode) {
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            requireContext().showLogoutAlert(
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }

                        else -> {
                            requireActivity().showAlert(response.message.toString())
                        }
                    }
                }

                is Resource.Loading -> {
                    chatViewModel._resUpdateBookmark.value = null
                }
            }

        }
    }


    /**
     * Stops speech, shuts the engine down and drops it together with the view, since setupViews
     * builds a new engine whenever the view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    override fun onPause() {
        super.onPause()
        // Speech halts when the fragment leaves the foreground; the engine is kept for the return.
        textToSpeech?.stop()
    }

    /**
     * Sets Spanish (Spain) once the engine is ready; if that language lacks data or support, it
     * only logs and the default voice stays. voiceType is read only here, so a preference the
     * store emits after init does not change the voice until the view is rebuilt.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val locale = Locale("es", "ES")
            val result = textToSpeech?.setLanguage(locale)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Timber.e("SPEAKKKKKKK:::  LANG_NOT_SUPPORTED")
            } else {
                if (voiceType == "2") {
                    val newVoice = getMaleVoice()
                    if (newVoice != null) {
                        textToSpeech!!.voice = newVoice
                        // The pitch changes only when the named voice was found and applied.
                        textToSpeech?.setPitch(Constants.pitchRate)
                        Timber.e("VOICECHANGE onInit: found")
                    } else {
                        Timber.e("VOICECHANGE onInit: not found")
                    }
                }
            }
        }
    }


}
