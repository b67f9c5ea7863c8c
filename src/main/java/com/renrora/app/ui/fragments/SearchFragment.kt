/*
 * Lets the user type text, waits for a one-second pause in typing, translates the text from "en"
 * to "es" with TranslatorApi, and shows the query and its translation. The translation can be read
 * aloud by a TextToSpeech engine set to a Spain Spanish locale, or sent as ChatData to the
 * activity-scoped ShareMessageVModel before the back stack is popped. The debounce timer sets
 * isCross, which the search icon's click reads. The translation callback fills chatData, which the
 * suggestion click sends. The voiceType collected from UserDataStore decides during engine setup
 * whether a specific voice is chosen.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentSearchBinding
import com.renrora.app.models.ChatData
import com.renrora.app.ui.adapter.SearchAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.TranslatorApi
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.ShareMessageVModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SearchFragment : Hilt_SearchFragment() {
    /**
     * Assigned in onCreateView before setupViews runs, so every handler below can use it.
     */
    private var _binding: FragmentSearchBinding by autoCleared()
    private lateinit var shareModel: ShareMessageVModel
    private lateinit var navController: NavController
    private var chatList = ArrayList<ChatData>();
    private var textToSpeech: TextToSpeech? = null
    /**
     * Holds the last successful translation ready to send. It stays null until a translation
     * completes and is reset to null on error, so the suggestion click then sends nothing.
     */
    var chatData: ChatData? = null
    /**
     * True while a non-blank query's result panel is shown; it decides whether the search icon
     * acts as a clear button.
     */
    var isCross = false
    private var adapter: SearchAdapter? = null
    @Inject
    lateinit var userDataStore: UserDataStore
    var voiceType = ""
    /**
     * Debounce timer that is replaced on every text change.
     */
    var counter: CountDownTimer? = null

    /**
     * Lookup happens here, once the view exists; every navigation call comes from a click or back
     * press after that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentSearchBinding.inflate(
            layoutInflater, container, false
        )
        setupViews()
        return _binding.root
    }

    private fun setupViews() {
        // Scoped to the activity, so a message sent here reaches whatever else observes that same
        // ViewModel.
        shareModel = ViewModelProvider(requireActivity()).get(ShareMessageVModel::class.java)

        if (arguments != null) {
            // When arguments exist, the "array_list" entry must be present, or the !! throws.
            chatList = requireArguments().getParcelableArrayList("array_list")!!
            Timber.e("CHATLIST:::$chatList")

        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            userDataStore.getVoiceType().collect {
                voiceType = it
            }
        }

        _binding.speakerIV.setOnClickListener {
            textToSpeech(
                _binding.convDescriptionTV.text.toString()
            )
        }


        _binding.useSuggestionTV.setOnClickListener {
            chatData?.let { it1 -> shareModel.sendMessage(it1) }
            onBackPressed()
        }
        // Does nothing unless isCross is set. Clearing the text also fires the TextWatcher, whose
        // timer later sees blank input.
        _binding.searchIV.setOnClickListener {
            if (isCross){
                _binding.searchIV.setImageResource(R.drawable.ic_search_black)
                _binding.searchET.setText("")
                _binding.searchRL1.visibility = View.GONE

            }
        }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        _binding.searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            // Each change cancels the pending timer and starts a new 1000 ms one, so onFinish only
            // runs after a full second without edits. Typing four letters 300 ms apart cancels
            // three timers and translates once, one second after the last key.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                counter?.cancel()
                counter = object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        // The timer can fire after the fragment is detached, so the UI is only
                        // touched while an activity is attached.
                        if (activity != null) {
                            // Input made only of spaces trims to empty and takes the reset branch.
                            if (s.toString().trim().isNotEmpty()) {
                                isCross = true
                                _binding.searchIV.setImageResource(R.drawable.ic_cross)
                                _binding.searchRL1.visibility = View.VISIBLE
                                if (requireContext().isNetworkAvailable()) {
                                    translateToSpanish()
                                } else requireContext().showToast(getString(R.string.no_internet))
                            } else {
                                isCross = false
                                _binding.searchIV.setImageResource(R.drawable.ic_search_black)
                                _binding.searchRL1.visibility = View.GONE
                            }
                        }
                    }
                }
                counter?.start()
            }

            override fun afterTextChanged(s: Editable) {}
        })



        // Initialisation is asynchronous. The callback sets the language and voice once the engine
        // reports its status.
        textToSpeech = TextToSpeech(
            requireContext()
        ) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val spanishLocale = Locale("es", "ES")

                val result = textToSpeech?.setLanguage(spanishLocale)
                // An unavailable locale leaves the engine's default language unchanged.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                } else {
                    // Uses whatever voiceType value has been collected by the time initialisation
                    // finishes. Pitch is only changed when the named voice exists.
                    if (voiceType == "2") {
                        val voice = getMaleVoice()
                        if (voice != null) {
                            textToSpeech!!.voice = voice

                            textToSpeech?.setPitch(Constants.pitchRate)
                            Timber.e("VOICECHANGE onInit: found")
                        } else {
                            Timber.e("VOICECHANGE onInit: not found")

                        }
                    }
                }
            }
        }
        // Routes the system back gesture to the same pop as the back button, for as long as the
        // view lives.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun onBackPressed() {
        navController.popBackStack()

    }

    /**
     * Looks for an exact voice-name match among the engine's voices and returns null if there is
     * none. It is called only from the init callback, when the engine field is already assigned.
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

    private fun textToSpeech(translatedText: String) {
        // QUEUE_FLUSH drops any speech still queued, so a repeat tap restarts playback.
        textToSpeech?.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null)

    }

    /**
     * Shows a progress dialog that both callbacks hide. A new TranslatorApi is built for each
     * search.
     */
    fun translateToSpanish() {
        Constants.showProgressDialog(requireContext())
        val translator = TranslatorApi()
        translator.setOnTranslationCompleteListener(object :
            TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {}
            override fun onCompleted(translation: String) {
                Constants.hidePbLoader()
                Timber.e("TRANSLATED::TEXT:::$translation");
                if (activity != null) {
                    // ChatData is built from the shown description text, so the sent message
                    // matches what the user sees.
                    _binding.convHeaderTV.text = _binding.searchET.text.toString().trim()
                    _binding.convDescriptionTV.text = translation

                    chatData = ChatData(1,
                        1,
                        1,
                        "es",
                        _binding.convDescriptionTV.text.toString().trim(),
                        "",
                        2,
                        "",
                        "SUBIID",
                        false)

                }

            }

            override fun onError(e: Exception) {
                Constants.hidePbLoader()
                // A failed search leaves no earlier translation to be sent.
                chatData = null
                // Hides the result panel so a failed search shows no stale result.
                if (activity != null) _binding.searchRL1.visibility = View.GONE
            }
        })

        translator.execute(_binding.searchET.text.toString().trim(), "en", "es")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        counter = null
        // Releases the engine. A new one is created the next time the view is built.
        textToSpeech?.shutdown()
    }
    override fun onPause() {
        super.onPause()
        counter = null
        // Stops any speech in progress when the fragment leaves the foreground.
        textToSpeech?.stop()
    }


}
