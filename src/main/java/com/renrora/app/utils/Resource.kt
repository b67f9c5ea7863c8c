/*
 * Wraps the outcome of a request in one of three subclasses, so screens can branch with a when
 * over the sealed type. Each subclass passes its arguments straight up to the shared constructor.
 */
package com.renrora.app.utils

/**
 * Result of one request. Success carries the body; Error carries a message and, when the server
 * answered, its HTTP code in responseCode (0 when no answer could be read); Loading carries nothing.
 * The properties are plain vals, so `data` smart-casts after a null check.
 */
sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val responseCode: Int? = null
) {
    class Success<T>(data: T) : Resource<T>(data)

    class Error<T>(message: String, data: T? = null, responseCode: Int? = null) :
        Resource<T>(data, message, responseCode)

    class Loading<T> : Resource<T>()
}
