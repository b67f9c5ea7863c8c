/*
 * Shows the follow-on suggestions passed in the arguments as a list, and lets the user send one
 * into the chat or hear it spoken in Spanish (Spain). The arguments list goes into suggestionList,
 * which backs ChatSuggestionAdapter. Tapping "use" builds a ChatData from that row's question,
 * hands it to the activity-scoped ShareMessageVModel, and pops the back stack. The voice type
 * streamed from UserDataStore decides, when the TextToSpeech engine finishes starting, whether a
 * specific named voice is applied. Speech stops on pause, and the engine is shut down when the
 * view is destroyed.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.databinding.FragmentSuggestionsBinding
import com.renrora.app.models.ChatData
import com.renrora.app.models.FollowOn
import com.renrora.app.ui.adapter.ChatSuggestionAdapter
import com.renrora.app.ui.adapter.ChatSuggestionAdapter.OnSpeakListener
import com.renrora.app.ui.adapter.ChatSuggestionAdapter.OnSuggestionClickListener
import com.renrora.app.utils.Constants
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.viewModels.ShareMessageVModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SuggestionsFragment : Hilt_SuggestionsFragment() {

    /**
     * Assigned in onCreateView before setupViews reads it, and cleared by the autoCleared
     * delegate.
     */
    private var _binding: FragmentSuggestionsBinding by autoCleared()

    @Inject
    lateinit var userDataStore: UserDataStore

    private lateinit var navController: NavController
    lateinit var shareModel: ShareMessageVModel

    /**
     * Stays empty when there are no arguments; the same instance is handed to the adapter, so
     * adapter positions index straight into it.
     */
    private var suggestionList = ArrayList<FollowOn>()

    var chatData: ChatData? = null
    private var textToSpeech: TextToSpeech? = null
    /**
     * Read only inside the engine's init callback, so it holds whatever value the collector has
     * delivered by that moment.
     */
    private var voiceType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSuggestionsBinding.inflate(layoutInflater, container, false)

        setupViews()

        return _binding.root
    }

    private fun setupViews() {
        // The collector keeps running in the fragment's lifecycle scope, overwriting voiceType on
        // every emission until that scope is cancelled.
        lifecycleScope.launch {
            userDataStore.voiceType.collect {
                voiceType = it
            }
        }

        // The init listener runs after the engine binds, by which time the textToSpeech field has
        // been assigned, so the lambda can reach the engine through it.
        textToSpeech = TextToSpeech(requireContext()) {
            if (it == TextToSpeech.SUCCESS) {
                val spanishLocale = Locale("es", "ES")
                val result: Int? = textToSpeech?.setLanguage(spanishLocale);
                // The named voice is tried only when the language is usable; a missing-data or
                // unsupported result leaves the engine on its default voice.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Voice type "2" switches to the male voice
                    if (voiceType == "2") {
                        val maleVoice = getMaleVoice()
                        if (maleVoice != null){
                            textToSpeech!!.voice = maleVoice
                            textToSpeech?.setPitch(Constants.pitchRate)
                            Timber.e("VOICECHANGE onInit: found")
                        }else {
                            Timber.e("VOICECHANGE onInit: not found");
                        }
                    }
                }
            }
        }

        // Scoped to the activity, so other screens in the same activity get this instance and can
        // observe what sendMessage posts.
        shareModel = ViewModelProvider(requireActivity()).get(ShareMessageVModel::class.java)

        if (arguments != null) {
            // When arguments exist, the "array_list" entry is required; the !! throws if it is
            // absent.
            suggestionList =
                requireArguments().getParcelableArrayList<FollowOn>("array_list")!!
            Timber.e("CHATLIST:::${suggestionList}")

        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; system back pops
        // this screen instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

        _binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        _binding.conversationRV.adapter =
            ChatSuggestionAdapter(suggestionList, object : OnSuggestionClickListener {
                override fun onUseClicked(adapterPosition: Int) {
                    // adapterPosition indexes suggestionList; only the question text varies, and
                    // every other field is fixed.
                    chatData = ChatData(
                        1,
                        1,
                        1,
                        "es",
                        suggestionList[adapterPosition].question,
                        "",
                        2,
                        "",
                        "SUBIID",
                        false
                    )
                    chatData?.let { shareModel.sendMessage(it) }
                    onBackPressed()
                }

            }, object : OnSpeakListener {
                override fun onSpeakerClicked(str: String) {
                    textToSpeech(str)
                }
            })
    }

    /**
     * QUEUE_FLUSH drops any speech in progress, so tapping another speaker interrupts the previous
     * one.
     */
    private fun textToSpeech(translatedText: String) {
        translatedText.let {
            textToSpeech?.speak(
                it,
                TextToSpeech.QUEUE_FLUSH,
                null,
            )
        }
    }

    /**
     * Scans the engine's voices for an exact name match and returns the first hit, or null when
     * none matches; it is only called from the successful-init path.
     */
    private fun getMaleVoice(): Voice? {
        for (voice in textToSpeech!!.voices) {
            Timber.e("ALLVOICES :: getMaleVoice: " + voice.name);
            if (voice.name.equals("es-es-x-eed-network")) {
                return voice
            }
        }
        return null
    }

    private fun onBackPressed() {
        navController.popBackStack()
    }

    override fun onPause() {
        super.onPause()
        // Silences speech when the screen leaves the foreground but keeps the engine for reuse.
        textToSpeech?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the engine; setupViews creates a fresh one the next time the view is built.
        textToSpeech?.shutdown()
    }
}
