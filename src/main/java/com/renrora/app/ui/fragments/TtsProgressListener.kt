/*
 * Mirrors text-to-speech progress in a ChatFragment. The speaker icon is tinted black when an
 * utterance starts and grey when it ends, and every message's isSoundOn flag is recomputed so only
 * the one at lastSoundPos is false before the whole list is refreshed. Each callback posts its
 * work with runOnUiThread, and requireActivity throws if the fragment is no longer attached.
 */
package com.renrora.app.ui.fragments

import android.speech.tts.UtteranceProgressListener
import androidx.core.content.ContextCompat
import com.renrora.app.R
import timber.log.Timber

class TtsProgressListener(private val fragment: ChatFragment) :
    UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) = fragment.requireActivity().runOnUiThread {
        // Highlight the speaker icon while speaking; the engine calls from its own thread
        Timber.e("TTS::: onStart")
        // With speakIv null the safe call skips the whole statement, including the !! in its
        // argument.
        fragment.speakIv?.setColorFilter(
            ContextCompat.getColor(fragment.speakIv!!.context, R.color.black),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        // Only the message at lastSoundPos gets isSoundOn false; with 4 messages and lastSoundPos 2
        // the flags become true, true, false, true.
        fragment.chatList.forEachIndexed { index, data ->
            if (index == fragment.lastSoundPos) {
                Timber.e("FOREACH:: SIZE::" + index)
                data.isSoundOn = false
            } else {
                data.isSoundOn = true
                Timber.e("FOREACH:  ELSE: SIZE::" + index)
            }
        }
        fragment._binding!!.chatRV.adapter!!.notifyDataSetChanged()

    }

    override fun onDone(utteranceId: String?) = fragment.requireActivity().runOnUiThread {
        // Reset the speaker icon when speech is done

        Timber.e("TTS::: onDone")
        // speakPosition must be a valid chatList index; the loop below then overwrites this flag,
        // so the outcome depends only on lastSoundPos.
        fragment.chatList[fragment.speakPosition].isSoundOn = true
        fragment.speakIv?.setColorFilter(
            ContextCompat.getColor(fragment.speakIv!!.context, R.color.grey),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        fragment.chatList.forEachIndexed { index, data ->
            if (index == fragment.lastSoundPos) {
                Timber.e("FOREACH:: SIZE::" + index)
                data.isSoundOn = false
            } else {
                data.isSoundOn = true
                Timber.e("FOREACH:  ELSE: SIZE::" + index)
            }
        }
        fragment._binding!!.chatRV.adapter!!.notifyDataSetChanged()

    }

    /**
     * Only the flag changes here; the icon tint stays and the adapter is not notified, so the row
     * shows the change on the next refresh.
     */
    override fun onError(utteranceId: String?) = fragment.requireActivity().runOnUiThread {
        fragment.chatList[fragment.speakPosition].isSoundOn = true

        Timber.e("TTS::: onError")
    }
}
