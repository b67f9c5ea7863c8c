/*
 * Draws a waveform as a list of bars, one per Int in waveList. Each positive value becomes the
 * bar's height in pixels, with a fixed width of 5 pixels. For example, 40 gives a 5 by 40 pixel
 * bar. The list is set only at construction.
 */
package com.renrora.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.databinding.ItemWaveBinding
import timber.log.Timber

class WaveAdapter(
    private var waveList: List<Int>
) : RecyclerView.Adapter<WaveAdapter.ViewHolder>() {

    inner class ViewHolder(private val itemBinding: ItemWaveBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(waveData:Int){
            // For zero or negative values the layout params are left unchanged. The bar then keeps
            // its inflated size or the size from an earlier bind of this recycled holder.
            if (waveData>0) {
                Timber.e("WAVEDATA:::" + waveData)
                val params = itemBinding.waveView0.layoutParams
                params.height = waveData
                params.width = 5
                // The params must be assigned back so the view requests a new layout with the
                // changed size.
                itemBinding.waveView0.layoutParams = params
            }
            itemBinding.waveView0.visibility = View.VISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemWaveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(waveList[position])
    }

    override fun getItemCount(): Int {
        return waveList.size
    }


}
