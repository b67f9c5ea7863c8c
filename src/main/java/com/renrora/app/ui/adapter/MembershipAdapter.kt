/*
 * Shows a fixed set of subscription plan cards, taking each card's title and price text from its
 * adapter position rather than from data. A click bounces the card, then after 400 ms moves the
 * selection, rebinds the old and new cards, and reports the position to planListener. bind reads
 * selectedPosition to give only the selected card a blue outline, so all selection state lives in
 * the adapter's two position fields.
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
import com.renrora.app.databinding.ItemSubscriptionBinding

class MembershipAdapter(var planListener:OnPlanClickListener): RecyclerView.Adapter<MembershipAdapter.ViewHolder>() {

    private var animation: Animation? = null

    /**
     * -1 means no card is selected, so every card gets a transparent outline until the first
     * click.
     */
    var selectedPosition = -1
    /**
     * Kept only so the click handler can rebind the card that loses the outline; it is -1 on the
     * first click.
     */
    var lastSelectedPosition = -1

    inner class ViewHolder(private val itemBinding : ItemSubscriptionBinding):RecyclerView.ViewHolder(itemBinding.root){
        /**
         * init runs once per created holder, so the bounce plays when a card is first inflated,
         * not on every rebind.
         */
        init {
            val anim= AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.anim_bounce)
            itemBinding.root.startAnimation(anim)
        }
        fun bind(){
            // animation belongs to the adapter, so each bind replaces it and a click plays the
            // most recently loaded one.
            animation= AnimationUtils.loadAnimation(itemBinding.rootRL.context, R.anim.anim_bounce)
            // Position picks the plan text, e.g. position 1 shows "3 Month Subscription" with
            // "29.99" and "$9.99 monthly".
            when(absoluteAdapterPosition){
                0->{
                    itemBinding.subscriptionHeaderTv.text="Monthly Subscription"
                    itemBinding.totalPriceTV.text="12.99"
                    itemBinding.perMonthPriceTv.text="month"


                }
                1->{
                    itemBinding.subscriptionHeaderTv.text="3 Month Subscription"
                    itemBinding.totalPriceTV.text="29.99"
                    itemBinding.perMonthPriceTv.text="$9.99 monthly"


                }
                2->{
                    itemBinding.subscriptionHeaderTv.text="12 Month Subscription"
                    itemBinding.totalPriceTV.text="84.99"
                    itemBinding.perMonthPriceTv.text="$6.99 monthly"


                }
                3->{
                    itemBinding.subscriptionHeaderTv.text="Life time Subscription"
                    itemBinding.totalPriceTV.text="149.99"
                    itemBinding.perMonthPriceTv.text="6.99 monthly"


                }

            }


            // Example: card 0 is selected and card 2 is clicked; 400 ms later lastSelectedPosition
            // is 0 and selectedPosition is 2, both are rebound so 0 turns transparent and 2 turns
            // blue, and the listener gets 2.
            itemBinding.root.setOnClickListener {
                // Cancelling first restarts the bounce when a card is clicked again while it is
                // still playing.
                animation?.cancel()
                it.startAnimation(animation)
                Handler(Looper.getMainLooper()).postDelayed({
                    lastSelectedPosition = selectedPosition
                    // absoluteAdapterPosition is read when the delayed task runs, not at click
                    // time.
                    selectedPosition = absoluteAdapterPosition

                    notifyItemChanged(lastSelectedPosition)
                    notifyItemChanged(selectedPosition)
                    planListener.onPlanClicked(absoluteAdapterPosition)
                }, 400)

            }
            if (selectedPosition == absoluteAdapterPosition) {
                val unwrappedDrawable = itemBinding.rootRL.background
                // The cast requires rootRL's background to be a GradientDrawable; any other
                // drawable throws ClassCastException.
                val wrappedDrawable = unwrappedDrawable as GradientDrawable



                // mutate gives this view its own drawable state, so the stroke change does not
                // spread to other views that share the same background resource.
                wrappedDrawable.mutate()
                // setStroke takes its width in pixels, so the outline is 3 px on every screen
                // density.
                wrappedDrawable.setStroke(3, itemBinding.rootRL.context.resources.getColor(R.color.blue_app))


            } else {
                val unwrappedDrawable = itemBinding.rootRL.background
                val wrappedDrawable = unwrappedDrawable as GradientDrawable
                wrappedDrawable.mutate()
                // A transparent stroke of the same width hides the outline and keeps the same
                // width as the selected card's.
                wrappedDrawable.setStroke(3, itemBinding.rootRL.context.resources.getColor(android.R.color.transparent))

            }


        }

    }


    /**
     * Called on the main thread 400 ms after a click, with the clicked card's position.
     */
    interface OnPlanClickListener{
        fun onPlanClicked(absoluteAdapterPosition: Int)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=ItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        return 3
    }
}
