/*
 * Shows a list of follow-on suggestion cards, each with its question text, a use action, a speaker
 * action and a translate toggle. The parent supplies the mutable list and two listener interfaces,
 * and the holder reports taps either as the current adapter position or as the question text. Each
 * translate tap creates a new TranslatorApi. Its result is written into the row only if the row
 * still shows the same question when the callback arrives.
 */
package com.renrora.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.R
import com.renrora.app.databinding.ItemAiSuggestionsBinding
import com.renrora.app.models.FollowOn
import com.renrora.app.utils.Constants
import com.renrora.app.utils.TranslatorApi

class ChatSuggestionAdapter(
    var suggestionList: MutableList<FollowOn>,
    var click: OnSuggestionClickListener,
    var speakerListener: OnSpeakListener
) :
    RecyclerView.Adapter<ChatSuggestionAdapter.ViewHolder>() {
    inner class ViewHolder(private val itemBinding: ItemAiSuggestionsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * The bounce runs once per created holder, not on each rebind.
         */
        init {
            val animation =
                AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.anim_bounce)
            itemBinding.root.startAnimation(animation)
        }

        fun bind(data: FollowOn) {
            // Resetting the description to GONE on every bind keeps a recycled row from showing a
            // previous item's translation.
            itemBinding.convDescriptionTV.visibility = View.GONE
            itemBinding.translateLL.visibility = View.VISIBLE
            itemBinding.convHeaderTV.text = data.question
            itemBinding.useSuggestionTV.visibility = View.VISIBLE

            itemBinding.useSuggestionTV.setOnClickListener {
                // The position is read when the row is tapped, not when it is bound, so it follows
                // the row after moves.
                click.onUseClicked(absoluteAdapterPosition)
            }
            itemBinding.speakerIV.setOnClickListener {
                speakerListener.onSpeakerClicked(data.question)
            }
            // Toggles the translation: translates when hidden, hides it otherwise
            itemBinding.translateLL.setOnClickListener {
                if (itemBinding.convDescriptionTV.visibility != View.VISIBLE) {
                    translateToSpanish(false, itemBinding, this.absoluteAdapterPosition)

                } else {
                    // INVISIBLE keeps the layout space and still fails the VISIBLE check above, so
                    // the next tap sends a new request: tap 1 shows the text, tap 2 hides it, tap
                    // 3 translates again.
                    itemBinding.convDescriptionTV.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemAiSuggestionsBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(suggestionList[position])
    }

    override fun getItemCount(): Int {
        return suggestionList.size
    }

    interface OnSuggestionClickListener {
        fun onUseClicked(absoluteAdapterPosition: Int)

    }

    fun translateToSpanish(
        speak: Boolean,
        binding: ItemAiSuggestionsBinding,
        absoluteAdapterPosition: Int
    ) {

        val translator = TranslatorApi()
        translator.setOnTranslationCompleteListener(object :
            TranslatorApi.OnTranslationCompleteListener {
            override fun onStartTranslation() {
            }

            override fun onCompleted(text: String) {
                Constants.hidePbLoader()
                // When speak is true, or the row now shows another suggestion, the result is
                // discarded, but the loader is still hidden.
                if (!speak && binding.convHeaderTV.text.toString() == suggestionList[absoluteAdapterPosition].question) {
                    binding.convDescriptionTV.text = text
                    binding.convDescriptionTV.visibility = View.VISIBLE
                }

            }

            override fun onError(e: Exception) {
                Constants.hidePbLoader()
            }
        })
        // The shown header text is trimmed and sent, rather than the list entry.
        translator.execute(
            binding.convHeaderTV.text.toString().trim(),
            "es",
            "en"
        )
    }

    interface OnSpeakListener {
        fun onSpeakerClicked(text: String)
    }
}
