/*
 * Resends a chat request and handles its reply the way requestChatBotReply does, except that it
 * marks the fragment loading first, jumps to the new row without animation and logs no sent list.
 * The reply handling sits inside a second isSuccessful check that re-parses the kept body string,
 * so the JSON is parsed twice per call. The shared hidePB flag and the fragment lists change as
 * they do in requestChatBotReply.
 */
package com.renrora.app.ui.fragments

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

suspend fun retryChatBotRequest(fragment: ChatFragment, openAICall: ApiInterface, header: MutableMap<String, String>, jsonOb: JsonObject, jsonObject: JSONObject){
    // isLoading goes true before the call and false on both HTTP outcomes; if chatWithBotJson or
    // the parsing throws, nothing here resets it.
    fragment.isLoading = true
    val response = openAICall.chatWithBotJson(header, jsonOb)
    if (response.isSuccessful) {
        fragment.isLoading = false
        // The body can only be read once, so it is kept for the parsing below
        val responseBody = response.body()!!.string()
        val json = JSONObject(responseBody)
        val jsonParser = JsonParser().parse(json.toString())
        val responseData = Gson().fromJson(jsonParser, ChatBotModel::class.java)
        Timber.e("RESPONSEAPI12::$responseData")

        // The kept body string is parsed again here, and these values shadow the outer json and
        // responseData.
        if (response.isSuccessful) {
            fragment.isLoading = false
            val json = JSONObject(responseBody)
            val jsonParser = JsonParser().parse(json.toString())
            val responseData = Gson().fromJson(jsonParser, ChatBotModel::class.java)
            Timber.e("RESPONSEAPI12::$responseData")
            // The raw data value, as text, goes to newAIList and uploadList, while only its answer
            // field goes to openAIList, the chat row and speech.
            val answerText = json["data"]
            Timber.e("RESPONSEAPI::$json")
            if (responseData.success) {
                fragment.newAIList.add(answerText.toString() + " /n")
                val answer = responseData.data.answer
                fragment.openAIList.add(answer)
                fragment.suggestionList.clear()
                fragment.suggestionList = responseData.data.follow_on
                hidePB = true
                // Only message and sub_category_id vary; every bot row gets id 1, created_at 1 and
                // language_code "es".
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
                // Clearing the recycled pool drops cached row views, so the whole list is rebound
                // after notifyDataSetChanged.
                fragment._binding!!.chatRV.recycledViewPool.clear()
                fragment._binding!!.chatRV.scrollToPosition(fragment.chatList.size - 1)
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
    } else {
        // On an HTTP failure the status message is toasted and hidePB is set false, the opposite
        // of the value set whenever a body was parsed.
        Timber.e("DATATOOLARGE:::here")
        fragment.isLoading = false
        showToast(fragment.requireContext(), response.message())
        hidePB = false
    }
    Timber.e("SENTRESPONSE:::${fragment.newAIList}")

}
