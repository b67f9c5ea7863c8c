// Stand-in for OtpTextView (in.aabhasjindal.otptextview), which no registry serves here; only the
// members the app calls (OTPFragment, FragmentOTPBinding): one digits-only field of six digits.
// It reads no custom layout attributes.
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A field that takes up to six typed digits. The listener hears onInteractionListener on every
 * change and onOTPComplete once six digits are in.
 */
class OtpTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var otpListener: OTPListener? = null

    private val input: EditText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        isSingleLine = true
        filters = arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                val typed = source.subSequence(start, end)
                if (typed.all { it.isDigit() }) null else typed.filter { it.isDigit() }
            },
            InputFilter.LengthFilter(LENGTH)
        )
    }

    /** The digits entered so far. */
    val otp: String?
        get() = input.text?.toString()

    init {
        addView(
            input,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val listener = otpListener ?: return
                listener.onInteractionListener()
                val text = s?.toString() ?: return
                if (text.length == LENGTH) listener.onOTPComplete(text)
            }
        })
    }

    fun setOtpListener(listener: OTPListener) {
        otpListener = listener
    }

    /** Replaces the entered digits ("" clears them). */
    fun setOTP(otp: String) {
        input.setText(otp)
        input.setSelection(input.length())
    }

    private companion object {
        const val LENGTH = 6
    }
}
