/*
 * Shows the user's saved phrases in a list, reads each one aloud on request, and lets the user
 * drop one from the saved set. When the view is created, the stored token is read and the phrases
 * are requested through ChatViewModel. An observer on the phrases LiveData fills a shared list and
 * builds PhrasesAdapter, whose speak and bookmark callbacks lead to the speech engine and to
 * bookMarkPhrase. A bookmark click stores the row's chat id and index in fields that
 * bookMarkPhrase and its observer read. Both observers clear the LiveData value after handling a
 * state, and a 401 on either request wipes the stored user data and shows a logout alert.
 */
package com.renrora.app.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.renrora.app.R
import com.renrora.app.databinding.FragmentSavedPhrasesBinding
import com.renrora.app.models.ChatData
import com.renrora.app.ui.adapter.PhrasesAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.ChatViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Hilt fills userDataStore by field injection when the fragment attaches, so it is ready by the
 * time onCreateView calls setupViews.
 */
@AndroidEntryPoint(Fragment::class)
class SavedPhrasesFragment() : Hilt_SavedPhrasesFragment(), TextToSpeech.OnInitListener {

    /**
     * Request code sent with the microphone permission request and matched in
     * onRequestPermissionsResult.
     */
    private val RecordAudioRequestCode = 1

    /**
     * Index of the row whose bookmark was last clicked; bookMarkPhrase removes this index from
     * chatList once the server reports status 1.
     */
    var position = 0
    private var textToSpeech: TextToSpeech? = null
    @Inject
    lateinit var userDataStore: UserDataStore
    /**
     * Assigned in onCreateView before setupViews touches any view; the observers and the back
     * callback are tied to viewLifecycleOwner, so they stop with this binding's view.
     */
    private var _binding: FragmentSavedPhrasesBinding by autoCleared()
    private var titleType = ""
    private lateinit var navController: NavController
    private val viewModel by viewModels<ChatViewModel>()
    private var adapter: PhrasesAdapter? = null
    /**
     * Backing list handed to PhrasesAdapter; it is cleared and refilled on each successful load
     * and shrinks by one on each successful bookmark call.
     */
    private val chatList: MutableList<ChatData> = ArrayList()
    /**
     * Chat id of the last bookmark click, -1 until one happens; it is sent as a string in the
     * bookmark request.
     */
    var chat_id = -1
    /**
     * Filled from the data store before getAllPhrases runs; both requests send it prefixed with
     * "Bearer ".
     */
    var authToken = ""
    /**
     * Updated by the collector in setupViews; onInit reads it once, and only the value "2"
     * switches to the male voice, so later values don't change a voice that is already set.
     */
    var voiceType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs from onCreateView, before this assignment; its back handlers read
        // navController only when the user presses back.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager adds it.
        // The binding must exist before setupViews reads the title, backBtn and the list.
        _binding = FragmentSavedPhrasesBinding.inflate(layoutInflater, container, false)
        setupViews()
        return _binding.root
    }

    //method to initialize the views setup
    private fun setupViews() {
        // The phrases are requested once the stored token has been read. The voiceType collector
        // runs on the view's lifecycleScope and keeps it updated with each value the store emits.
        viewLifecycleOwner.lifecycleScope.launch {
            authToken = userDataStore.authToken.first()
            getAllPhrases()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.voiceType.collect {
                voiceType = it
            }
        }
        // requireArguments throws when the fragment has no arguments, and a missing "type" key
        // becomes the text "null", which passes the emptiness check and is shown as the title.
        titleType = requireArguments().getString("type").toString()
        if (titleType.isNotEmpty()) {
            _binding.title.setText(titleType);

        }
        // Asks only when the microphone permission has not yet been granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            checkPermission()
        }
        // The engine named by package starts asynchronously and reports back through onInit, where
        // the language and voice are chosen.
        textToSpeech = TextToSpeech(requireContext(), this,"com.google.android.tts")

        //clicking backbtn
        _binding.backBtn.setOnClickListener { onBackPressed() }
        //system back, through the back dispatcher
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so the callback is removed when the view is
                // destroyed and a new view registers its own.
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
    }

    //method for both backs: goes to the profile screen
    private fun onBackPressed() {
        navController.navigate(R.id.action_savedPhrasesFragment_to_profileFragment)
    }

    //method to perform text To Speech
    fun textToSpeech(translatedText: String) {
        // QUEUE_FLUSH drops any utterance still playing or queued, so tapping another row's
        // speaker cuts off the previous phrase.
        if (textToSpeech != null) textToSpeech!!.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null)
    }

    private fun getMaleVoice(): Voice? {
        // voices is read only from onInit after a successful start. find stops at the first voice
        // whose name matches, so the log lists names up to that one, and null comes back when none
        // matches.
        return textToSpeech!!.voices.find { it ->
            Timber.e("ALLVOICES :: getMaleVoice: ${it.name}")
             it.name == "es-es-x-eed-network"
        }
    }
        //method to check permission for the mic
    private fun checkPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.RECORD_AUDIO),
            RecordAudioRequestCode
        )
    }

    //method to response result for the mic permission
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()) {
            val permissionToRecord = grantResults[0]
        }
    }

    /**
     * Shows the loader, fires the request and then observes the result; it is called once per
     * view, from setupViews, after authToken has been read.
     */
    private fun getAllPhrases() {
        Constants.showProgressDialog(requireActivity())
        viewModel.savedPhrases("Bearer $authToken")
        //checking the response from viewModel
        viewModel._resPhrases.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    // A Success without data, or with another status, only hides the loader and
                    // leaves chatList and the stored value untouched.
                    if (it.data != null && it.data!!.status == 1) {
                        Timber.e("DataIs " + it.data)
                        viewModel._resPhrases.value = null
                        if (it.data!!.status == 1) {
                            chatList.clear()
                            chatList.addAll(it.data!!.data)
                            // An empty successful list shows the no-data text instead of the
                            // RecyclerView, the same as a 404.
                            if (chatList.size > 0) {
                                // Speaker clicks go to textToSpeech. Bookmark clicks record the
                                // chat id and adapter position first, because bookMarkPhrase reads
                                // them from the fields.
                                adapter = PhrasesAdapter(chatList, object : PhrasesAdapter.OnSpeakListener {
                                    override fun onSpeakerClicked(text: String) {
                                        textToSpeech(text)
                                    }
                                }, object : PhrasesAdapter.OnBookmarkListener {
                                    override fun onBookmarkClicked(chatId: Int, absoluteAdapterPosition: Int) {
                                        position=absoluteAdapterPosition
                                        chat_id = chatId
                                        bookMarkPhrase()
                                    }

                                })
                                _binding.phrasesRV.adapter = adapter
                            } else {
                                _binding.phrasesRV.visibility = View.GONE
                                _binding.noDataFoundTV.visibility = View.VISIBLE
                            }

                        }
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resPhrases.value = null
                    when (it.responseCode) {
                        401 -> {
                            // Clearing runs in the fragment's lifecycleScope rather than the
                            // view's, while the alert is shown straight away with navController
                            // passed along.
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            showLogoutAlert(
                                requireContext(),
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }
                        404 -> {
                            _binding.noDataFoundTV.visibility = View.VISIBLE
                            _binding.phrasesRV.visibility = View.GONE
                        }
                        else -> showAlert(requireActivity(), it.message.toString())
                    }
                }
                is Resource.Loading -> {
                    // getAllPhrases has already shown the loader, so Loading only clears the
                    // value.
                    viewModel._resPhrases.value = null
                }
            }
        }
    }



    /**
     * Expects chat_id and position to be set by the adapter's bookmark callback. Each call shows
     * the loader, sends the request and registers an observer on the bookmark result with the
     * view's lifecycle.
     */
    fun bookMarkPhrase() {
        Timber.e("UNBOOKMARK CHAT:::"+ chat_id)
        Timber.e("UNBOOKMARK  Posi:::"+ position)

        Constants.showProgressDialog(requireActivity())
        viewModel.bookMark("Bearer $authToken", chat_id.toString())
        //checking the response from viewModel
        viewModel._resBookMark.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    if (it.data != null) {
                        Timber.e("DataIs " + it.data)
                        if (it.data!!.status == 1) {
                            // Speech is stopped before the row goes, since the phrase being spoken
                            // may be the one removed.
                            textToSpeech?.stop()

                            // position is the adapter index captured at click time, so chatList
                            // and the adapter must still agree on order for the right row to be
                            // removed.
                            chatList.removeAt(position)
                            adapter?.notifyItemRemoved(position)
                            // Rows from the removed index onward are rebound so their adapter
                            // positions stay current. For example, with 5 rows and index 2
                            // removed, this covers (2, 2): rows 2 and 3 of the 4 left.
                            adapter?.notifyItemRangeChanged(position, chatList.size - position)
                            // Removing the last row swaps the list for the no-data text.
                            if (chatList.isEmpty()){
                                _binding.noDataFoundTV.visibility = View.VISIBLE
                                _binding.phrasesRV.visibility = View.GONE
                            }
                        }
                        // Reset for any non-null data, whether or not the status was 1.
                        viewModel._resBookMark.value = null
                    }
                }
                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resBookMark.value = null
                    when (it.responseCode) {
                        401 -> {
                            lifecycleScope.launch {
                                userDataStore.clearData()
                            }
                            showLogoutAlert(
                                requireContext(),
                                getString(R.string.unauthorized_access_detected),
                                navController
                            )
                        }
                        // A 404 on the bookmark call hides the whole list, not just the clicked
                        // row.
                        404 -> {
                            _binding.noDataFoundTV.visibility = View.VISIBLE
                            _binding.phrasesRV.visibility = View.GONE
                        }
                        else -> showAlert(requireActivity(), it.message.toString())
                    }
                }
                is Resource.Loading -> {
                    viewModel._resBookMark.value = null
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The engine is released with the view; setupViews builds a new one with the next view.
        textToSpeech?.shutdown()
    }

    /**
     * Called by the engine once it has started. Spain Spanish is set on every successful start,
     * and the voice and pitch change only when that language is usable and voiceType is "2".
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val locale = Locale("es", "ES")
            // Either missing language data or no support for the locale skips the voice change.
            val langCheck = textToSpeech?.setLanguage(locale)

            if (langCheck != TextToSpeech.LANG_MISSING_DATA && langCheck != TextToSpeech.LANG_NOT_SUPPORTED && voiceType == "2") {
                val maleVoice = getMaleVoice()
                if (maleVoice != null) {
                    textToSpeech!!.voice = maleVoice
                    // Pitch changes only together with the male voice; otherwise the engine keeps
                    // its default pitch.
                    textToSpeech?.setPitch(Constants.pitchRate)
                    Timber.e("VOICECHANGE onInit: found")
                } else {
                    Timber.e("VOICECHANGE onInit: not found")
                }


            }

        }
    }
}
