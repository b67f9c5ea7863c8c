/*
 * Shows chat search results in a list, each row holding a message and its translated message, plus
 * a speaker button. Tapping the speaker sends the row's visible header text to TranslatorApi and
 * passes the returned text to the OnSpeakListener. A progress dialog from Constants is shown
 * before the request and hidden on completion or on error. updateList swaps the whole backing list
 * and redraws every row.
 */
package com.renrora.app.ui.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.R
import com.renrora.app.databinding.ItemConversationsBinding
import com.renrora.app.models.ChatData
import com.renrora.app.utils.Constants
import com.renrora.app.utils.TranslatorApi
import timber.log.Timber

class SearchAdapter(
    private var chatList: List<ChatData>,
    var speakerListener: OnSpeakListener
) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding: ItemConversationsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The animation runs once, when RecyclerView creates the holder, not on each bind, so a
         * recycled row does not bounce again when it scrolls back into view.
         */
        init {
            val viewAnimation = AnimationUtils.loadAnimation(
                itemBinding.root.context,
                R.anim.anim_bounce
            )
            itemBinding.root.startAnimation(viewAnimation)
        }

        fun bind(chatData: ChatData) {
            // Icon and tint are set again on every bind because holders are recycled. Each row
            // ends up with the same white bookmark drawable multiplied by black.
            itemBinding.bookmarkIV.setImageResource(R.drawable.ic_bookmark_white)
            itemBinding.bookmarkIV.setColorFilter(
                ContextCompat.getColor(
                    itemBinding.bookmarkIV.context,
                    R.color.black
                ), PorterDuff.Mode.MULTIPLY
            )
            // Every search row hides the suggestion button and shows the Spanish section, whatever
            // the row's data.
            itemBinding.useSuggestionTV.visibility = View.GONE
            itemBinding.spanishLL.visibility = View.VISIBLE
            itemBinding.convHeaderTV.text = chatData.message
            itemBinding.convDescriptionTV.text = chatData.translated_message
            // The listener is replaced on each bind. It reads convHeaderTV at tap time, so it
            // always translates the text the holder shows at that moment.
            itemBinding.speakerIV.setOnClickListener {
                translateToSpanish(itemBinding)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemConversationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(chatList[position])
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    fun updateList(temp: List<ChatData>) {
        // Only the reference is replaced, with no diffing. notifyDataSetChanged then rebinds all
        // visible rows.
        chatList = temp
        Timber.e("NewListSize" + temp.size)
        notifyDataSetChanged()
    }

    /**
     * A new TranslatorApi is built for each tap, and its listener is registered before execute is
     * called. The input is the trimmed header text, passed with "es" and "en".
     */
    fun translateToSpanish(binding: ItemConversationsBinding) {
        Constants.showProgressDialog(binding.root.context)
        val translator = TranslatorApi()
        translator.setOnTranslationCompleteListener(object : TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {

            }

            override fun onCompleted(text: String) {
                Constants.hidePbLoader()
                speakerListener.onSpeakerClicked(text)
            }

            // On failure the loader is hidden and the speaker listener is not called, so the host
            // hears nothing.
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

    /**
     * The host gets the translated text here.
     */
    interface OnSpeakListener {
        fun onSpeakerClicked(text: String)
    }
}
