// Stand-in for OtpTextView's listener (in.aabhasjindal.otptextview), which no registry serves
// here; only the two calls the app implements (OTPFragment).
package `in`.aabhasjindal.otptextview

interface OTPListener {
    /** The entered code changed. */
    fun onInteractionListener()

    /** All six digits are entered. */
    fun onOTPComplete(otp: String)
}
