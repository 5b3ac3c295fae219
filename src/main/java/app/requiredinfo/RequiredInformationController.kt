/*
 * Builds the form in code: a vertical layout inside a ScrollView, with a title and an input for
 * each item, then a submit button. Each input registers a closure in answers under the item's
 * name. submit runs the closures when clicked, so it reads what is on screen at that moment.
 */
package app.requiredinfo

import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import app.ad.DateRequiredInformation
import app.ad.NaturalNumberRequiredInformation
import app.ad.RequiredInformation
import app.ad.SingleSelectRequiredInformation
import app.dialog.DatePickerClickListener
import app.dialog.RequiredInfoCompletedAction
import app.dialog.RequiredInformationContext
import com.flashlight.bright.rl.ever.R
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import kotlinx.coroutines.launch

/**
 * The required-information form: one field per item the offer requires (a date picked in a
 * dialog, one choice of a set, or a whole number within its bounds). Submitting with every field
 * answered sends the answers (by item name) to the core JS and closes the form.
 */
class RequiredInformationController(
    private val activity: HyprMXRequiredInformationActivity,
    private val holder: RequiredInformationContext
) {
    /** Reads each item's answer; null while it is unanswered or invalid. */
    private val answers = LinkedHashMap<String, () -> String?>()

    fun onCreate() {
        val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        holder.requiredInformation.forEach { item ->
            form.addView(TextView(activity).apply { text = item.title })
            form.addView(field(item))
        }
        form.addView(Button(activity).apply {
            setText(R.string.hyprmx_submit)
            setOnClickListener { submit() }
        })
        activity.setContentView(ScrollView(activity).apply { addView(form) })
    }

    private fun field(item: RequiredInformation): View = when (item) {
        is DateRequiredInformation -> EditText(activity).apply {
            // Not focusable, so a tap opens the date picker instead of the keyboard; the picker
            // listener receives this field, and an empty field counts as unanswered.
            isFocusable = false
            setOnClickListener(DatePickerClickListener(activity, item, this))
            answers[item.name] = { text.toString().ifEmpty { null } }
        }
        is SingleSelectRequiredInformation -> RadioGroup(activity).apply {
            item.options.forEachIndexed { index, option ->
                addView(RadioButton(activity).apply {
                    // Ids start at 1 because checkedRadioButtonId is -1 when nothing is checked.
                    // With nothing checked, getOrNull(-2) gives null; option 0 has id 1 and maps
                    // back to index 0.
                    id = index + 1
                    text = option.label
                })
            }
            answers[item.name] = { item.options.getOrNull(checkedRadioButtonId - 1)?.value }
        }
        is NaturalNumberRequiredInformation -> EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = item.hint
            answers[item.name] = {
                text.toString().toIntOrNull()?.takeIf { it in item.min..item.max }?.toString().also {
                    error = if (it == null) item.invalidAnswerMessage else null
                }
            }
        }
        else -> EditText(activity).apply { answers[item.name] = { text.toString().ifEmpty { null } } }
    }

    /** Sends the answers once all are given; an unanswered form stays open. */
    fun submit() {
        // Every closure runs, so each invalid number field shows its error even when another field
        // is already unanswered.
        val values = answers.mapValues { it.value() }
        if (values.values.any { it == null }) return
        // !! cannot fail here, because the check above returns early on any null.
        val requiredInfo = values.mapValues { it.value!! }
        holder.launch { RequiredInfoCompletedAction(holder, requiredInfo)() }
        activity.finish()
    }
}
