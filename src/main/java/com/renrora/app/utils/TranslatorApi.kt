/*
 * Runs translation requests on a shared background pool and reports to one listener on the main
 * thread. execute signals the start and checks that three parameters were given. It then hands the
 * work to the executor, where translate builds the query URL, makes a blocking OkHttp call and
 * reads the translation field from the JSON reply. Any exception there is posted to onError: a
 * network failure, a non-2xx status or a missing field. The client and the pool live in the
 * companion, so all instances share them.
 */
package com.renrora.app.utils

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Translates one text through the translation server, off the main thread. The listener hears
 * onStartTranslation, then onCompleted with the translation or onError, all on the main thread.
 *
 * The server is read from the system property "renrora.translate.url" at each call; it answers
 * `GET <url>?q=<text>&from=<lang>&to=<lang>` with `{"translation": "<text>"}`.
 */
class TranslatorApi {

    interface OnTranslationCompleteListener {
        fun onStartTranslation()
        fun onCompleted(text: String)
        fun onError(e: Exception)
    }

    /**
     * The listener is read on the main thread when each result is delivered, so a listener set
     * after execute still receives that call's result.
     */
    private var listener: OnTranslationCompleteListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setOnTranslationCompleteListener(listener: OnTranslationCompleteListener) {
        this.listener = listener
    }

    /** params: the text, the language it is in, the language wanted (e.g. "es", "en"). */
    fun execute(vararg params: String) {
        // On the main thread this runs at once; elsewhere it is posted ahead of any result. Either
        // way onStartTranslation comes before onCompleted or onError.
        onMain { listener?.onStartTranslation() }
        if (params.size < 3) {
            val error = IllegalArgumentException("expected text, from and to, got ${params.size} values")
            mainHandler.post { listener?.onError(error) }
            return
        }
        val text = params[0]
        val from = params[1]
        val to = params[2]
        executor.execute {
            try {
                val translation = translate(text, from, to)
                mainHandler.post { listener?.onCompleted(translation) }
            } catch (e: Exception) {
                mainHandler.post { listener?.onError(e) }
            }
        }
    }

    private fun translate(text: String, from: String, to: String): String {
        // The property is read on every call, so a changed value applies to the next request.
        // addQueryParameter percent-encodes the text and language codes.
        val url = System.getProperty(URL_PROPERTY, DEFAULT_URL)!!.toHttpUrl().newBuilder()
            .addQueryParameter("q", text)
            .addQueryParameter("from", from)
            .addQueryParameter("to", to)
            .build()
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            // The body is read before the status check, so the failure message carries the
            // server's reply.
            if (!response.isSuccessful) {
                throw IOException("translation failed: HTTP ${response.code} $body")
            }
            return JSONObject(body).getString("translation")
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private const val URL_PROPERTY = "renrora.translate.url"
        private const val DEFAULT_URL = "https://translate.example/"

        private val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        /**
         * A cached pool starts a thread for each concurrent request and reuses idle ones; daemon
         * threads do not keep the JVM alive.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "translator").apply { isDaemon = true }
        }
    }
}
