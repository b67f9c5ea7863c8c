/*
 * Lists saved chat rooms, showing each room's message with a speaker action and a bookmark action.
 * Tapping a row opens the chat details screen through the navigation controller, passing the room
 * number and title. Bookmark and speaker taps are forwarded to the listeners given at
 * construction. Click listeners that depend on position are set once in the holder's init and read
 * the list at tap time, while bind only sets the text and the per-item speaker callback.
 */
package com.renrora.app.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import com.renrora.app.R
import com.renrora.app.databinding.ItemConversationsBinding
import com.renrora.app.models.AllRoomData
import com.renrora.app.utils.Constants
import com.renrora.app.utils.TranslatorApi
import timber.log.Timber

class ConversationAdapter(
    private var chatList: MutableList<AllRoomData>,
    var speakerListener: OnSpeakListener,
    var unSaveChat: OnBookmarkListener
) :
    RecyclerView.Adapter<ConversationAdapter.ViewHolder>() {
    inner class ViewHolder(private val itemBinding: ItemConversationsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // The room number goes under the key "string" and the title under Constants.TITLE,
            // both taken from the row's position at tap time.
            itemBinding.root.setOnClickListener {
                Timber.e("ROOM_NO::" + chatList[absoluteAdapterPosition].room_no)
                val bundle = Bundle()
                bundle.putString("string", chatList[absoluteAdapterPosition].room_no)
                bundle.putString(Constants.TITLE, chatList[absoluteAdapterPosition].chat_title)
                Navigation.findNavController(it)
                    .navigate(R.id.action_conversationFragment_to_chatDetailsFragment, bundle)
            }
            val animation =
                AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.anim_bounce)
            itemBinding.root.startAnimation(animation)
            // Both the room number and the current position go to the listener, read from the list
            // when tapped.
            itemBinding.bookmarkIV.setOnClickListener {
                unSaveChat.onBookmarkClicked(
                    chatList[absoluteAdapterPosition].room_no,
                    this.absoluteAdapterPosition
                )
            }
        }

        fun bind(data: AllRoomData) {
            itemBinding.convHeaderTV.text = data.message
            // The description is hidden on every bind, so recycled rows start without translated
            // text.
            itemBinding.convDescriptionTV.visibility = View.GONE
            if(data.translated_message.isNotEmpty()){
            }
            // Set on each bind so it captures this item's message.
            itemBinding.speakerIV.setOnClickListener {
                speakerListener.onSpeakerClicked(data.message)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemBinding = ItemConversationsBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(chatList[position])
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    interface OnBookmarkListener {
        fun onBookmarkClicked(roomNo: String, absoluteAdapterPosition: Int)
    }

    interface OnSpeakListener {
        fun onSpeakerClicked(text: String)
    }

    fun translateToSpanish(binding: ItemConversationsBinding) {
        // The loader is shown with the row's context before the request. Both callbacks only hide
        // it and do nothing with the translated text.
        Constants.showProgressDialog(binding.root.context)
        val translator = TranslatorApi()
        translator.setOnTranslationCompleteListener(object :
            TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {
            }

            override fun onCompleted(text: String) {
                Constants.hidePbLoader()
            }

            override fun onError(e: Exception) {
                Constants.hidePbLoader()
            }
        })
        translator.execute(
            binding.convHeaderTV.text.toString().trim(),
            "es",
            "en"
        )
    }
}
