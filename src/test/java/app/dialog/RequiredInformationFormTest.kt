/*
 * Robolectric test of the form the core asks for before an offer. It starts the SDK with an answer
 * whose fullscreen offer lists a date, a single choice and a bounded number. It then builds the
 * form activity the SDK started, fills in its fields and checks the validation of the number.
 * Finally it checks that the answers reach the core's presentation controller and that the offer
 * screen follows. The server and controller come from startSdkAnswering and are released in
 * tearDown.
 */
package app.dialog

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.ScrollView
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import presentation.js
import presentation.startSdkAnswering

/** The required-information form the core JS asks for before an offer, from the SDK's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequiredInformationFormTest {
    /**
     * Robolectric creates a fresh test instance per test method, so storing the application here
     * is enough.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by the test from startSdkAnswering's pair; tearDown fails if a test never sets it.
     */
    private lateinit var server: StandInAdServer
    private lateinit var core: HyprMXController

    @After
    fun tearDown() {
        // The controller is stopped before its server is closed.
        stopSdk()
        server.close()
    }

    @Test
    fun answersOfTheFormReachTheCoreWhichThenShowsTheOffer() {
        // Returns the server and the started controller as a pair. The required_info entries
        // declare the three fields, each with a Type, Name and Title, a bounded age and two
        // labelled choices.
        startSdkAnswering("""{"placements": [{"id": 3, "name": "Form", "type": "rewarded"}], "offers": {"Form": 1},
            "fullscreen": {"Form": {"offer": {"id": "o9", "type": "web"}, "required_info": [
              {"Type": "Date", "Name": "birthday", "Title": "Birthday"},
              {"Type": "SingleSelectSet", "Name": "color", "Title": "Color", "Values": [{"Label": "Red", "Value": "r"}, {"Label": "Blue", "Value": "b"}]},
              {"Type": "NaturalNumber", "Name": "age", "Title": "Age", "min": 13, "max": 99}]}}}""").let { server = it.first; core = it.second }
        core.showAd("Form")
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The form is built from the intent the SDK recorded, as the real activity would be
        // started from it.
        val form = Robolectric.buildActivity(HyprMXRequiredInformationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The form is a ScrollView holding one layout whose children are the fields in order.
        val layout = (form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ScrollView).getChildAt(0) as ViewGroup
        val fields = (0 until layout.childCount).map { layout.getChildAt(it) }
        // The date comes first and the age last in required_info, so the first and last EditText
        // are those two fields.
        val date = fields.filterIsInstance<EditText>().first()
        val age = fields.filterIsInstance<EditText>().last()

        // Clicking the date field opens a date picker titled with the entry's Title.
        date.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals("Birthday", shadowOf(picker).title.toString())
        // Months are zero-based, so (2000, 0, 5) is shown as "2000-01-05".
        picker.updateDate(2000, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picker's result reaches the field through the main looper, which is paused.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2000-01-05", date.text.toString())
        fields.filterIsInstance<RadioGroup>().single().getChildAt(1).performClick()

        // 12 is below the min of 13, so submit sets an error on the field and leaves the form
        // open.
        age.setText("12")
        val submit = fields.filterIsInstance<Button>().single()
        submit.performClick()
        assertEquals("Please enter a number between 13 and 99.", age.error)
        assertFalse(form.isFinishing)
        age.setText("30")
        submit.performClick()
        // With a valid age, submit finishes the form, and the SDK then starts the offer viewer.
        assertTrue(form.isFinishing)

        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HyprMXOfferViewerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val answers = JSONObject(core.js("JSON.stringify(HYPRPresentationController.requiredInfo)") as String)
        // The answers are keyed by each field's Name and hold the chosen Value, not the Label.
        assertEquals(mapOf("birthday" to "2000-01-05", "color" to "b", "age" to "30"), answers.keys().asSequence().associateWith { answers.getString(it) })
    }
}
