/*
 * Shows just the boxes of the payout mode passed in, prefills them from earlier details of that
 * same mode, and on Save posts them with the access token. Filling and posting both walk the
 * modeFields list, so each box travels under its PayoutDetails property's name. The server's
 * answer, read back as PayoutDetails, becomes the result before the form closes.
 */
package com.obvalin.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.obvalin.R
import com.obvalin.appdata.Dependencies
import com.obvalin.model.PayoutDetails
import com.obvalin.retrofit2.APIError
import com.obvalin.retrofit2.CommonParams
import com.obvalin.retrofit2.CommonResponse
import com.obvalin.retrofit2.ResponseResolver
import com.obvalin.retrofit2.RestClient

/** The form of one payout_mode: saves its details on the server and returns them as payment_details_data. */
class PayTmDetailsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm_details)
        // A missing or unknown mode such as 0 finds no entry, so orEmpty shows no box and Save
        // posts only the token and the mode.
        val payoutMode = intent.getIntExtra("payout_mode", 0)
        val fields = modeFields[payoutMode].orEmpty()
        // Details of another mode are dropped: if the form is opened for mode 3 with saved details
        // of mode 2, every box starts empty.
        val saved = intent.getParcelableExtra<PayoutDetails>("payment_details_data")?.takeIf { it.transferMode == payoutMode }
        for ((id, property) in fields) {
            findViewById<EditText>(id).apply {
                visibility = View.VISIBLE
                setText(saved?.let(property::get))
            }
        }
        findViewById<View>(R.id.btnSave).setOnClickListener {
            val params = CommonParams.Builder()
                    .add("access_token", Dependencies.getAccessToken(this))
                    .add("transferMode", payoutMode)
            // Each box posts under its property's name, e.g. etEmail as beneficiaryEmail, and the
            // builder turns its text into a string.
            for ((id, property) in fields) params.add(property.name, findViewById<EditText>(id).text)
            RestClient.getApiInterface(this).savePaytmDetails(params.build().map)
                    .enqueue(object : ResponseResolver<CommonResponse>(this, true, true) {
                        override fun success(commonResponse: CommonResponse?) {
                            setResult(RESULT_OK, Intent().putExtra("payment_details_data",
                                    commonResponse?.toResponseModel(PayoutDetails::class.java)))
                            finish()
                        }

                        // The resolver has already toasted the error, and the form stays open for
                        // another try.
                        override fun failure(error: APIError<*>?) {
                        }
                    })
        }
    }

    companion object {
        /** Each mode's boxes and the PayoutDetails properties they fill, as 1 UPI, 2 bank, 3 Paytm. */
        private val modeFields = mapOf(
                1 to listOf(R.id.etPhone to PayoutDetails::beneficiaryPhoneNo, R.id.etVpa to PayoutDetails::beneficiaryVPA),
                2 to listOf(R.id.etAccount to PayoutDetails::beneficiaryAccount, R.id.etPhone to PayoutDetails::beneficiaryPhoneNo,
                        R.id.etIfsc to PayoutDetails::beneficiaryIFSC),
                3 to listOf(R.id.etName to PayoutDetails::beneficiaryName, R.id.etPhone to PayoutDetails::beneficiaryPhoneNo,
                        R.id.etEmail to PayoutDetails::beneficiaryEmail))
    }
}
