/*
 * Holds one chat message with its language, sender type, room and optional translation, plus
 * changeable bookmark, visibility, sound and translation-display state.
 */
package com.renrora.app.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatData(
    var bookmark_status: Int = 2,
    val created_at: Int,
    val id: Int,
    val language_code: String,
    val message: String,
    val room_no: String? = "",
    val sender_type: Int,
    var translated_message: String? = "",
    var sub_category_id: String,
    var isVisible: Boolean,
    var isSoundOn: Boolean = true,
    var isTranslateVisible: Boolean = false

) : Parcelable
