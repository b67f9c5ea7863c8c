/*
 * Shows interest chips and keeps one selected, marked by a blue stroke and black text, while the
 * others get the default stroke and grey text. A tap plays a bounce, then after 130 ms reports the
 * interest and moves the selection, redrawing only the old and new rows. The selection lives in
 * adapter fields shared by all holders. The preselected interest is turned into a position once,
 * when the first holder is created.
 */
package com.renrora.app.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.R
import com.renrora.app.databinding.ItemInterestBinding
import timber.log.Timber

class InterestsAdapter(
    private var interestList: MutableList<String>,
    var clickListener: OnInterestClickListener, var interestSelected: String
) : RecyclerView.Adapter<InterestsAdapter.ViewHolder>() {
    /**
     * Shared by all holders and reloaded on every bind, so a tap cancels and starts whichever
     * animation was loaded last.
     */
    private var animation: Animation? = null
    /**
     * -1 means no row is highlighted; it stays -1 when the preselected interest is not in the
     * list.
     */
    var selectedPosition = -1
    var lastSelectedPosition = -1
    private var isCalled = false

    inner class ViewHolder(private val itemBinding: ItemInterestBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(s: String) {
            animation =
                AnimationUtils.loadAnimation(itemBinding.interestLL.context, R.anim.anim_bounce)

            itemBinding.interestTv.text = s
            itemBinding.root.setOnClickListener {
                animation?.cancel()
                it.startAnimation(animation)
                // Selection is updated shortly after the bounce animation starts
                Handler(Looper.getMainLooper()).postDelayed({
                    clickListener.onInterestClicked(s)

                    // Example: with row 2 selected, tapping row 5 sets last to 2 and selected to
                    // 5, so row 2 rebinds grey and row 5 blue. Tapping the selected row redraws
                    // that same row twice.
                    this@InterestsAdapter.lastSelectedPosition = selectedPosition
                    this@InterestsAdapter.selectedPosition = absoluteAdapterPosition
                    this@InterestsAdapter.notifyItemChanged(lastSelectedPosition)
                    this@InterestsAdapter.notifyItemChanged(selectedPosition)
                }, 130)

            }


            if (selectedPosition == absoluteAdapterPosition) {
                (itemBinding.interestLL.background as GradientDrawable).apply {
                    // mutate() gives this view its own drawable state, so the stroke change does
                    // not spread to other views sharing the background.
                    mutate()
                    setStroke(3, itemBinding.interestLL.context.resources.getColor(R.color.blue_app))
                }
                itemBinding.interestTv.setTextColor(itemBinding.interestTv.context.getColor(R.color.black))
            } else {
                (itemBinding.interestLL.background as GradientDrawable).apply {
                    mutate()
                    setStroke(
                        3,
                        itemBinding.interestLL.context.resources.getColor(R.color.et_stroke)
                    )
                }
                itemBinding.interestTv.setTextColor(itemBinding.interestTv.context.getColor(R.color.grey_text))
            }
        }

        init {
            // The preselected interest is resolved only once, by the first holder created
            if (interestSelected.isNotEmpty() && !isCalled) {
                // indexOf returns the first match, or -1 when the interest is absent.
                selectedPosition = interestList.indexOf(interestSelected)
                Timber.e("SELECTED_POS:::$selectedPosition")
                isCalled = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemInterestBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(interestList[position])
    }

    override fun getItemCount(): Int {
        return interestList.size
    }

    interface OnInterestClickListener {
        fun onInterestClicked(interest: String)
    }
}
