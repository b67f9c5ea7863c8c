/*
 * Runs a Spanish voice-and-text chat screen against a remote chatbot service: the user speaks,
 * edits or receives a message from another screen, the message is appended to the on-screen list,
 * a request built from recent history is posted, and the bot's reply is shown and read aloud.
 * onCreateView inflates the binding once and calls setupViews, which creates the TextToSpeech
 * engine and the speech recognizer, attaches the list adapter and, when the list is empty, sends
 * or shows the opening message. onViewCreated then subscribes to messages pushed through an
 * activity-scoped view model. Several lists are kept in step on every turn: chatList is what the
 * adapter draws, uploadList is the role/content history whose last five entries form each request,
 * and openAIList, newAIList and aiChatList keep parallel transcripts. Leaving the screen always
 * passes through a confirmation dialog that ends the session or saves the chat.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renrora.app.R
import com.renrora.app.databinding.FragmentChatBinding
import com.renrora.app.interfaces.ApiInterface
import com.renrora.app.models.ChatBotModel
import com.renrora.app.models.ChatData
import com.renrora.app.models.FollowOn
import com.renrora.app.models.requestModel.Text
import com.renrora.app.ui.adapter.ChatAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.hideKeyboard
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.utils.showToast
import com.renrora.app.viewModels.ChatViewModel
import com.renrora.app.viewModels.OnBoardViewModel
import com.renrora.app.viewModels.ShareMessageVModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.ConnectException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Implements OnInitListener because the TextToSpeech built in setupViews passes this fragment as
 * its listener, so onInit is where language and voice are chosen once the engine is ready.
 */
@AndroidEntryPoint(Fragment::class)
class ChatFragment : Hilt_ChatFragment(), TextToSpeech.OnInitListener {

    /**
     * Assigned in onViewCreated, which runs after setupViews; the click listeners set up in
     * setupViews only use it once the user taps, by which time it is assigned.
     */
    internal lateinit var navController: NavController

    /**
     * Created only when null, so the same binding and root view survive view recreation and are
     * cleared only in onDestroy; the many !! accesses rely on that.
     */
    internal var _binding: FragmentChatBinding? = null

    /**
     * Fragment-scoped model used for saving the chat and the per-message word count.
     */
    val viewModel: ChatViewModel by viewModels()

    /**
     * Fragment-scoped model whose endSession call backs the "end session" choice of the exit
     * dialog.
     */
    internal val viewModelSession: OnBoardViewModel by viewModels()

    /**
     * The adapter holds this same list, so every add or remove here must be followed by a notify
     * call on chatRV's adapter.
     */
    internal var chatList: MutableList<ChatData> = ArrayList()
    /**
     * Plain-text transcript; user messages arriving from other screens are stored with a leading
     * "/n ", e.g. "hola" becomes "/n hola".
     */
    internal var openAIList: MutableList<String> = ArrayList()
    /**
     * Second transcript where each entry carries a trailing " /n", e.g. "hola" becomes "hola /n".
     */
    internal var newAIList: MutableList<String> = ArrayList()
    /**
     * Follow-on prompts from the greeting reply; passed to the suggestions screen as a Parcelable
     * ArrayList.
     */
    internal var suggestionList: MutableList<FollowOn> = ArrayList()

    private var authToken = ""
    /**
     * Read from the "string" argument and stamped on every ChatData this screen creates or
     * receives.
     */
    internal var subId = ""
    private var voiceType = ""

    private var optionsDialog: BottomSheetDialog? = null
    /**
     * Becomes true once a recognition result is shown, turning the record button into a send
     * button for the next tap.
     */
    private var sendMessage = false
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val audioRequestCode = 1
    /**
     * Recognition candidates from the last result; index 0 is treated as the spoken message, so
     * readers assume at least one result has arrived.
     */
    private var spokenData = mutableListOf<String>()
    private var animUpDown: Animation? = null
    private var bounceAnimation: Animation? = null

    /**
     * Set when the edit box opens; while true, a recognition error does not bring back the
     * animated press hint.
     */
    private var isEditMessage = false
    /**
     * True while a chatbot request is in flight; the suggestion and search buttons do nothing
     * while it is set.
     */
    internal var isLoading = false
    internal var lastSoundPos = 0
    /**
     * Selects the branch in showUserMessage: 1 for a spoken message, 2 for an edited one, 3 for
     * one already added by an observer.
     */
    private var messageType = 0
    /**
     * Speaker icon and adapter position of the row whose text was last sent to TextToSpeech, set
     * together in the adapter's speaker callback.
     */
    internal var speakIv: ImageView? = null
    internal var speakPosition = 0
    /**
     * Collects the request JSON objects built for each turn.
     */
    internal var aiChatList: MutableList<JSONObject> = ArrayList()
    /**
     * Conversation history as Text(content, role) pairs; only its last five entries are copied
     * into each request's "text" array.
     */
    internal var uploadList: MutableList<Text> = ArrayList()
    /**
     * Last role written into uploadList, "user" for the person and "system" for bot text.
     */
    internal var role = ""
    private var userName = ""
    /**
     * From the "user_object" argument; used as the screen title and as both cat_name and
     * sub_cat_name in every request.
     */
    private var headerName = ""
    private var translatedText = ""
    private var waveList: MutableList<Int> = ArrayList()
    /**
     * From the "message" argument; when non-empty it is shown and spoken as the opening bot
     * message instead of requesting a greeting from the service.
     */
    private var promptMessage = ""

    /**
     * Supplies the auth token, user name and voice type as flows collected in setupViews.
     */
    @Inject
    lateinit var userDataStore: UserDataStore

    /**
     * Subscribes to the two LiveData fields of an activity-scoped ShareMessageVModel, through
     * which other screens hand this one a ChatData to append and send.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        // Scoped to the activity, so every fragment in the same activity that asks for
        // ShareMessageVModel gets this instance and can post into it.
        val sharedMessageViewModel = ViewModelProvider(requireActivity())[ShareMessageVModel::class.java]

        // LiveData replays its latest value to each new observer, so the value is set back to null
        // after handling; otherwise recreating the view would send the same message again.
        sharedMessageViewModel.message.observe(viewLifecycleOwner) { receivedData ->
            receivedData?.let {
                // Tags the incoming message with this screen's subId before it is shown or saved.
                receivedData.sub_category_id = subId
                // Both transcripts are updated before the network check, so an offline message
                // still lands in them though not in chatList.
                newAIList.add(receivedData.message + " /n")
                openAIList.add("/n " + receivedData.message)
                if (requireContext().isNetworkAvailable()) {
                    chatList.add(receivedData)
                    role = "user"
                    uploadList.add(Text(receivedData.message, role))
                    // Added to aiChatList while still empty; JSONObject is a mutable reference, so
                    // the fields put into it below also appear in the list entry.
                    val singleMappingElement = JSONObject()
                    aiChatList.add(singleMappingElement)

                    // Type 3 only refreshes the list and restores the input controls, because the
                    // row was already added to chatList above.
                    messageType = 3
                    saveWordsCount("1", receivedData.message)
                    showUserMessage(messageType)
                    sharedMessageViewModel.message.value = null
                    // Set before the request so the suggestion and search buttons ignore taps
                    // until requestChatBotReply finishes or throws.
                    isLoading = true


                    try {
                        // A fresh Retrofit instance and service are built for each message through
                        // getInstance.
                        val apiServices: ApiInterface = getInstance().create(ApiInterface::class.java)

                        // Only the last five messages are sent as context
                        val uploadChatList: MutableList<Text> = if (uploadList.size > 5) {
                            uploadList.takeLast(5) as MutableList<Text>
                        } else {
                            uploadList
                        }

                        // Copies the window in order, e.g. with seven history entries it sends
                        // entries 3 to 7 as array indexes 0 to 4.
                        val gsonArray = JSONArray()
                        for (i in uploadChatList.indices) {
                            val content = uploadChatList[i].content
                            val role = uploadChatList[i].role

                            val gsonObject = JSONObject()

                            gsonObject.put("content", content)
                            gsonObject.put("role", role)
                            gsonArray.put(i, gsonObject)
                        }

                        // The request body always has four fields; cat_name and sub_cat_name both
                        // carry headerName.
                        singleMappingElement.put("name", userName)
                        singleMappingElement.put("text", gsonArray)
                        singleMappingElement.put("cat_name", headerName)
                        singleMappingElement.put("sub_cat_name", headerName)

                        val postHeaders = HashMap<String, String>()
                        postHeaders["Content-Type"] = "application/json"
                        postHeaders["Authorization"] = "Bearer YOUR_API_KEY"

                        // Round-trips the org.json object through its string form because the
                        // Retrofit call takes a Gson JsonObject.
                        val jsonBody: JsonObject = JsonParser().parse(singleMappingElement.toString()) as JsonObject
                        Timber.e("HEADERS:::${postHeaders.keys}")
                        // Runs in the fragment's lifecycleScope, so the request is cancelled when
                        // the fragment is destroyed.
                        lifecycleScope.launch {
                            Timber.e("VIKASSS::$uploadChatList")
                            try {
                                // Hands the history window, service, headers, body and the
                                // aiChatList entry to requestChatBotReply.
                                requestChatBotReply(uploadChatList, apiServices, postHeaders, jsonBody, this@ChatFragment, singleMappingElement)
                            } catch (e: Exception) {
                                // Clears isLoading on failure so the suggestion and search buttons
                                // respond again.
                                isLoading = false
                                e.printStackTrace()
                            }
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Offline case: the message stays in the transcripts but no row is added and
                    // no request is made.
                    showToast(requireContext(), getString(R.string.no_internet))
                }
            }
            Timber.e("RECEIVEDDATA:::$receivedData")
        }

        // Same flow as the message observer, with two differences: isLoading is not set here, and
        // the reply is requested through retryChatBotRequest instead of requestChatBotReply.
        sharedMessageViewModel.suggestionData.observe(viewLifecycleOwner) { receivedData ->
            receivedData?.let {
                receivedData.sub_category_id = subId
                newAIList.add(receivedData.message + " /n")
                openAIList.add("/n " + receivedData.message)
                if (requireContext().isNetworkAvailable()) {
                    chatList.add(receivedData)
                    role = "user"
                    uploadList.add(Text(receivedData.message, role))
                    val singleMappingElement = JSONObject()
                    aiChatList.add(singleMappingElement)

                    messageType = 3
                    // Resets the shared companion flag before the new user row is drawn.
                    hidePB = false
                    saveWordsCount("1", receivedData.message)
                    showUserMessage(messageType)
                    // Cleared for the same replay reason as the message observer.
                    sharedMessageViewModel.suggestionData.value = null
                    try {
                        val apiServices: ApiInterface = getInstance().create(ApiInterface::class.java)

                        val uploadChatList: MutableList<Text> = if (uploadList.size > 5) {
                            uploadList.takeLast(5) as MutableList<Text>
                        } else {
                            uploadList
                        }

                        val gsonArray = JSONArray()
                        for (i in uploadChatList.indices) {
                            val content = uploadChatList[i].content
                            val role = uploadChatList[i].role

                            val gsonObject = JSONObject()

                            gsonObject.put("content", content)
                            gsonObject.put("role", role)
                            gsonArray.put(i, gsonObject)
                        }

                        singleMappingElement.put("name", userName)
                        singleMappingElement.put("text", gsonArray)
                        singleMappingElement.put("cat_name", headerName)
                        singleMappingElement.put("sub_cat_name", headerName)

                        val postHeaders = HashMap<String, String>()
                        postHeaders["Content-Type"] = "application/json"
                        postHeaders["Authorization"] = "Bearer YOUR_API_KEY"

                        val jsonBody: JsonObject = JsonParser().parse(singleMappingElement.toString()) as JsonObject

                        lifecycleScope.launch {
                            try {
                                // Unlike the message path, the history window itself is not
                                // passed; only the prepared body and its aiChatList entry are.
                                retryChatBotRequest(this@ChatFragment, apiServices, postHeaders, jsonBody, singleMappingElement)
                            } catch (e: Exception) {
                                isLoading = false
                                e.printStackTrace()
                            }
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    showToast(requireContext(), getString(R.string.no_internet))
                }
            }
            Timber.e("RECEIVEDDATA:::$receivedData")
        }


    }

    /**
     * Because the binding is kept, a recreated view returns the same root; setupViews still runs
     * each time and re-creates the TTS engine, the recognizer and all listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (_binding == null) {
            _binding = FragmentChatBinding.inflate(layoutInflater, container, false)
        }
        setupViews()
        return _binding!!.root
    }

    /**
     * Back presses are routed to onBackPressed so leaving always shows the end-session dialog; the
     * callback is tied to viewLifecycleOwner and drops when the view is destroyed.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
    }

    /**
     * Wires every control of the screen and, when chatList is empty, produces the opening message
     * either locally from promptMessage or by asking the service.
     */
    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // The engine is created with this fragment as its init listener and stored in the
        // companion; it is not usable until onInit reports SUCCESS.
        textToSpeech = TextToSpeech(requireContext(), this, "com.google.android.tts")

        // Coil needs an explicit decoder to animate GIFs: ImageDecoderDecoder on API 28 and later,
        // GifDecoder below that.
        val imageLoader = ImageLoader.Builder(requireContext()).apply {
            components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
        }.build()

        _binding?.recordStatusIV?.load(R.drawable.ic_wave, imageLoader)

        // When the list's bottom edge moves up, as when the keyboard opens, it scrolls to the end
        // so the newest row stays visible.
        _binding!!.chatRV.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                _binding!!.chatRV.smoothScrollToPosition(_binding!!.chatRV.adapter!!.itemCount)
            }
        }

        // Each collector keeps running for the fragment's lifecycle and overwrites its field on
        // every store update; the first value arrives asynchronously, so these fields can still be
        // empty right after setupViews.
        lifecycleScope.launch {
            userDataStore.authToken.collect {
                authToken = it
            }
        }

        lifecycleScope.launch {
            userDataStore.userName.collect {
                userName = it
                Timber.e("USERNAME::::$userName")
            }
        }

        lifecycleScope.launch {
            userDataStore.voiceType.collect {
                voiceType = it
                Timber.e("VOICETYPE::::$voiceType")
            }
        }

        // The up-and-down animation on pressRL is the idle hint; it is stopped while recording and
        // restarted when the controls return to idle.
        animUpDown = AnimationUtils.loadAnimation(requireContext(), R.anim.updown)
        _binding!!.pressRL.startAnimation(animUpDown)

        // Missing keys fall back to an empty string, so subId, headerName and promptMessage are
        // never null.
        if (arguments != null) {
            subId = requireArguments().getString("string", "").toString()
            headerName = requireArguments().getString("user_object", "").toString()
            promptMessage = requireArguments().getString("message", "").toString()
            _binding!!.titleTV.text = headerName
        }

        // Asks for microphone permission up front; the answer is only logged, and the record
        // button asks again while it is still missing.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission()
        }

        // Must run after the binding exists, since it attaches the record button listener.
        speechToText()

        bounceAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bounce)

        // The adapter shares chatList and reports three actions back: speak a row, toggle its
        // bookmark, or open the edit sheet.
        _binding!!.chatRV.adapter =
            ChatAdapter(
                chatList,
                object : ChatAdapter.OnSpeakListener {
                    // Remembers which icon and row started playback, then speaks the row's text.
                    override fun onSpeakerClicked(text: String, absoluteAdapterPosition: Int, speakerIV: ImageView) {
                        speakIv = speakerIV
                        speakPosition = absoluteAdapterPosition
                        textToSpeech(text)
                    }
                },
                object : ChatAdapter.OnBookMarkListener {
                    override fun onBookmarkClicked(chatId: Int, position: Int, bookmarkIV: ImageView, bookmarkStatus: Int) {
                        // Flips the status locally between 2 and 1 with a matching icon; e.g. a
                        // row with status 2 becomes 1 and shows ic_bookmark, any other value
                        // becomes 2 with a black-tinted white icon.
                        if (bookmarkStatus == 2) {
                            bookmarkIV.setImageResource(R.drawable.ic_bookmark)
                            chatList[position].bookmark_status = 1
                        } else {
                            bookmarkIV.setColorFilter(ContextCompat.getColor(bookmarkIV.context, R.color.black), PorterDuff.Mode.SRC_IN)
                            bookmarkIV.setImageResource(R.drawable.ic_bookmark_white)
                            chatList[position].bookmark_status = 2
                        }
                    }
                },
                object : ChatAdapter.OnOptionListener {
                    override fun onEditClicked(message: String, absoluteAdapterPosition: Int) {
                        // The tapped row's position is kept for the range notification in
                        // removeLastMessage and reset to -1 once the edited message is sent.
                        mPosition = absoluteAdapterPosition
                        showBottomSheet(message)
                    }
                },
            )

        // On a recreated view with existing rows, jumps back to the last one.
        if (chatList.isNotEmpty()) {
            _binding!!.chatRV.smoothScrollToPosition(chatList.size - 1)
        }

        // Blocked while a request is in flight; the current follow-on list travels to the
        // suggestions screen under "array_list".
        _binding!!.suggestionIV.setOnClickListener {
            if (!isLoading) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("array_list", suggestionList as ArrayList<out Parcelable>)
                Timber.e("SUGGESTIONLIST:::$suggestionList")
                navController.navigate(R.id.action_chatFragment_to_suggestionsFragment, bundle)
            }
        }

        _binding!!.searchIV.setOnClickListener {
            if (!isLoading) {
                navController.navigate(R.id.action_chatFragment_to_searchFragment)
            }
        }

        // Aborts recording and returns every control to the idle state, including the record icon
        // and the sendMessage flag.
        _binding!!.cancelIV.setOnClickListener {
            speechRecognizer?.cancel()
            speechRecognizer?.stopListening()
            _binding!!.pressRL.startAnimation(animUpDown)
            _binding!!.suggestionIV.visibility = View.VISIBLE
            _binding!!.searchIV.visibility = View.VISIBLE
            _binding!!.cancelIV.visibility = View.GONE
            _binding!!.recordStatusIV.visibility = View.GONE
            _binding!!.speakedTV.visibility = View.GONE
            _binding!!.recordIV.setImageResource(R.drawable.ic_record_msg)
            sendMessage = false
        }

        _binding!!.backBtn.setOnClickListener {
            onBackPressed()
        }

        // Only an empty list triggers the opening message, so a recreated view with existing rows
        // does not send it again.
        if (chatList.isEmpty()) {
            if (requireContext().isNetworkAvailable()) {
                try {
                    val apiServices: ApiInterface =
                        getInstance().create(ApiInterface::class.java)
                    lifecycleScope.launch {
                        // The greeting carries the stored name, so it is read before the request
                        userName = userDataStore.userName.first()
                        isLoading = true
                        _binding!!.pbLoader.visibility = View.VISIBLE
                        // Local greeting: promptMessage is added to the history and shown as a bot
                        // row, then spoken, and return@launch skips the network request below.
                        if (promptMessage.isNotEmpty()) {
                            isLoading = true
                            _binding!!.pbLoader.visibility = View.VISIBLE
                            role = "system"
                            uploadList.add(Text(promptMessage, role))
                            val data = JSONObject()
                            val arrayList = JSONArray()
                            for (i in uploadList.indices) {
                                val gsonObject = JSONObject()
                                val content = uploadList[i].content
                                val role = uploadList[i].role
                                gsonObject.put("content", content)
                                gsonObject.put("role", role)
                                arrayList.put(i, gsonObject)
                            }

                            data.put("name", userName)
                            data.put("text", arrayList)
                            data.put("cat_name", headerName)
                            data.put("sub_cat_name", headerName)

                            aiChatList.add(data)

                            //Give Request Headers If Required
                            val postHeaders = HashMap<String, String>()
                            postHeaders["Content-Type"] = "application/json"
                            postHeaders["Authorization"] = "Bearer YOUR_API_KEY"
                            Timber.e("HEADERS:::${postHeaders.keys}")
                            _binding!!.pbLoader.visibility = View.GONE

                            openAIList.add(promptMessage)
                            suggestionList.clear()

                            // Bot rows pass 1 in the seventh position, while the user rows built
                            // in showUserMessage pass 2.
                            val dataClass = ChatData(
                                2,
                                1,
                                1,
                                "es",
                                promptMessage,
                                "",
                                1,
                                "",
                                subId,
                                false,
                            )

                            role = "system"
                            uploadList.add(Text(promptMessage, role))
                            aiChatList.add(data)
                            chatList.add(dataClass)
                            Timber.e("ALLDATA::::$uploadList")

                            // Clearing the recycled view pool forces new rows to bind fresh views
                            // instead of reusing stale ones.
                            _binding!!.chatRV.recycledViewPool.clear()
                            _binding!!.chatRV.adapter?.notifyItemInserted(chatList.size - 1)
                            _binding!!.chatRV.smoothScrollToPosition(chatList.size - 1)

                            textToSpeech(promptMessage)
                            Timber.e("SENTBEFORE:::$data")

                            newAIList.add("hello /n")

                            return@launch
                        }
                        // Without a prompt, a fixed Spanish opener is sent as a user turn that is
                        // never shown in the list, so the service answers with a greeting.
                        role = "user"
                        uploadList.add(Text("Hola yo!", role))
                        val data = JSONObject()
                        val arrayList = JSONArray()
                        for (i in uploadList.indices) {
                            val gsonObject = JSONObject()
                            val content = uploadList[i].content
                            val role = uploadList[i].role
                            gsonObject.put("content", content)
                            gsonObject.put("role", role)
                            arrayList.put(i, gsonObject)
                        }

                        data.put("name", userName)
                        data.put("text", arrayList)
                        data.put("cat_name", headerName)
                        data.put("sub_cat_name", headerName)

                        aiChatList.add(data)

                        //Give Request Headers If Required
                        val postHeaders = HashMap<String, String>()
                        postHeaders["Content-Type"] = "application/json"
                        postHeaders["Authorization"] = "Bearer YOUR_API_KEY"
                        Timber.e("HEADERS:::${postHeaders.keys}")
                        val jsonBody: JsonObject = JsonParser().parse(data.toString()) as JsonObject
                        try {
                            // Suspends on the request; network failures thrown here are caught by
                            // the catch inside this coroutine, not by the outer ConnectException
                            // handler.
                            val result = apiServices.chatWithBotJson(postHeaders, jsonBody)
                            Timber.e("SENTBEFORE:::$data")
                            newAIList.add("hello /n")
                            if (result.isSuccessful) {
                                isLoading = false
                                // The body is read once as text and parsed two ways: into a
                                // JSONObject for the raw "data" value, and into ChatBotModel for
                                // typed access.
                                val apiModel = JSONObject(result.body()!!.string())
                                val gson = JsonParser().parse(apiModel.toString())
                                val responseData = Gson().fromJson(gson, ChatBotModel::class.java)
                                Timber.e("RESPONSEAPI12::$responseData")
                                val answerText = apiModel.get("data")
                                Timber.e("RESPONSEAPI::$apiModel")
                                // An HTTP success can still carry success false; that case shows
                                // the service's message in an alert.
                                if (responseData.success) {
                                    _binding!!.pbLoader.visibility = View.GONE
                                    newAIList.add("$answerText /n")
                                    val dataFromBot = responseData.data.answer

                                    openAIList.add(dataFromBot.toString())
                                    suggestionList.clear()
                                    // The greeting reply's follow-on prompts replace the
                                    // suggestion list.
                                    suggestionList = responseData.data.follow_on

                                    val dataClass = ChatData(
                                        2,
                                        1,
                                        1,
                                        "es",
                                        dataFromBot,
                                        "",
                                        1,
                                        "",
                                        subId,
                                        false,
                                    )

                                    role = "system"
                                    uploadList.add(Text(answerText.toString(), role))
                                    aiChatList.add(data)
                                    chatList.add(dataClass)
                                    Timber.e("ALLDATA::::$uploadList")

                                    _binding!!.chatRV.recycledViewPool.clear()
                                    _binding!!.chatRV.adapter?.notifyItemInserted(chatList.size - 1)
                                    _binding!!.chatRV.smoothScrollToPosition(chatList.size - 1)

                                    // Reads the reply aloud; the call is ignored if the engine has
                                    // not finished initializing.
                                    textToSpeech(dataFromBot)
                                } else if (!responseData.success) {
                                    Timber.e("RESPONSEFAILURE:::${result.raw().request.body}")
                                    _binding!!.pbLoader.visibility = View.GONE
                                    showAlert(requireActivity(), responseData.message)
                                }
                            } else {
                                // Non-2xx response: the HTTP status message is shown as a toast.
                                isLoading = false
                                showToast(requireContext(), result.message())
                                _binding!!.pbLoader.visibility = View.GONE
                            }

                            Timber.e("SENTRESPONSE:::$data")
                        } catch (e: Exception) {
                            // Any failure, including a null body, clears the loader and isLoading.
                            isLoading = false
                            _binding?.pbLoader?.visibility = View.GONE
                            e.printStackTrace()
                        }
                    }
                } catch (io: ConnectException) {
                    io.printStackTrace()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                showToast(requireContext(), getString(R.string.no_internet))
            }
        }
    }

    /**
     * Shared by sendMessageToAI and removeLastMessage, so a send and an edit less than one second
     * apart count as one click.
     */
    private var mLastClickTime: Long = 0

    /**
     * Stops the idle hint and shows the dialog in its type 1 form, where confirming ends the
     * session.
     */
    private fun onBackPressed() {
        animUpDown?.cancel()
        showAlertWithEnd(requireActivity(), getString(R.string.want_to_end_session), 1)
    }

    /**
     * Creates the recognizer with an Argentine Spanish locale and gives the record button two
     * phases: the first tap records, and after a result the next tap sends.
     */
    private fun speechToText() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-AR")
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
            "es-AR",
        )
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,
            "es-AR",
        )

        // The lambda parameter is the tapped record button, which gets the bounce animation.
        _binding!!.recordIV.setOnClickListener { started ->
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                checkPermission()
            } else {
                if (sendMessage) {
                    if (requireContext().isNetworkAvailable()) {
                        textToSpeech?.stop()
                        sendMessageToAI()
                    } else {
                        showToast(requireContext(), getString(R.string.no_internet))
                    }
                } else {
                    waveList.clear()
                    // The button stays disabled until the recognizer reports end of speech, an
                    // error or a result, so startListening cannot be called again mid-session.
                    _binding!!.recordIV.isEnabled = false
                    stopAnimation(_binding!!.pressRL)
                    _binding!!.pressRL.visibility = View.GONE
                    _binding!!.suggestionIV.visibility = View.GONE
                    _binding!!.searchIV.visibility = View.INVISIBLE
                    _binding!!.cancelIV.visibility = View.VISIBLE
                    _binding!!.recordStatusIV.visibility = View.VISIBLE
                    _binding!!.waveRV.visibility = View.VISIBLE
                    setupAnimationListener(bounceAnimation!!)
                    started.startAnimation(bounceAnimation)
                    // Stops any reply being spoken so the recognizer does not pick it up.
                    textToSpeech?.stop()
                    speechRecognizer?.startListening(speechRecognizerIntent)
                }
            }
        }

        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(rmsdB: Float) {
                Timber.e("RMS::::$rmsdB")
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            // Can arrive after the fragment has detached, hence the activity check before touching
            // the view.
            override fun onEndOfSpeech() {
                if (activity != null) {
                    _binding?.recordIV?.isEnabled = true
                    speechRecognizer?.stopListening()
                }
            }

            // Re-enables the record button and hides the wave; the press hint is only restored
            // when no edit is open.
            override fun onError(error: Int) {
                _binding!!.recordIV.isEnabled = true
                Timber.e("TTS::: onError")
                _binding!!.recordStatusIV.visibility = View.GONE
                if (!isEditMessage) {
                    _binding!!.pressRL.visibility = View.VISIBLE
                    _binding?.pressRL?.startAnimation(animUpDown)
                }
            }

            // Shows the first candidate in sentence case: lowercased with the default locale, then
            // the first letter titlecased, e.g. "HOLA AMIGO" becomes "Hola amigo".
            override fun onResults(bundle: Bundle) {
                _binding!!.recordIV.isEnabled = true
                _binding!!.recordStatusIV.visibility = View.GONE
                _binding!!.speakedTV.visibility = View.VISIBLE
                spokenData = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
                _binding!!.speakedTV.text = spokenData[0].lowercase(Locale.getDefault()).replaceFirstChar {
                    if (it.isLowerCase()) {
                        it.titlecase(Locale.ROOT)
                    } else {
                        it.toString()
                    }
                }
                _binding!!.recordIV.setImageResource(R.drawable.ic_send)
                // From here the record button sends spokenData[0] instead of recording.
                sendMessage = true
            }

            override fun onPartialResults(partialResults: Bundle?) {
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }
        })
    }

    /**
     * elapsedRealtime is monotonic, so the one-second window is unaffected by clock changes; e.g.
     * taps at 5000 ms and 5600 ms send only once.
     */
    private fun sendMessageToAI() {
        // Check if it's been less than 1 seconds since the last click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return // Ignore clicks that happen within 1 seconds
        }

        // Update the last click time
        mLastClickTime = SystemClock.elapsedRealtime()
        // Adds the spoken text to both transcripts, records it for word counting, then
        // showUserMessage(1) adds the row and sends the request.
        openAIList.add(spokenData[0])
        newAIList.add(spokenData[0] + " /n")
        messageType = 1
        saveWordsCount("1", spokenData[0])
        showUserMessage(messageType)
    }

    /**
     * Cancels any running bounce and installs a listener whose callbacks are all empty.
     */
    private fun setupAnimationListener(animation: Animation) {
        bounceAnimation?.cancel()
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            },

        )
    }

    /**
     * Serializes the whole chatList with Gson into a JsonArray under "chatArray", posts it, and
     * leaves the screen when the response status is 1.
     */
    private fun saveChat() {
        lifecycleScope.launch {
            val body = ArrayMap<String, JsonArray>()
            val gson = GsonBuilder().create()
            val myCustomArray: JsonArray = gson.toJsonTree(chatList).asJsonArray
            body["chatArray"] = myCustomArray
            viewModel.saveChat("Bearer $authToken", body)
            // Every handled state sets the LiveData back to null, so a later observer does not
            // replay an old result.
            viewModel._resSaveChat.observe(viewLifecycleOwner) { response ->
                if (response is Resource.Success) {
                    Constants.hidePbLoader()
                    if (response.data != null) {
                        if (response.data?.status == 1) {
                            navController.popBackStack()
                            viewModel._resSaveChat.value = null
                        }
                    }
                } else if (response is Resource.Error) {
                    Constants.hidePbLoader()

                    viewModel._resSaveChat.value = null
                    // A 401 starts reauthorize in the background and immediately shows the logout
                    // alert.
                    if (response.responseCode == 401) {
                        lifecycleScope.launch {
                            reauthorize(this@ChatFragment)
                        }
                        showLogoutAlert(requireContext(), getString(R.string.unauthorized_access_detected), navController)
                    } else {
                        showAlert(requireActivity(), "${response.message}")
                    }
                } else if (response is Resource.Loading) {
                    viewModel._resSaveChat.value = null
                }
            }
        }
    }

    /**
     * Calls endSession and hands the result LiveData to EndLessonResultHandler.
     */
    private fun endLesson() {
        lifecycleScope.launch {
            viewModelSession.endSession("Bearer $authToken")
            viewModelSession._resEndLesson.observe(viewLifecycleOwner, EndLessonResultHandler(this@ChatFragment))
        }
    }

    /**
     * Uses the fragment's requestPermissions, so the answer arrives in this fragment's
     * onRequestPermissionsResult.
     */
    private fun checkPermission() {
        requestPermissions(
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            audioRequestCode,
        )
    }

    /**
     * The answer is only logged; a denial is handled by the record button asking again on the next
     * tap.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            audioRequestCode -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Timber.e("onRequestPermissionsResult:::  Granted record audio")
                    } else {
                        Timber.e("onRequestPermissionsResult:::  not Granted record audio")
                    }
                }
            }
        }
    }

    /**
     * Inside this method the name refers to the companion property, not the method. QUEUE_FLUSH
     * drops whatever is playing, and the text doubles as the utterance ID, so progress callbacks
     * identify an utterance by its text. A null engine makes the call do nothing.
     */
    internal fun textToSpeech(translatedText: String) {
        textToSpeech?.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null, translatedText)
    }

    /**
     * Looks up one installed voice by its exact name and returns null when it is absent; the !!
     * requires an initialized engine.
     */
    private fun getMaleVoice(): Voice? {
        Timber.e("ALLVOICES :: getMaleVoice: ${textToSpeech!!.voices}")
        return textToSpeech!!.voices.find { it.name == "es-es-x-eed-network" }
    }

    /**
     * Type 1 labels the buttons End and Cancel, and confirming ends the session; type 2 labels
     * them Yes and No, where Yes saves the chat and No leaves without saving. Any other type keeps
     * the layout's labels, and confirming saves.
     */
    internal fun showAlertWithEnd(mActivity: Activity?, message: String, type: Int) {
        val dialog = Dialog(mActivity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_end_session)
        // Neither outside touches nor back dismiss the dialog; only its three buttons close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.MyDialogAnimation

        val okBtn: TextView = dialog.findViewById(R.id.yesBtn)
        val cancel: TextView = dialog.findViewById(R.id.cancelBtn)
        val backBtn: ImageView = dialog.findViewById(R.id.backBtn)

        val messageTV: TextView = dialog.findViewById(R.id.messageTV)
        messageTV.text = message
        when (type) {
            1 -> {
                okBtn.text = getString(R.string.end)
                cancel.text = getString(R.string.cancel)
            }

            2 -> {
                okBtn.text = getString(R.string.yes)
                cancel.text = getString(R.string.no)
            }
        }

        okBtn.setOnClickListener {
            dialog.dismiss()
            if (type == 1) {
                endLesson()
            } else {
                saveChat()
            }
        }
        cancel.setOnClickListener {
            if (type == 2) {
                dialog.dismiss()
                navController.popBackStack()
            } else {
                dialog.dismiss()
            }
        }
        backBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * -1 means no edit is pending; set from the adapter's edit callback.
     */
    private var mPosition: Int = -1
    /**
     * Cleared after each edited message is sent.
     */
    private var mDeletedItems: MutableList<ChatData> = ArrayList()

    /**
     * A new sheet is inflated on every call; its parent container is made transparent so only the
     * layout's own background shows.
     */
    @SuppressLint("InflateParams")
    private fun showBottomSheet(message: String) {
        optionsDialog = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_interest_sheet, null)
        optionsDialog?.setContentView(view)
        optionsDialog?.window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        (view.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
        (view.parent as View).backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        optionsDialog?.findViewById<LinearLayout>(R.id.editMessageLL)?.setOnClickListener {
            optionsDialog?.dismiss()
            editMessage(message)
        }

        // Outside touches do not close the sheet, but back still does.
        optionsDialog?.setCanceledOnTouchOutside(false)
        optionsDialog?.setCancelable(true)
        optionsDialog?.show()
    }

    /**
     * Stops speech, swaps the voice controls for a text box prefilled with the chosen message, and
     * sets the cancel and send listeners again on every call, replacing the previous ones.
     */
    private fun editMessage(message: String) {
        textToSpeech?.stop()
        isEditMessage = true
        _binding!!.recordStatusIV.visibility = View.GONE
        _binding!!.speakedTV.visibility = View.GONE
        _binding!!.editMessageRL.visibility = View.VISIBLE
        _binding!!.messageET.setText(message)
        _binding!!.speakLL.visibility = View.GONE
        _binding!!.pressRL.visibility = View.GONE
        stopAnimation(_binding!!.pressRL)
        _binding!!.cancelEditIV.setOnClickListener {
            _binding!!.editMessageRL.visibility = View.GONE
            _binding!!.speakLL.visibility = View.VISIBLE
            _binding!!.pressRL.visibility = View.VISIBLE
            _binding!!.pressRL.startAnimation(animUpDown)
        }

        _binding!!.sendEditIV.setOnClickListener {
            Timber.e("DELETED::POS:::$mPosition")
            // Blank or whitespace-only text is rejected with a toast before any rows are removed.
            if (_binding!!.messageET.text.toString().trim().isNotEmpty()) {
                if (requireContext().isNetworkAvailable()) {
                    removeLastMessage()
                } else {
                    showToast(requireContext(), getString(R.string.no_internet))
                }
            } else {
                showToast(requireContext(), getString(R.string.please_type_message))
            }
        }
    }

    /**
     * Debounced with the same one-second window as voice sends, then removes up to two rows from
     * the end of the list before sending the edited text. For a six-row list the rows at 5 and 4
     * go; notifyItemRemoved uses the size after each removal, which is exactly the removed index.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun removeLastMessage() {
        // Check if it's been less than 1 seconds since the last click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return // Ignore clicks that happen within 1 seconds
        }

        // Update the last click time
        mLastClickTime = SystemClock.elapsedRealtime()
        for (i in 0..1) {
            if (chatList.isNotEmpty()) {
                chatList.removeLast()
                _binding!!.chatRV.adapter?.notifyItemRemoved(chatList.size)
                _binding!!.chatRV.adapter?.notifyItemRangeChanged(mPosition, chatList.size - 1)
                Timber.e("NEW_LIST_SIZES :: openLIst ${openAIList.size}::::chatList${chatList.size}")
            }
        }

        sendEditedMessage()
    }

    /**
     * Adds the edited text to the transcripts and history, closes the edit box, and, when online,
     * shows the row through showUserMessage(2) and sends the last five history entries through
     * requestChatBotReply.
     */
    private fun sendEditedMessage() {
        hideKeyboard(requireActivity())
        openAIList.add(_binding!!.messageET.text.toString().trim())
        messageType = 2
        newAIList.add(_binding!!.messageET.text.toString().trim() + " /n")
        role = "user"
        uploadList.add(Text(_binding!!.messageET.text.toString().trim(), role))
        val data = JSONObject()
        aiChatList.add(data)
        _binding!!.editMessageRL.visibility = View.GONE
        _binding!!.speakLL.visibility = View.VISIBLE
        _binding!!.pressRL.visibility = View.VISIBLE
        if (requireContext().isNetworkAvailable()) {
            saveWordsCount("1", _binding!!.messageET.text.toString().trim())
            showUserMessage(messageType)
            try {
                val apiServices: ApiInterface = getInstance().create(ApiInterface::class.java)

                val uploadChatList: MutableList<Text> = if (uploadList.size > 5) {
                    uploadList.takeLast(5) as MutableList<Text>
                } else {
                    uploadList
                }
                val gsonArray = JSONArray()
                for (i in uploadChatList.indices) {
                    val content = uploadChatList[i].content
                    val role = uploadChatList[i].role

                    val gsonObject = JSONObject()
                    gsonObject.put("content", content)
                    gsonObject.put("role", role)
                    gsonArray.put(i, gsonObject)
                }

                data.put("name", userName)
                data.put("text", gsonArray)
                data.put("cat_name", headerName)
                data.put("sub_cat_name", headerName)
                Timber.e("VIKASS::2:::$gsonArray")
                aiChatList.add(data)

                // Give Request Headers If Required
                val postHeaders = HashMap<String, String>()
                postHeaders["Content-Type"] = "application/json"
                postHeaders["Authorization"] = "Bearer YOUR_API_KEY"
                Timber.e("HEADERS:::${postHeaders.keys}")

                Timber.e("SENTBEFORE:::$data")
                val jsonBody: JsonObject = JsonParser().parse(data.toString()) as JsonObject

                lifecycleScope.launch {
                    try {
                        isLoading = true
                        requestChatBotReply(uploadChatList, apiServices, postHeaders, jsonBody, this@ChatFragment, data)
                        // Runs only after requestChatBotReply returns; if it throws, the hint is
                        // not restarted and the edit position is not reset.
                        _binding!!.pressRL.visibility = View.VISIBLE
                        _binding!!.pressRL.startAnimation(animUpDown)

                        // Clear deleted items list and reset deletion position
                        mDeletedItems.clear()
                        mPosition = -1
                    } catch (e: Exception) {
                        isLoading = false
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            showToast(requireContext(), getString(R.string.no_internet))
        }
    }

    /**
     * Each call builds a new client with 30-second connect and read timeouts.
     */
    private fun provideHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun provideConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    /**
     * The base URL can be replaced through the "renrora.ai.url" system property; responses go
     * through a lenient Gson converter that tolerates loosely formed JSON.
     */
    private fun getInstance(): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("renrora.ai.url", "http://203.0.113.10:3015/openai/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(provideConverterFactory())
            .client(provideHttpClient())
            .build()
    }

    /**
     * Type 1 builds and shows a spoken user row and sends its request here; type 2 only adds the
     * edited row, because sendEditedMessage sends the request; type 3 only refreshes, because the
     * observer already added the row and sends its own request.
     */
    @SuppressLint("SetTextI18n")
    private fun showUserMessage(messageType: Int) {
        when (messageType) {
            1 -> {
                val dataClass =
                    ChatData(
                        2,
                        1,
                        1,
                        "es",
                        spokenData[0],
                        "",
                        2,
                        "",
                        subId,
                        false,
                    )
                role = "user"
                uploadList.add(Text(spokenData[0], role))
                val data = JSONObject()
                aiChatList.add(data)
                chatList.add(dataClass)

                translatedText = ""
                _binding!!.chatRV.recycledViewPool.clear()
                // Only the newest row gets isVisible true, e.g. with four rows, indexes 0 to 2
                // become false and 3 true; a single row is left unchanged.
                if (chatList.size > 1) {
                    for (i in chatList.indices) {
                        chatList[i].isVisible = i == chatList.size - 1
                    }
                }
                hidePB = false
                _binding!!.chatRV.adapter?.notifyDataSetChanged()
                _binding!!.chatRV.smoothScrollToPosition(chatList.size - 1)
                _binding!!.speakedTV.visibility = View.GONE
                _binding!!.pressRL.visibility = View.GONE
                stopAnimation(_binding!!.pressRL)
                _binding!!.suggestionIV.visibility = View.VISIBLE
                _binding!!.searchIV.visibility = View.VISIBLE
                _binding!!.cancelIV.visibility = View.GONE
                _binding!!.recordStatusIV.visibility = View.GONE
                _binding!!.recordIV.setImageResource(R.drawable.ic_record_msg)
                sendMessage = false

                // Built outside the try, so a failure creating the service is not caught by the
                // handler below.
                val apiServices: ApiInterface =
                    getInstance().create(ApiInterface::class.java)
                try {
                    val uploadChatList: MutableList<Text> = if (uploadList.size > 5) {
                        uploadList.takeLast(5) as MutableList<Text>
                    } else {
                        uploadList
                    }

                    Timber.e("VIKASSS::$uploadChatList")
                    Timber.e("VIKASSS::${uploadChatList.size}")
                    val gsonArray = JSONArray()
                    for (i in uploadChatList.indices) {
                        val content = uploadChatList[i].content
                        val role = uploadChatList[i].role

                        val gsonObject = JSONObject()
                        gsonObject.put("content", content)
                        gsonObject.put("role", role)
                        gsonArray.put(i, gsonObject)
                    }
                    data.put("name", userName)
                    data.put("text", gsonArray)
                    data.put("cat_name", headerName)
                    data.put("sub_cat_name", headerName)
                    Timber.e("VIKASS::2:::$gsonArray")
                    aiChatList.add(data)

                    // Give Request Headers If Required
                    val postHeaders = HashMap<String, String>()
                    postHeaders["Content-Type"] = "application/json"
                    postHeaders["Authorization"] = "Bearer YOUR_API_KEY"
                    Timber.e("HEADERS:::${postHeaders.keys}")
                    Timber.e("SENTBEFORE:::$data")
                    val jsonBody: JsonObject = JsonParser().parse(data.toString()) as JsonObject

                    lifecycleScope.launch {
                        try {
                            retryChatBotRequest(this@ChatFragment, apiServices, postHeaders, jsonBody, data)

                            Timber.e("SENTRESPONSE:::${newAIList}")
                            Timber.e("SENTRESPONSE:::$data")
                        } catch (e: Exception) {
                            isLoading = false
                            // Connection failures get a connectivity message; any other error gets
                            // a generic one.
                            if (e is ConnectException) {
                                showToast(requireContext(), "Failed to connect. Please check your internet connection.")
                            } else {
                                showToast(requireContext(), "An error occurred. Please try again later.")
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val dataClass =
                    ChatData(
                        2,
                        1,
                        1,
                        "es",
                        _binding!!.messageET.text.toString().trim(),
                        "",
                        2,
                        translatedText,
                        subId,
                        true,
                    )
                // Edited rows pass translatedText and true as the last argument, where spoken rows
                // pass an empty string and false.
                chatList.add(dataClass)
                _binding!!.chatRV.recycledViewPool.clear()
                hidePB = false
                _binding!!.chatRV.adapter?.notifyItemInserted(chatList.size - 1)
                _binding!!.chatRV
                    .smoothScrollToPosition(chatList.size - 1)
                stopAnimation(_binding!!.pressRL)
                _binding!!.speakedTV.visibility = View.GONE
                _binding!!.pressRL.visibility = View.GONE
                _binding!!.suggestionIV.visibility = View.VISIBLE
                _binding!!.searchIV.visibility = View.VISIBLE
                _binding!!.cancelIV.visibility = View.GONE
                _binding!!.recordStatusIV.visibility = View.GONE
                _binding!!.recordIV.setImageResource(R.drawable.ic_record_msg)
                sendMessage = false
            }

            3 -> {
                if (chatList.size > 1) {
                    for (i in chatList.indices) {
                       chatList[i].isVisible = i == chatList.size - 1
                    }
                }

                hidePB = false
                _binding!!.chatRV.recycledViewPool.clear()
                _binding!!.chatRV.adapter?.notifyDataSetChanged()
                _binding!!.chatRV.smoothScrollToPosition(chatList.size - 1)
                _binding!!.editMessageRL.visibility = View.GONE
                _binding!!.speakLL.visibility = View.VISIBLE
                _binding!!.pressRL.visibility = View.VISIBLE
                _binding!!.pressRL.startAnimation(animUpDown)
            }
        }
    }

    /**
     * Silences speech whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        textToSpeech?.stop()
    }

    /**
     * Reports each sent message to the word-count endpoint with the given type; offline, nothing
     * is sent and no error is shown.
     */
    private fun saveWordsCount(type: String, message: String) {
        Timber.e("SENTMESSAGE:::$message")
        if (requireContext().isNetworkAvailable()) {
            viewModel.saveWordCount("Bearer $authToken", type, message)
            // Handles results the same way as saveChat: each state is reset to null after
            // handling, and 401 triggers reauthorize plus the logout alert.
            viewModel._resSaveWord.observe(viewLifecycleOwner) { response ->
                if (response is Resource.Success) {
                    Constants.hidePbLoader()
                    if (response.data != null) {
                        if (response.data!!.status == 1) {
                            Timber.e("DataIs ${response.data}")
                            viewModel._resSaveWord.value = null
                        }
                    }
                } else if (response is Resource.Error) {
                    Constants.hidePbLoader()

                    viewModel._resSaveWord.value = null
                    if (response.responseCode == 401) {
                        lifecycleScope.launch {
                            reauthorize(this@ChatFragment)
                        }
                        showLogoutAlert(requireContext(), getString(R.string.unauthorized_access_detected), navController)
                    } else {
                        showAlert(requireActivity(), "${response.message}")
                    }
                } else if (response is Resource.Loading) {
                    viewModel._resSaveWord.value = null
                }
            }
        }
    }

    /**
     * The kept root must be detached from its old parent, since a view that still has a parent
     * cannot be added to a new container. The TTS engine is shut down here and rebuilt by
     * setupViews when the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (_binding?.root?.parent != null) {
            (_binding?.root?.parent as ViewGroup).removeView(_binding?.root)
            speechRecognizer = null
            textToSpeech?.stop()
            textToSpeech?.shutdown()
            textToSpeech = null
        }
    }

    /**
     * Final cleanup; the binding is dropped only here, so onCreateView inflates a new one for the
     * next instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer = null
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        _binding = null
    }

    /**
     * Clears both the view animation and any property animation on the view, and detaches the hint
     * animation's listener.
     */
    private fun stopAnimation(v: View) {
        v.clearAnimation()
        v.animate().cancel()
        animUpDown?.setAnimationListener(null)
    }

    /**
     * When the only row is the opening message, it applies the chosen voice for voice type "2" and
     * speaks promptMessage. It then sets Spain Spanish, applies the voice again when that locale
     * is available, and registers the progress listener on the UI thread.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            if (chatList.size == 1) {
                if (voiceType == "2") {
                    val voice = getMaleVoice()
                    if (voice != null) {
                        textToSpeech!!.voice = voice
                        Timber.e("VOICECHANGE onInit: found")
                    } else {
                        Timber.e("VOICECHANGE onInit: not found")
                    }
                }
                textToSpeech(promptMessage)
            }
            // setLanguage returns a status code; the voice is only applied when it is neither
            // LANG_MISSING_DATA nor LANG_NOT_SUPPORTED, and a null engine yields null, which
            // passes the check.
            val result = textToSpeech?.setLanguage(
                Locale(
                    "es",
                    "ES",
                ),
            )
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                if (voiceType == "2") {
                    val voice = getMaleVoice()
                    if (voice != null) {
                        textToSpeech!!.voice = voice
                        Timber.e("VOICECHANGE onInit: found")
                    } else {
                        Timber.e("VOICECHANGE onInit: not found")
                    }
                }
            }
            requireActivity().runOnUiThread {
                textToSpeech!!.setOnUtteranceProgressListener(TtsProgressListener(this))
            }
        }
    }

    /**
     * Both fields are static, so every instance of this fragment shares a single TextToSpeech
     * engine and one hidePB flag.
     */
    companion object {
        private var textToSpeech: TextToSpeech? = null
        var hidePB = false
    }
}
