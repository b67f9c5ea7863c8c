/*
 * Shows a list of interest strings as rows, one row per list entry. Tapping a row passes its
 * string to the listener and redraws both the previously and the newly tapped rows. The selection
 * indexes live in the adapter and change only on those taps.
 */
package com.renrora.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.renrora.app.databinding.ItemBottomBinding

class BottomAdapter(
    private var interestList: List<String>,
    var clickListener: OnInterestClickListener,
    ) :
    RecyclerView.Adapter<BottomAdapter.ViewHolder>() {
    private var isCalled = false
    /**
     * Starts at -1, meaning no row has been tapped yet.
     */
    var selectedPosition = -1
    /**
     * Holds the earlier value of selectedPosition. For example, tapping row 2 and then row 5
     * leaves 2 here and 5 in selectedPosition.
     */
    var lastSelectedPosition = -1
    private lateinit var animation: Animation


    interface OnInterestClickListener {
        fun onInterestClicked(interest: String)
    }

    inner class ViewHolder(private val itemBinding: ItemBottomBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(s: String){
            itemBinding.categoryTV.text = s
            itemBinding.editMessageLL.setOnClickListener {
                // The listener runs before the selection indexes change.
                clickListener.onInterestClicked(s)
                // Remember the previous selection and refresh both rows
                lastSelectedPosition = selectedPosition
                selectedPosition = absoluteAdapterPosition
                notifyItemChanged(lastSelectedPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            interestList[position]
        )
    }

    override fun getItemCount(): Int {
        return interestList.size
    }
}
