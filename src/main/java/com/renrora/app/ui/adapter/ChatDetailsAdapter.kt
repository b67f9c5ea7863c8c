/*
 * Shows a chat conversation in a RecyclerView, picking a left- or right-hand bubble layout from
 * each item's sender_type. Each bind restores the bubble from its ChatData entry: bookmark icon,
 * message text, and whether a translation is shown. Tapping a translate row either hides the
 * translation or calls TranslatorApi; the result is written back into chatList so later binds show
 * it again. Speaker and bookmark taps are handed to the two listener interfaces, and the options
 * icon on right-hand bubbles opens a bottom sheet.
 */
package com.renrora.app.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrora.app.R
import com.renrora.app.databinding.ItemChatLeftBinding
import com.renrora.app.databinding.ItemRightLeftBinding
import com.renrora.app.models.ChatData
import com.renrora.app.utils.TranslatorApi

import java.util.Locale

/**
 * chatList is read by position on every bind and click, and its entries are changed in place when
 * a translation arrives or is hidden.
 */
class ChatDetailsAdapter(
    private var chatList: List<ChatData>,
    var speakerListener: OnSpeakListener,
    var bookmarkListener: OnBookMarkListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the most recent sheet; each call to showBottomSheet replaces it with a new dialog.
     */
    private var optionsDialog: BottomSheetDialog? = null

    /**
     * The view type comes from getItemViewType: 0 gives the right-hand layout and 1 the left-hand
     * one; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                // Right-hand bubble layout for view type 0
                val binding =
                    ItemRightLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RightChatViewHolder(binding)
            }

            1 -> {
                // Left-hand bubble layout for view type 1
                val binding =
                    ItemChatLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LeftChatViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid-view-type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders stay recyclable, so every bind must reset all view state it depends on.
        holder.setIsRecyclable(true)

        when (holder) {
            is LeftChatViewHolder -> {
                holder.bind(chatList[position], position)
            }

            is RightChatViewHolder -> {
                holder.bind(chatList[position], position)

            }

            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    /**
     * A sender_type of 1 maps to the left-hand type 1, and 2 maps to the right-hand type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (chatList[position].sender_type) {
            // Choosing the ViewType based on the item
            1 -> 1
            2 -> 0
            else -> position
        }
    }

    /**
     * Bubble for sender_type 1, with speak, bookmark and Spanish-translation controls.
     */
    inner class LeftChatViewHolder(val binding: ItemChatLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once when the holder is created, so a recycled holder does not replay the bounce.
         */
        init {
            binding.root.startAnimation(
                AnimationUtils.loadAnimation(
                    binding.root.context,
                    R.anim.anim_bounce
                )
            )
        }

        fun bind(data: ChatData, position: Int) {

            // A status of 1 shows the filled bookmark icon untinted; any other value shows the
            // white icon tinted black.
            if (data.bookmark_status == 1) {
                // A recycled view may still carry the black tint of an unbookmarked item.
                binding.bookmarkIV.clearColorFilter()
                binding.bookmarkIV.setImageResource(R.drawable.ic_bookmark)
            } else {
                binding.bookmarkIV.setColorFilter(
                    ContextCompat.getColor(
                        binding.bookmarkIV.context,
                        R.color.black
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.bookmarkIV.setImageResource(R.drawable.ic_bookmark_white)
            }

            binding.titleTV.text = data.message

            // Captures this bind's message, so a recycled view speaks its current item.
            binding.speakerIV.setOnClickListener {
                speakerListener.onSpeakerClicked(data.message)
            }


            // Translation text and visibility are restored from the model on every bind, because
            // recycled views keep whatever state the last item left.
            if (chatList[position].isTranslateVisible) {
                // A null translated_message leaves the text empty. Otherwise the case is
                // normalised, so "HELLO World" becomes "Hello world".
                binding.translatedTV.text = chatList[position].translated_message?.lowercase(Locale.getDefault())
                    ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                binding.translatedTV.isVisible = true
                binding.translateToSpanishTV.text =
                    binding.translateToSpanishTV.context.getString(R.string.hide_translation)
            } else {
                binding.translatedTV.isVisible = false
                binding.translateToSpanishTV.text =
                    binding.translateToSpanishTV.context.getString(R.string.translate_to_spanish)
            }

            // The click uses the view's visibility, not the model flag, to decide between hiding
            // and translating. Hiding also clears the model flag so the next bind stays hidden.
            binding.translateLL.setOnClickListener {
                if (binding.translatedTV.isVisible) {
                    chatList[position].isTranslateVisible = false
                    binding.translatedTV.isVisible = false
                    binding.translateToSpanishTV.text =
                        binding.translatedTV.context.getString(R.string.translate_to_spanish)
                } else {
                    // Passes false for speak, so the result is stored and shown rather than only
                    // ending the loader.
                    translateToSpanish(false, binding, position)

                }
            }
            // Reads the position at click time through absoluteAdapterPosition, so the id and
            // status match the item the holder shows now.
            binding.bookmarkIV.setOnClickListener {
                bookmarkListener.onBookmarkClicked(
                    chatList[absoluteAdapterPosition].id,
                    absoluteAdapterPosition,
                    binding.bookmarkIV,
                    chatList[absoluteAdapterPosition].bookmark_status
                )
            }
        }
    }

    /**
     * Builds a fresh sheet from item_interest_sheet each time, uses the adapter's dialog animation
     * style, and clears the parent container's background so only the inflated layout's own
     * background shows.
     */
    private fun showBottomSheet(binding: ItemRightLeftBinding) {

        optionsDialog = BottomSheetDialog(binding.root.context)
        val view = LayoutInflater.from(binding.root.context).inflate(R.layout.item_interest_sheet, null)

        optionsDialog?.setContentView(view)

        optionsDialog?.window?.attributes?.windowAnimations = R.style.MyDialogAnimation

        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        (view.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
        (view.parent as View).backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        // The editMessageLL row currently only closes the sheet.
        optionsDialog?.findViewById<LinearLayout>(R.id.editMessageLL)
            ?.setOnClickListener {
                optionsDialog?.dismiss()
            }


        // Back press can still dismiss the sheet, but a touch outside it cannot.
        optionsDialog?.setCanceledOnTouchOutside(false)
        optionsDialog?.setCancelable(true)
        optionsDialog?.show()
    }

    /**
     * Bubble for sender_type 2, with an options menu and a translation toggle.
     */
    inner class RightChatViewHolder(val binding: ItemRightLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.startAnimation(
                AnimationUtils.loadAnimation(
                    binding.root.context,
                    R.anim.anim_bounce
                )
            )

            // Listeners set here live for the whole holder, so they must not capture item data.
            // The translate listener looks up its item by position when clicked.
            binding.optionIV.setOnClickListener {
                showBottomSheet(binding)
            }

            binding.translateOwnLL.setOnClickListener {
                if (binding.translatedTV.isVisible) {
                    chatList[position].isTranslateVisible = false
                    binding.translatedTV.isVisible = false
                    binding.translateOwnTV.text =
                        binding.translateOwnTV.context.getString(R.string.english)
                } else {
                    // Passes the position at click time, so the result is written to the item the
                    // holder is currently bound to.
                    translateOwnMessage(binding, absoluteAdapterPosition)
                }
            }
        }

        /**
         * Resets the loading animation and both texts on every bind, then applies the stored
         * visibility flag.
         */
        fun bind(data: ChatData, position: Int) {

            binding.chatAnim.isVisible = false


            binding.titleTV.text = data.message.lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

            // translated_message must be non-null for right-hand items, because !! throws
            // otherwise.
            binding.translatedTV.text =
                data.translated_message!!.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

            if (chatList[position].isTranslateVisible) {
                binding.translatedTV.isVisible = true
                binding.translateOwnTV.text =
                    binding.translateOwnTV.context.getString(R.string.hide_translation)
            } else {
                binding.translatedTV.isVisible = false
                binding.translateOwnTV.text =
                    binding.translateOwnTV.context.getString(R.string.english)
            }
        }

    }

    /**
     * Shows the loader, translates the bubble's current title text, and on success stores the
     * result in chatList at the given position. That position is captured at bind time, so it can
     * differ from the current one if items move.
     */
    fun translateToSpanish(speak: Boolean, binding: ItemChatLeftBinding, position: Int) {
        binding.pbLoader.isVisible = true
        val api = TranslatorApi()
        api.setOnTranslationCompleteListener(object : TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {
            }

            override fun onCompleted(text: String) {
                binding.pbLoader.isVisible = false
                // With speak set to true, the result only hides the loader and is not stored or
                // shown.
                if (!speak) {
                    chatList[position].translated_message = text
                    binding.translatedTV.text =
                        text.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                    binding.translatedTV.isVisible = true
                    chatList[position].isTranslateVisible = true
                    binding.translateToSpanishTV.text =
                        binding.translateToSpanishTV.context.getString(R.string.hide_translation)
                }

            }

            // On failure, only the loader is hidden; the text and the translate label stay
            // unchanged.
            override fun onError(e: Exception) {
                binding.pbLoader.isVisible = false
            }
        })
        // The text is trimmed before sending. The two codes are passed to TranslatorApi in this
        // fixed order.
        api.execute(*arrayOf(binding.titleTV.text.toString().trim(), "es", "en"))
    }

    /**
     * Does the same as translateToSpanish for a right-hand bubble, but always stores and shows the
     * result and sets the label to hide_translation.
     */
    fun translateOwnMessage(binding: ItemRightLeftBinding, absoluteAdapterPosition: Int) {
        binding.pbLoader.isVisible = true
        val api = TranslatorApi()
        api.setOnTranslationCompleteListener(object : TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {
            }

            override fun onCompleted(text: String) {

                binding.pbLoader.isVisible = false
                // Writes into the model first, so a rebind after scrolling shows the same
                // translation and visibility.
                chatList[absoluteAdapterPosition].translated_message = text
                binding.translatedTV.text =
                    text.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

                binding.translatedTV.isVisible = true
                chatList[absoluteAdapterPosition].isTranslateVisible = true

                binding.translateOwnTV.text =
                    binding.translateOwnTV.context.getString(R.string.hide_translation)

            }

            override fun onError(e: Exception) {
                binding.pbLoader.isVisible = false
            }
        })
        // Sends the displayed title, which bind has already normalised to a single leading
        // capital.
        api.execute(*arrayOf(binding.titleTV.text.toString().trim(), "es", "en"))
    }

    /**
     * Receives the raw message text of a left-hand bubble when its speaker icon is tapped.
     */
    interface OnSpeakListener {
        fun onSpeakerClicked(text: String)
    }

    /**
     * Receives the chat id, the current adapter position, the icon view, and the status at tap
     * time, so the caller can change the icon.
     */
    interface OnBookMarkListener {
        fun onBookmarkClicked(chatId: Int, position: Int, bookmarkIV: ImageView, bookmarkStatus: Int)
    }
}
