/*
 * Shows a list of phrases, each with a speaker button, a bookmark button and a toggle that fetches
 * a Spanish translation online. Speaker and bookmark clicks go out through the two listener
 * interfaces, while translations are fetched here with TranslatorApi and written straight into the
 * row's views. Translate and bookmark click handlers are set once per holder in init, but the
 * speaker handler is set on every bind because it captures that row's message.
 */
package com.renrora.app.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.renrora.app.R
import com.renrora.app.databinding.ItemConversationsBinding
import com.renrora.app.models.ChatData
import com.renrora.app.utils.TranslatorApi
import com.renrora.app.utils.isNetworkAvailable
import com.renrora.app.utils.showToast

/**
 * onBookmarkListener may be null, in which case bookmark clicks do nothing.
 */
class PhrasesAdapter(private val chatList:List<ChatData>, var speakerListener:OnSpeakListener, var onBookmarkListener:OnBookmarkListener?): RecyclerView.Adapter<PhrasesAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding : ItemConversationsBinding):RecyclerView.ViewHolder(itemBinding.root){
        /**
         * Kept per holder, so the one-second guard applies to each row's view separately.
         */
        private var lastClickTime = 0L

        init {
            val anim= AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.anim_bounce)
            itemBinding.root.startAnimation(anim)

            // The network check comes first, so offline even hiding an open translation only shows
            // the no-internet toast.
            itemBinding.translateLL.setOnClickListener {
                if(isNetworkAvailable(itemBinding.translateLL.context)){

                    if(!itemBinding.convDescriptionTV.isVisible)
                        // A fresh translation is fetched on every open; the translated_message
                        // text set in bind is replaced when the reply arrives.
                        translateToSpanish(false,itemBinding)
                    else{
                        itemBinding.convDescriptionTV.visibility=GONE

                        itemBinding.translateToSpanishTV.text=itemBinding.translateToSpanishTV.context.getString(R.string.translate_to_spanish)

                    }
                }else{
                    showToast(itemBinding.translateLL.context,itemBinding.translateLL.context.getString(R.string.no_internet))
                }
            }


            itemBinding.bookmarkIV.setOnClickListener {

                // To Prevent double click
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // Sends the chat id of the row at its current position together with that
                // position.
                onBookmarkListener?.onBookmarkClicked(chatList[absoluteAdapterPosition].id,absoluteAdapterPosition)
            }

        }


        fun bind(data: ChatData){

            // Each bind hides the translation and resets its label so a recycled view doesn't show
            // it open for a new row. Fetched text later overwrites translated_message.
            itemBinding.convDescriptionTV.visibility=GONE
            itemBinding.translateToSpanishTV.text=itemBinding.translateToSpanishTV.context.getString(R.string.translate_to_spanish)
            itemBinding.convHeaderTV.text=data.message
            // The translated text is set while the view is hidden and is only shown after a
            // translate click fetches a new reply.
            itemBinding.convDescriptionTV.text=data.translated_message
            // Set on each bind so the click speaks this row's message and not the one a recycled
            // view showed before.
            itemBinding.speakerIV.setOnClickListener {
                speakerListener.onSpeakerClicked(data.message)
            }
            itemBinding.translateLL.visibility= VISIBLE


        }

    }



    interface OnBookmarkListener{
        fun onBookmarkClicked(chat_id:Int,absoluteAdapterPosition:Int)
    }

    interface OnSpeakListener{
        fun onSpeakerClicked(text:String)

    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemConversationsBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(chatList[position])
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    // Translate to Spanish
    fun translateToSpanish(speak: Boolean, binding: ItemConversationsBinding){

        binding.pbLoader.visibility= VISIBLE
        // The trimmed text is both the request and the key used in onCompleted to tell whether the
        // view still shows the same phrase.
        val source = binding.convHeaderTV.text.toString().trim()
        val translator = TranslatorApi()
        translator.setOnTranslationCompleteListener(object : TranslatorApi.OnTranslationCompleteListener {
            override fun onCompleted(s: String) {
                binding.pbLoader.visibility= GONE
                // A reply that arrives after the view was rebound to another phrase is dropped.
                if(!speak && binding.convHeaderTV.text.toString().trim() == source){
                    binding.convDescriptionTV.text=s
                    binding.convDescriptionTV.visibility= VISIBLE
                    binding.translateToSpanishTV.text=binding.translateToSpanishTV.context.getString(R.string.hide_translation)
                }
            }

            override fun onStartTranslation() {

            }

            override fun onError(e: Exception) {
                // On error only the loader is hidden; the translation stays hidden and the label
                // is unchanged.
                binding.pbLoader.visibility= GONE
            }

        })

        translator.execute(source, "es", "en")
    }
}
