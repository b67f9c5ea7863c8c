/*
 * Shows tutor topic categories as rows with a name and a Coil-loaded image. Tapping a row
 * navigates from the tutor fragment to the sub-suggestion fragment with the tapped TutCategory in
 * the bundle. suggestionsList is public and mutable. Assigning it here does not notify
 * RecyclerView, so the caller must trigger a refresh.
 */
package com.renrora.app.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.renrora.app.R
import com.renrora.app.databinding.ItemSuggestionBinding
import com.renrora.app.models.TutCategory

class TutorAdapter(
    var suggestionsList: List<TutCategory>
) :
    RecyclerView.Adapter<TutorAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding: ItemSuggestionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The bounce starts once, when the holder is created, not on every bind.
         */
        init {
            val viewAnimation = AnimationUtils.loadAnimation(
                itemBinding.root.context,
                R.anim.anim_bounce
            )
            itemBinding.root.startAnimation(viewAnimation)
        }

        fun bind(data: TutCategory) {
            itemBinding.suggestionNameTV.text = data.topic_name
            itemBinding.suggestionIV.load(data.topic_image) {
                crossfade(true)
                placeholder(R.drawable.placeholder)
                error(R.drawable.placeholder)
            }
            // The listener is set on each bind so it captures the current data. A recycled holder
            // therefore navigates with its newest item.
            itemBinding.root.setOnClickListener { view ->
                val bundle = Bundle()
                // The receiving destination must read the parcelable under the key "user_object".
                bundle.putParcelable("user_object", data)
                Navigation.findNavController(view).navigate(
                    R.id.action_tutorFragment_to_subSuggestionFragment,
                    bundle
                )
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       holder.bind(suggestionsList[position])
    }

    override fun getItemCount(): Int {
        return suggestionsList.size
    }


}
