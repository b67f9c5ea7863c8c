/*
 * Lists the user's saved chat rooms, speaks a room's text aloud in Spanish through a TextToSpeech
 * engine, and deletes a room after a confirmation dialog. Every resume reads the auth token and
 * voice setting from UserDataStore and asks the two view models for the rooms and the subscription
 * detail. The fragment observes their LiveData results, and in most branches sets the value back
 * to null once it has handled a result. A bookmark tap stores the room number and row position,
 * and deleteChat reads those two fields after the user confirms. A 401 reply clears stored data
 * and shows a logout alert, while an expired or failed subscription check marks the user
 * non-premium and requests cancellation.
 */
package com.renrora.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.FragmentConversationBinding
import com.renrora.app.models.AllRoomData
import com.renrora.app.ui.adapter.ConversationAdapter
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.autoCleared
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import com.renrora.app.viewModels.ChatViewModel
import com.renrora.app.viewModels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ConversationFragment : Hilt_ConversationFragment() {

    private var binding: FragmentConversationBinding by autoCleared()
    /**
     * Stays empty until the DataStore read in setupViews finishes, and every request sends it
     * after the "Bearer " prefix.
     */
    private var authToken: String = ""
    /**
     * The speech engine's init callback compares this with "2", and nothing orders that callback
     * after the coroutine that fills this field.
     */
    private var voiceType: String = ""
    private lateinit var navController: NavController
    /**
     * The request code passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private val RecordAudioRequestCode = 1
    val viewModel: ChatViewModel by viewModels()
    /**
     * The list handed to ConversationAdapter; a successful load replaces its contents, and
     * deleteChat removes rows from it by index.
     */
    private val chatList: MutableList<AllRoomData> = mutableListOf()
    /**
     * Stays -1 until a bookmark tap stores that row's adapter position, which deleteChat then uses
     * as an index into chatList.
     */
    private var position = -1
    /**
     * The room id from the last bookmark tap, sent with the delete request.
     */
    private var roomNo = ""
    /**
     * setupViews builds a new engine on each resume, and onPause and onDestroy stop it and shut it
     * down.
     */
    private var textToSpeech: TextToSpeech?=null
    @Inject
     lateinit var userDataStore: UserDataStore
    private val viewModelSubscription: SubscriptionViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onResume, so the controller is set before any observer in
        // setupViews can pass it to showLogoutAlert or popBackStack.
        navController = Navigation.findNavController(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConversationBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    /**
     * Runs from onResume, so every return to this screen repeats all of these steps: stored
     * value reads, back callback, permission check, speech engine and both requests.
     */
    private fun setupViews() {
        viewLifecycleOwner.lifecycleScope.launch {
            // authToken and voiceType are read once per resume; the rooms are requested after the
            // token is read, while the subscription check reads whatever authToken holds then.
            authToken=userDataStore.getAuthToken().first()
            getAllRooms()
        }
        lifecycleScope.launch {
            voiceType=userDataStore.getVoiceType().first()
        }

        getSubscriptionDetail()

        // The callback is tied to viewLifecycleOwner, so it goes away with the view, but each
        // resume adds one more while the view lives.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This block will be executed when the back button is pressed
                onBackPressed()
            }
        })

        // Asks for the microphone permission only when it has not already been granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkPermission()
        }
        // The init lambda runs asynchronously once the engine is bound, and the other settings are
        // applied only when status is SUCCESS.
        textToSpeech = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale("es", "ES")
                val result: Int? = textToSpeech?.setLanguage(locale)
                // When the Spanish (Spain) data is missing or unsupported, no voice or pitch is
                // set.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // language unavailable
                } else {
                    // The value "2" picks the named voice and applies Constants.pitchRate, and any
                    // other value keeps the locale's default voice.
                    if(voiceType.equals("2")){
                        val selectedVoice = getMaleVoice()

                        if (selectedVoice != null) {
                            textToSpeech!!.voice = selectedVoice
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


    override fun onResume() {
        super.onResume()
        setupViews()
    }

    /**
     * Shows the progress dialog and starts the rooms request, then handles the reply. Success with
     * status 1 refills chatList and sets a new adapter, or shows the empty-state text when the
     * list is empty.
     */
    private fun getAllRooms() {
        Constants.showProgressDialog(requireActivity())
        viewModel.getAllRooms("Bearer $authToken")
        // Each call adds an observer bound to the view lifecycle, and a null value matches none of
        // the when branches, so an observer does nothing with it.
        viewModel._resAllRooms.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()

                    response.data?.let { data ->
                        if (data.status == 1) {
                            Timber.e("DataIs $data")
                            chatList.clear()
                            chatList.addAll(data.data)
                            if (chatList.isNotEmpty()) {
                                binding.conversationRV.adapter =
                                    ConversationAdapter(chatList,object :ConversationAdapter.OnSpeakListener{
                                        override fun onSpeakerClicked(text: String) {
                                        textToSpeech(text)
                                        }

                                    }, object :ConversationAdapter.OnBookmarkListener{
                                        override fun onBookmarkClicked(
                                            clickedRoomNo: String,
                                            absoluteAdapterPosition: Int
                                        ) {
                                            // Saves the row and room only for later, because
                                            // deletion waits for the dialog's yes button.
                                            position = absoluteAdapterPosition
                                            roomNo = clickedRoomNo
                                            showDeleteAlert(
                                                requireActivity(),
                                                binding.conversationRV.context.getString(R.string.delete_chat_msg)
                                            )
                                        }

                                    })
                            } else {
                                binding.conversationRV.visibility = View.GONE
                                binding.noDataFoundTV.visibility = View.VISIBLE                            }

                            // Clearing the value makes later deliveries to this observer no-ops.
                            viewModel._resAllRooms.value = null
                        }
                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resAllRooms.value = null
                    // A 401 clears stored data in a coroutine and shows the logout alert, a 404
                    // shows the empty state, and any other code shows the server message.
                    when (response.responseCode) {
                        401 -> {
                            lifecycleScope.launch{
                                userDataStore.clearData()
                            }
                            showLogoutAlert(requireContext(),getString(R.string.unauthorized_access_detected),navController)
                        }
                        404->{
                            binding.conversationRV.visibility = View.GONE
                            binding.noDataFoundTV.visibility = View.VISIBLE
                        }
                        else -> {
                            showAlert(requireActivity(), response.message.toString())
                        }
                    }
                }

                is Resource.Loading -> {
                    viewModel._resAllRooms.value = null
                }
            }
        }
    }
    /**
     * Sends the delete request for roomNo, and on success removes the row at position from
     * chatList and from the list view.
     */
    private fun deleteChat() {
        Constants.showProgressDialog(requireContext())
        viewModel.deleteChat("Bearer $authToken", roomNo)
        viewModel._resDelChat.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { data ->
                        if (data.status == 1) {
                            Timber.e("DataIs $data")
                            // Stops any speech before the row goes away.
                            textToSpeech?.stop()

                            if (data.status == 1) {
                                // Example: with three rooms and a tap on row 1, index 1 is
                                // removed, notifyItemRemoved(1) runs, and then
                                // notifyItemRangeChanged(1, 2) rebinds the rows that shifted up,
                                // using the new size of 2.
                                chatList.removeAt(position)
                                binding.conversationRV.adapter?.notifyItemRemoved(position)
                                binding.conversationRV.adapter?.notifyItemRangeChanged(
                                    position,
                                    chatList.size
                                )
                                // Removing the last row switches to the empty-state text.
                                if (chatList.isEmpty()) {
                                    binding.noDataFoundTV.visibility = View.VISIBLE
                                    binding.conversationRV.visibility = View.GONE
                                }

                            }
                            viewModel._resDelChat.value = null
                        }
                    }
                }

                is Resource.Error -> {
                    Constants.hidePbLoader()
                    viewModel._resDelChat.value = null
                    when (response.responseCode) {
                        401 -> {
                            lifecycleScope.launch{
                                userDataStore.clearData()
                            }
                            showLogoutAlert(requireContext(),getString(R.string.unauthorized_access_detected),navController)
                        }
                        404->{
                            binding.conversationRV.visibility = View.GONE
                            binding.noDataFoundTV.visibility = View.VISIBLE
                        }
                        else -> {
                            showAlert(requireActivity(), response.message.toString())
                        }
                    }
                }

                is Resource.Loading -> {
                    viewModel._resDelChat.value = null
                }
            }
        }
    }


    private fun onBackPressed() {

        navController.popBackStack()

    }


    /**
     * QUEUE_FLUSH drops any utterance that is playing or queued and speaks this text at once, and
     * the safe call does nothing when no engine exists.
     */
    private fun textToSpeech(translatedText: String) {
        textToSpeech?.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null)

    }


    /**
     * Looks through the engine's voices for one exact name and returns it, or returns null when no
     * voice matches. It is called only from the init callback after SUCCESS.
     */
    private fun getMaleVoice(): Voice? {
        for (voice in textToSpeech!!.voices) {
            Timber.e("ALLVOICES :: getMaleVoice: ${voice.name}")
            if (voice.name == "es-es-x-eed-network") { // Use the exact name if found
                return voice
            }
        }
        return null
    }
    private fun checkPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.RECORD_AUDIO),
            RecordAudioRequestCode
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the permission request is interrupted, so the check
        // guards the index.
        if (requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()) {
            val permissionToRecord = grantResults[0]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides a progress dialog that a pending request may have left showing, so it does not
        // outlive the view.
        Constants.hidePbLoader()


    }

    /**
     * Builds the confirm dialog from dialog_end_session. Only the yes button leads to deleteChat,
     * while the no button and the back image just dismiss it.
     */
    private fun showDeleteAlert(mActivity: Activity?, message: String) {
        val dialog = Dialog(mActivity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_end_session)
        // Touches outside the dialog and the back key are both ignored, so the user must press one
        // of its buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.windowAnimations = R.style.MyDialogAnimation
        val yesBtn = dialog.findViewById(R.id.yesBtn) as TextView
        val cancelBtn = dialog.findViewById(R.id.cancelBtn) as TextView
        val backBtn = dialog.findViewById(R.id.backBtn) as ImageView
        val tvSessionMessage = dialog.findViewById(R.id.messageTV) as TextView
        tvSessionMessage.text = message
        yesBtn.text = getString(R.string.yes)
        cancelBtn.text = getString(R.string.no)
        yesBtn.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before deleteChat shows its progress dialog.
            deleteChat()
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        backBtn.setOnClickListener {
            dialog.dismiss()

        }
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        // Speech stops and the engine is released whenever the screen leaves the foreground;
        // onResume builds a new one.
        textToSpeech?.stop()
        textToSpeech?.shutdown()

    }
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
    }
    /**
     * Checks the subscription and updates the premium flag. If auto-renewing is true, the user is
     * premium without any time check. Otherwise both stamps must parse, and expiry is compared
     * with the current time. Example: an expiry of "1000" and a current time of 2000 give 2000 >=
     * 1000, so premium is set to false and cancellation is requested. A status other than 1 also
     * sets premium false and cancels.
     */
    private fun getSubscriptionDetail() {
        viewModelSubscription.subscriptionDetail("Bearer $authToken")
        viewModelSubscription._resSubscriptionDetail.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { data ->
                        if (data.status == 1) {
                            Timber.e("SUBSCRIPTIONDETAIL::: ${data}")

                            Timber.e(
                                "SUBSCRIPTIONDETAIL:::  currentTime ${
                                    System.currentTimeMillis()}")
                            if(!data.data.autoRenewing!!){
                                // The start stamp only has to parse, because the comparison below
                                // uses only the expiry.
                                val stamp1 = data.data.startTimeMillis.toLongOrNull()
                                val stamp2 = data.data.expiryTimeMillis!!.toLongOrNull()

                                // If either stamp fails to parse, the premium flag is left
                                // unchanged.
                                if (stamp1 != null && stamp2 != null) {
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
                            }
                            else{

                                lifecycleScope.launch{
                                    userDataStore.savePremiumUser(true)
                                }
                            }
                            // Only the status-1 path clears this value, and it does so after the
                            // flag decision.
                            viewModelSubscription._resSubscriptionDetail.value = null
                        }

                        else{
                            lifecycleScope.launch{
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
    /**
     * Asks the server to cancel the subscription. On success with status 1, it sets premium to
     * false and clears the subscription id kept in Constants. Of the error codes, only 401 is
     * handled, with the same logout flow as the other requests.
     */
    private fun cancelSubscription() {
        viewModelSubscription.cancelSubscription("Bearer $authToken")

        viewModelSubscription._resCancelSub.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    Constants.hidePbLoader()
                    response.data?.let { data ->
                        if (data.status == 1) {
                            Timber.e("CANCELSUBSCRIPTION ${data}")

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
                    when (response.responseCode) {
                        401 -> {
                            lifecycleScope.launch{
                                userDataStore.clearData()
                            }
                            showLogoutAlert(requireContext(),getString(R.string.unauthorized_access_detected),navController)
                        }
                    }
                }

                is Resource.Loading -> {
                    viewModelSubscription._resCancelSub.value = null
                }
            }
        }
    }



}
