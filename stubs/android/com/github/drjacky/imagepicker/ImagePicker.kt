// Stand-in for ImagePicker (com.github.Drjacky:ImagePicker), which no registry serves here; only
// the members the app calls (EditProfileFragment). It offers no camera and no cropping: the intent
// it hands on picks an image through the system's picker, which answers RESULT_OK with the
// image's Uri as the result's data.
package com.github.drjacky.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker private constructor() {

    class Builder internal constructor() {
        /** Accepted for the callers' sake; the picker offers the gallery only. */
        fun bothCameraGallery(): Builder = this

        /** Accepted for the callers' sake; the picked image is not cropped. */
        fun crop(): Builder = this

        /** Hands on, through onResult, an intent that picks one image. */
        fun createIntentFromDialog(onResult: (Intent) -> Unit) {
            // This stub calls onResult at once, with no choice shown; the library first shows a
            // dialog to pick camera or gallery.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            onResult(intent)
        }
    }

    companion object {
        /** The result code of a failed pick. */
        const val RESULT_ERROR = 64

        @JvmStatic
        fun with(@Suppress("UNUSED_PARAMETER") activity: Activity): Builder = Builder()

        /** The message for a failed pick. */
        @JvmStatic
        fun getError(@Suppress("UNUSED_PARAMETER") data: Intent?): String = "The image could not be picked."
    }
}
