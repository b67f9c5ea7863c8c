/*
 * Posts one chat request through chatWithBotJson and, when the HTTP call succeeds, parses the body
 * both as an org.json JSONObject and through Gson into ChatBotModel. A reply with success true is
 * pushed into several fragment lists, shown as a new chat row and spoken through textToSpeech,
 * while success false shows the server message. The companion flag hidePB is set true whenever a
 * body was parsed and false when the HTTP call fails.
 */
package com.renrora.app.ui.fragments

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renrora.app.interfaces.ApiInterface
import com.renrora.app.models.ChatBotModel
import com.renrora.app.models.ChatData
import com.renrora.app.models.requestModel.Text
import com.renrora.app.ui.fragments.ChatFragment.Companion.hidePB
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showToast
import org.json.JSONObject
import timber.log.Timber

/**
 * Sends one chat request and, on a successful reply, appends the answer to the chat and reads it
 * aloud. sentList is used only for logging.
 */
suspend fun requestChatBotReply(sentList: MutableList<Text>, openAICall: ApiInterface, header: MutableMap<String, String>, jsonOb: JsonObject, fragment: ChatFragment, jsonObject: JSONObject){
    val sentText = TextUtils.join(", ", sentList)
    val response = openAICall.chatWithBotJson(header, jsonOb)
    if (response.isSuccessful) {
        fragment.isLoading = false
        // A null body throws here through !!, and a body that is not a JSON object makes the
        // JSONObject constructor throw; nothing in this function catches either.
        val responseBody = response.body()!!.string()
        val json = JSONObject(responseBody)
        val jsonParser = JsonParser().parse(json.toString())
        val responseData = Gson().fromJson(jsonParser, ChatBotModel::class.java)
        Timber.e("RESPONSE API12::${responseData}")
        // data is read raw, so newAIList and uploadList receive the whole data value as text,
        // while openAIList and the chat row get only its answer field.
        val answerText = json["data"]
        Timber.e("RESPONSE API::${json}")
        if (responseData.success) {
            fragment.newAIList.add(answerText.toString() + " /n")
            val answer = responseData.data.answer
            fragment.openAIList.add(answer)
            fragment.suggestionList.clear()
            // clear empties the old list object before the field is pointed at follow_on, which
            // matters to any other holder of that old list.
            fragment.suggestionList = responseData.data.follow_on
            hidePB = true
            val chatData = ChatData(
                bookmark_status = 2,
                created_at = 1,
                id = 1,
                language_code = "es",
                message = answer,
                room_no = "",
                sender_type = 1,
                translated_message = "",
                sub_category_id = fragment.subId,
                isVisible = true
            )
            fragment.chatList.add(chatData)
            fragment.role = "system"
            fragment.uploadList.add(Text(answerText.toString(), fragment.role))
            fragment.aiChatList.add(jsonObject)
            fragment._binding!!.chatRV.recycledViewPool.clear()
            // The index is at least 0 because a row was just added; with 5 rows it scrolls to
            // position 4.
            fragment._binding!!.chatRV.smoothScrollToPosition(fragment.chatList.size - 1)
            fragment.chatList[fragment.chatList.size - 1].isVisible = true

            fragment._binding!!.chatRV.adapter?.notifyDataSetChanged()
            fragment.textToSpeech(answer)

        } else {
            if (!responseData.success) {
                hidePB = true
                showAlert(fragment.requireActivity(), responseData.message)
            } else {
                hidePB = true
            }
        }
    } else {
        Timber.e("DATATOOLARGE:::here")
        fragment.isLoading = false
        showToast(fragment.requireContext(), response.message())
        hidePB = false
    }
    Timber.e("SENT RESPONSE:::${fragment.newAIList}")
    Timber.e("SENT RESPONSE:::$sentText")
}
