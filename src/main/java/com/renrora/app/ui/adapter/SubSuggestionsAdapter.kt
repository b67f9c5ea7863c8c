/*
 * Lists SubCatData entries, each with an image loaded by Coil, a level, a sub-topic name and a
 * description. A tap on a row is reported to OnParentListener as the row's adapter position. The
 * host must map that position back to its own data, because the adapter passes no item. The list
 * is fixed at construction, as no method here replaces it.
 */
package com.renrora.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.renrora.app.R
import com.renrora.app.databinding.ItemSubSuggestionBinding
import com.renrora.app.models.SubCatData

class SubSuggestionsAdapter(
    private var suggestionsList: List<SubCatData>,
    var freeChatCount: Int,
    var listener: OnParentListener
) :
    RecyclerView.Adapter<SubSuggestionsAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding: ItemSubSuggestionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            val viewAnimation = AnimationUtils.loadAnimation(
                itemBinding.root.context,
                R.anim.anim_bounce
            )
            itemBinding.root.startAnimation(viewAnimation)
            // The click listener is set once per holder. It reads absoluteAdapterPosition when
            // tapped, so the value stays correct after recycling. During removal it can be
            // RecyclerView.NO_POSITION (-1).
            itemBinding.root.setOnClickListener {
                listener.onItemClicked(absoluteAdapterPosition)
            }
        }

        fun bind(data: SubCatData) {
            // The placeholder shows while the image loads and also when loading fails. crossfade
            // fades from it to the loaded image.
            itemBinding.suggestionIv.load(data.subtopic_image) {
                crossfade(true)
                placeholder(R.drawable.placeholder)
                error(R.drawable.placeholder)
            }
            itemBinding.levelTv.text = data.level
            itemBinding.suggestionHeaderTv.text = data.sub_topic
            itemBinding.suggestionDescTv.text = data.description
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSubSuggestionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(suggestionsList[position])
    }

    override fun getItemCount(): Int {
        return suggestionsList.size
    }

    /**
     * The host receives an index into its own list, not the SubCatData item.
     */
    interface OnParentListener {
        fun onItemClicked(absoluteAdapterPosition: Int)
    }

}
