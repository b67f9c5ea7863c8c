/*
 * Shows a list of ChatData messages in a RecyclerView, using a right-side layout for sender_type 2
 * and a left-side layout for sender_type 1. Each holder bounces its row into view and copies the
 * message and any stored translation into its views. It also wires taps to the three listener
 * interfaces passed to the constructor. A translate toggle either hides the translation or starts
 * a TranslatorApi request, and on completion the result and the isTranslateVisible flag are
 * written back into chatList so a rebound row shows the same state.
 */
package com.renrora.app.ui.adapter

import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.R
import com.renrora.app.databinding.ItemChatLeftBinding
import com.renrora.app.databinding.ItemRightLeftBinding
import com.renrora.app.models.ChatData
import com.renrora.app.ui.fragments.ChatFragment
import com.renrora.app.utils.TranslatorApi
import java.util.Locale
import timber.log.Timber

/**
 * Holds the caller's mutable list by reference, so writes made here to translated_message or
 * isTranslateVisible are visible to the caller, and the caller's own changes need the usual notify
 * calls before rows update.
 */
class ChatAdapter(
    private var chatList: MutableList<ChatData>,
    var speakerListener: OnSpeakListener,
    var bookmarkListener: OnBookMarkListener,
    var optionListener: OnOptionListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder: 0 selects the
     * right layout and 1 the left.
     */
    private val VIEW_TYPE_RIGHT: Int = 0
    private val VIEW_TYPE_LEFT: Int = 1
    private var lastSoundPos: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates with attachToParent false because RecyclerView adds the row itself; any view
        // type other than the two ids throws.
        return when (viewType) {
            VIEW_TYPE_RIGHT -> {
                val binding = ItemRightLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RightChatViewHolder(binding)
            }
            VIEW_TYPE_LEFT -> {
                val binding = ItemChatLeftBinding.inflate(
                    LayoutInflater.from(parent.context),

                    parent,
                    false
                )
                LeftChatViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatches on the holder's class rather than on the view type, and passes the bind
        // position, which the translate toggles later capture.
        when (holder) {
            is RightChatViewHolder -> holder.bindRight(chatList[position], position)
            is LeftChatViewHolder -> holder.bindLeft(chatList[position], position)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return chatList.size
    }
    /**
     * sender_type 1 maps to a left row and 2 to a right row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (chatList[position].sender_type) {
            1 -> VIEW_TYPE_LEFT
            2 -> VIEW_TYPE_RIGHT
            else -> position
        }
    }

    /**
     * Row for sender_type 2 messages, with an options button and a toggle that translates the
     * user's own message.
     */
    inner class RightChatViewHolder(val binding: ItemRightLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per created holder, not once per bind, so the bounce plays when a view is
         * inflated and not when a recycled view is rebound.
         */
        init {
            val animation_bounce = AnimationUtils.loadAnimation(
                binding.root.context,
                R.anim.anim_bounce
            )
            binding.root.startAnimation(animation_bounce)
            // Sends the text currently shown in titleTV, which is the case-adjusted message,
            // together with the holder's live position at tap time.
            binding.optionIV.setOnClickListener {
                optionListener.onEditClicked(
                    binding.titleTV.text.toString(),
                    absoluteAdapterPosition
                )
            }
        }

        fun bindRight(
            data: ChatData,
            position: Int
        ) {
            Timber.e("RIGHT:::: called :::$absoluteAdapterPosition")
            // Lower-cases the whole message and then capitalises only its first character, so
            // 'HELLO World' becomes 'Hello world'.
            binding.titleTV.text = data.message.lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            binding.translatedTV.text =data.translated_message!!.lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            if (data.translated_message!!.isNotEmpty()) {
                binding.translatedTV.text = data.translated_message!!.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                binding.translatedTV.visibility = View.VISIBLE
            }


            // The per-item flag decides the final visibility and the toggle label, overriding the
            // VISIBLE set just above when the flag is false.
            if (chatList[position].isTranslateVisible) {
                binding.translatedTV.visibility = View.VISIBLE
                binding.translateOwnTV.text = binding.translateOwnTV.context.getString(R.string.hide_translation)
            } else {
                binding.translatedTV.visibility = View.GONE
                binding.translateOwnTV.text = binding.translateOwnTV.context.getString(R.string.english)
            }
            // The listener is reattached on every bind and captures that bind's position; the
            // current visibility of translatedTV, not the flag, decides whether a tap translates
            // or hides.
            binding.translateOwnLL.setOnClickListener {

                if (binding.translatedTV.visibility != View.VISIBLE) {
                    // Always starts a fresh request, even when translated_message is already
                    // filled.
                    translateOwnMessage(binding,position)
                } else {
                    // Clearing the flag keeps the translation hidden when this row is rebound.
                    chatList[position].isTranslateVisible = false
                    binding.translatedTV.visibility = View.GONE
                    binding.translateOwnTV.text = binding.translateOwnTV.context.getString(R.string.english)
                }
            }

            Timber.e("DATA::LOADER::"+data.isVisible)
            // isVisible shows or hides the options button and chatAnim together; clearAnimation
            // stops any animation still running on chatAnim when it is hidden.
            if (data.isVisible){
                binding.optionIV.visibility = View.VISIBLE
                binding.chatAnim.visibility = View.VISIBLE
            }else{
                binding.optionIV.visibility = View.GONE
                binding.chatAnim.visibility = View.GONE
                binding.chatAnim.clearAnimation()
            }
            // While ChatFragment.hidePB is true, chatAnim is hidden on every right row, whatever
            // data.isVisible says.
            if (ChatFragment.hidePB){
                Timber.e("DATA::LOADER::"+data.isVisible)
                binding.chatAnim.visibility = View.GONE
                binding.chatAnim.clearAnimation()
            }

        }

    }


    /**
     * Row for sender_type 1 messages, with a speaker button, a bookmark button and a
     * translate-to-Spanish toggle.
     */
    inner class LeftChatViewHolder(val binding: ItemChatLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // While init runs the holder is not yet bound, so its position is NO_POSITION and the
            // branch below in effect depends only on the list holding exactly one item.
            val aniRoot = binding.root
            // The first message is animated with a short delay so the bounce is visible once attached
            if(absoluteAdapterPosition==RecyclerView.NO_POSITION&&chatList.size==1){
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        aniRoot.startAnimation(
                            AnimationUtils.loadAnimation(
                                aniRoot.context,
                                R.anim.anim_bounce
                            )
                        )
                    }, 30)
            }else {
                aniRoot.startAnimation(
                    AnimationUtils.loadAnimation(
                        aniRoot.context,
                        R.anim.anim_bounce
                    )
                )
            }

            // Reads id and bookmark_status from chatList at tap time using the live position, so
            // any status stored in the list since the bind is passed on.
            binding.bookmarkIV.setOnClickListener {
                bookmarkListener.onBookmarkClicked(
                    chatList[absoluteAdapterPosition].id,
                    absoluteAdapterPosition, binding.bookmarkIV,
                    chatList[absoluteAdapterPosition].bookmark_status
                )
            }
        }

        fun bindLeft(
            data: ChatData,
            position: Int
        ) {

            Timber.e("POSITION::::" + absoluteAdapterPosition+",,,,,"+data.isTranslateVisible)
            Timber.e("POSITION:: SIZE::" + chatList.size)
            Timber.e("POSITIONFirst:: SIZE::" + chatList[0].isTranslateVisible)
            // Sets the label and visibility from the flag; the block further down decides
            // translatedTV visibility again and also requires a non-empty stored translation.
            if (chatList[position].isTranslateVisible) {
                binding.translatedTV.visibility = View.VISIBLE
                binding.translateToSpanishTV.text =
                    binding.translateToSpanishTV.context.getString(R.string.hide_translation)
            } else {
                binding.translatedTV.visibility = View.GONE
                binding.translateToSpanishTV.text =
                    binding.translateToSpanishTV.context.getString(R.string.translate_to_spanish)
            }
            binding.translateLL.setOnClickListener {
                Timber.e("TRANSLATED::: called1" + binding.translatedTV.text)
                if (binding.translatedTV.visibility != View.VISIBLE) {
                    Timber.e("TRANSLATED::: called2")
                    // Passes speak as false, so the completion handler stores and shows the
                    // result.
                    translateToSpanish(false, binding, position)
                } else {
                    chatList[position].isTranslateVisible = false
                    binding.translatedTV.visibility = View.GONE
                    binding.translateToSpanishTV.text =
                        binding.translatedTV.context.getString(R.string.translate_to_spanish)
                }
            }

            // Passes the raw message rather than the case-adjusted titleTV text, along with the
            // icon view for the listener to update.
            binding.speakerIV.setOnClickListener {
                speakerListener.onSpeakerClicked(
                    data.message,
                    absoluteAdapterPosition,
                    binding.speakerIV
                )
            }


            // A status of 1 shows the filled icon untinted. Any other value shows the white icon
            // tinted black.
            if (data.bookmark_status == 1) {
                // The filter is cleared because a recycled view may still carry the black tint set
                // by the other branch.
                binding.bookmarkIV.clearColorFilter()
                binding.bookmarkIV.setImageResource(
                    R.drawable.ic_bookmark
                )
            } else {
                // SRC_IN keeps the icon's shape and paints all of it black.
                binding.bookmarkIV.setColorFilter(
                    ContextCompat.getColor(
                        binding.bookmarkIV.context,
                        R.color.black
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.bookmarkIV.setImageResource(
                    R.drawable.ic_bookmark_white
                )
            }


            // Same casing as the right row: everything lower-cased, then only the first character
            // capitalised.
            binding.titleTV.text = data.message.lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

            // A non-empty stored translation is shown while its flag is on; otherwise it is hidden.
            if (chatList[absoluteAdapterPosition].isTranslateVisible && chatList[absoluteAdapterPosition].translated_message!!.isNotEmpty()) {
                binding.translatedTV.text =
                    chatList[absoluteAdapterPosition].translated_message!!.lowercase(Locale.getDefault())
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                binding.translatedTV.visibility = View.VISIBLE
            } else {
                binding.translatedTV.visibility = View.GONE
            }

        }

    }

    /**
     * Shows pbLoader, then sends the trimmed titleTV text to a new TranslatorApi instance; both
     * callbacks hide the loader again. When speak is true the result is dropped, and onError
     * leaves the row's text and flag unchanged.
     */
    fun translateToSpanish(
        speak: Boolean,
        binding: ItemChatLeftBinding,
        absoluteAdapterPosition: Int
    ) {
        binding.pbLoader.visibility = View.VISIBLE

        val translate = TranslatorApi()
        translate.setOnTranslationCompleteListener(object :
            TranslatorApi.OnTranslationCompleteListener {

            override fun onStartTranslation() {
            }

            override fun onCompleted(translation: String) {
                binding.pbLoader.visibility = View.GONE
                // Only a non-speak request writes the translation and sets isTranslateVisible,
                // which lets bindLeft show it again on a later bind.
                if (!speak) {
                    Timber.e("TRANSLATED::: called3")
                    // Stores the translation as returned; casing is applied only to the displayed
                    // copy.
                    chatList[absoluteAdapterPosition].translated_message = translation
                    binding.translatedTV.text =
                        translation.lowercase(Locale.getDefault())
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                    binding.translatedTV.visibility = View.VISIBLE
                    chatList[absoluteAdapterPosition].isTranslateVisible = true
                    binding.translateToSpanishTV.text =
                        binding.translateToSpanishTV.context.getString(R.string.hide_translation)
                }
            }

            override fun onError(e: Exception) {
                binding.pbLoader.visibility = View.GONE
            }

        })
        // The text sent is the displayed, case-adjusted message, not data.message.
        translate.execute(binding.titleTV.text.toString().trim(), "es", "en")
    }

    /**
     * Same flow as translateToSpanish for right rows, but with no speak switch: every completed
     * request stores and shows the result and switches the label to hide.
     */
    fun translateOwnMessage(
        binding: ItemRightLeftBinding,
        absoluteAdapterPosition: Int
    ) {
        binding.pbLoader.visibility = View.VISIBLE

        val translate = TranslatorApi()
        translate.setOnTranslationCompleteListener(object :
            TranslatorApi.OnTranslationCompleteListener {

            override fun onStartTranslation() {
            }

            override fun onCompleted(translation: String) {
                binding.pbLoader.visibility = View.GONE

                binding.translatedTV.text =
                    translation.lowercase(Locale.getDefault())
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                binding.translatedTV.visibility = View.VISIBLE
                chatList[absoluteAdapterPosition].translated_message = translation
                chatList[absoluteAdapterPosition].isTranslateVisible = true
                binding.translateOwnTV.text =
                    binding.translateOwnTV.context.getString(R.string.hide_translation)

            }

            override fun onError(e: Exception) {
                binding.pbLoader.visibility = View.GONE
            }

        })
        // Uses the same two language codes, in the same order, as translateToSpanish.
        translate.execute(binding.titleTV.text.toString().trim(), "es", "en")
    }



    /**
     * Called when a left row's speaker icon is tapped, with the raw message, the live position and
     * the icon view.
     */
    interface OnSpeakListener {
        fun onSpeakerClicked(text: String, absoluteAdapterPosition: Int, speakerIV: ImageView)
    }

    /**
     * Called from a right row's options icon with its displayed message text and live position.
     */
    interface OnOptionListener {
        fun onEditClicked(message: String, absoluteAdapterPosition: Int)
    }

    /**
     * Receives the chat id, position, icon view and the status read from chatList at tap time; any
     * toggle or redraw of the icon is left to the receiver.
     */
    interface OnBookMarkListener {
        fun onBookmarkClicked(chatId: Int, position: Int, bookmarkIV: ImageView, bookmarkStatus: Int)
    }

}
