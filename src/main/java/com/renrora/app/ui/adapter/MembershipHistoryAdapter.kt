/*
 * Lists a user's past plans from a list of PlanData, one row per entry in list order. Each row
 * shows a title built from plan_duration, price text chosen by matching plan_duration to fixed
 * strings, an Active or Expired status and the creation date. The list is given at construction
 * and only read by position.
 */
package com.renrora.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renrora.app.R
import com.renrora.app.databinding.ItemMembershipHistoryBinding
import com.renrora.app.models.PlanData
import com.renrora.app.utils.unixToDate

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MembershipHistoryAdapter(private var planList: List<PlanData>): RecyclerView.Adapter<MembershipHistoryAdapter.ViewHolder>() {

    private var animation: Animation? = null

    var selectedPosition = -1
    var lastSelectedPosition = -1

    inner class ViewHolder(private val itemBinding : ItemMembershipHistoryBinding):RecyclerView.ViewHolder(itemBinding.root){
        /**
         * Runs once per created holder, so the bounce plays on inflation and not on rebinds.
         */
        init {
            val anim= AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.anim_bounce)
            itemBinding.root.startAnimation(anim)
        }
        fun bind(data: PlanData){
            // The title joins plan_duration, a space and the monthly_subscription string, e.g.
            // "3Monthly" followed by that text.
            itemBinding.subscriptionHeaderTv.text=data.plan_duration+" "+itemBinding.subscriptionHeaderTv.context.getString(R.string.monthly_subscription)
            itemBinding.subscDesriptionTV.text=data.plan_duration
            // Only the exact strings "1Monthly", "3Monthly" and "12Monthly" set prices; any other
            // value leaves both price fields showing whatever the view last held.
            when(data.plan_duration){
                "1Monthly"->{
                      itemBinding.totalPriceTV.text="12.99"
                    itemBinding.monthlyPrice.text=" monthly"

                 }

                "3Monthly"->{
                     itemBinding.totalPriceTV.text="29.99"
                    itemBinding.monthlyPrice.text="9.99 monthly"
                 }

                "12Monthly"->{
                     itemBinding.totalPriceTV.text="84.99"
                    itemBinding.monthlyPrice.text="6.99 monthly"
                 }

              }

            // Only the exact string "1" counts as active; anything else, including an empty
            // string, shows Expired in red.
            if(data.active=="1"){
                itemBinding.statusTV.text="Active"
                itemBinding.statusTV.setTextColor(ContextCompat.getColor(itemBinding.statusTV.context,R.color.green_btn))
            }else{

                itemBinding.statusTV.text="Expired"
                itemBinding.statusTV.setTextColor(ContextCompat.getColor(itemBinding.statusTV.context,R.color.red_app))
            }
            // created is parsed with toLong, so a non-numeric value throws NumberFormatException
            // here.
            itemBinding.dateTV.text=unixToDate(data.created.toLong())


            animation= AnimationUtils.loadAnimation(itemBinding.rootRL.context, R.anim.anim_bounce)
        }

    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMembershipHistoryBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes planList directly, so row n shows planList[n].
        holder.bind(planList[position])
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    /**
     * Rounds up to one decimal place, e.g. 2.01 -> 2.1 and 9.91 -> 10.0. "#.#" drops a trailing
     * zero, so 9.91 formats as "10". The point is the separator in every locale, as toDouble reads.
     */
    fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT))
        df.roundingMode = RoundingMode.CEILING
        return df.format(number).toDouble()
    }
}
