// Stand-in for konaire's numeric keyboard, which no registry serves: only what this app uses
// (SmsActivity finds it in its layout).
package com.konaire.numerickeyboard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Keys 0-9 and a delete key in four rows. A key types into the text field that the layout names
 * with android:labelFor (looked up when the key is pressed, so the field may come later in the
 * layout): a digit is appended, within the field's own length filter, and delete removes the
 * last character.
 */
class NumericKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", DELETE))
            .forEach { keys ->
                val row = LinearLayout(context)
                keys.forEach { row.addView(makeKey(it), LayoutParams(0, keyHeight(), 1f)) }
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
    }

    private fun keyHeight() = (56 * resources.displayMetrics.density).toInt()

    private fun makeKey(key: String) = TextView(context).apply {
        text = key
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        if (key.isEmpty()) return@apply
        if (key == DELETE) contentDescription = "delete"
        val background = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, background, true)
        setBackgroundResource(background.resourceId)
        setOnClickListener { press(key) }
    }

    private fun press(key: String) {
        val field = rootView.findViewById<TextView>(labelFor) ?: return
        if (key == DELETE) {
            field.editableText?.let { if (it.isNotEmpty()) it.delete(it.length - 1, it.length) }
        } else {
            field.append(key)
        }
        if (field is EditText) field.setSelection(field.length())
    }

    private companion object {
        const val DELETE = "\u232B"
    }
}
