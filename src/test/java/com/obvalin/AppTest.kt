/*
 * Robolectric tests that drive the payout and task screens end to end against an ApiServer on port
 * 8080. Retrofit posts its callbacks to the main looper, so the helpers idle that looper in a
 * polling loop until the screen reaches the expected state. saveForm plays the round trip to the
 * payout form by hand: it builds the form from the intent that PayoutActivity started, saves it,
 * and hands the form's result back.
 */
package com.obvalin

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obvalin.activities.PayTmDetailsActivity
import com.obvalin.activities.PayoutActivity
import com.obvalin.activities.TaskDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * JUnit makes a fresh AppTest for each test, so each test gets its own server, and stopServer
     * frees the port afterwards.
     */
    private var server = ApiServer(8080)

    @After
    fun stopServer() = server.stop()

    private fun waitUntil(done: () -> Boolean) {
        // 200 rounds with 25 ms pauses give about five seconds before the wait gives up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("the screen did not change")
    }

    /**
     * True once the loader is gone; with no dialog at all, null is not a ProgressDialog, so this
     * also holds.
     */
    private fun answered() = ShadowDialog.getLatestDialog().let { it !is ProgressDialog || !it.isShowing }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun openPayouts() = Robolectric.buildActivity(PayoutActivity::class.java).setup().get().also { waitUntil(::answered) }

    private fun saveForm(payouts: PayoutActivity, vararg fields: Pair<Int, String>) {
        val started = shadowOf(payouts).nextStartedActivityForResult
        assertEquals(560, started.requestCode)
        val form = Robolectric.buildActivity(PayTmDetailsActivity::class.java, started.intent).setup().get()
        for ((id, value) in fields) form.findViewById<EditText>(id).setText(value)
        form.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { form.isFinishing }
        // Hands the form's result code and intent to PayoutActivity's onActivityResult under the
        // request code the form was started with.
        shadowOf(payouts).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun paytmDetailsAreSavedShownAndDeleted() {
        var payouts = openPayouts()
        payouts.findViewById<View>(R.id.rbPaytm).performClick()
        saveForm(payouts, R.id.etName to "Asha", R.id.etPhone to "98765", R.id.etEmail to "asha@mail.in")
        assertEquals("asha@mail.in", text(payouts, R.id.tvPaytmInfo1))
        assertEquals(View.GONE, payouts.findViewById<View>(R.id.tvPaytmInfo2).visibility)

        payouts.findViewById<View>(R.id.btnPaytmChange).performClick()
        // Only the email is cleared; name and phone reach the server because the form prefilled
        // them from the Paytm details it was given.
        saveForm(payouts, R.id.etEmail to "")
        assertEquals("Asha", text(payouts, R.id.tvPaytmInfo1))
        assertEquals(View.VISIBLE, payouts.findViewById<View>(R.id.tvPaytmInfo2).visibility)

        // A new PayoutActivity holds no saved state, so the phone number it shows must come from
        // the account the server kept.
        payouts = openPayouts()
        assertEquals("98765", text(payouts, R.id.tvPaytmInfo2))
        payouts.findViewById<View>(R.id.btnPaytmDelete).performClick()
        waitUntil { payouts.findViewById<View>(R.id.vPaytmUnderLay).visibility == View.GONE }
    }

    @Test
    fun taskStatusMovesAndIsRetried() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity::class.java).putExtra("task_id", "7")
        val task = Robolectric.buildActivity(TaskDetailsActivity::class.java, intent).setup().get()
        assertFalse(task.findViewById<View>(R.id.btnNegative).isEnabled)
        task.findViewById<View>(R.id.btnPositive).performClick()
        waitUntil { text(task, R.id.tvStatus) == "Started" }

        server.stop()
        task.findViewById<View>(R.id.btnPositive).performClick()
        // ProgressDialog is itself an AlertDialog, so it is excluded in order to wait for the
        // failure dialog rather than the loader.
        waitUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !is ProgressDialog } }
        assertEquals("Started", text(task, R.id.tvStatus))
        // The new server takes the same port, and the reassignment lets stopServer stop it.
        server = ApiServer(8080)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { text(task, R.id.tvStatus) == "Arrived" }
    }
}
