/*
 * Hosts the payout methods fragment, passes the details that a finished payout form returns to the
 * last registered listener, and toasts when an account is deleted.
 */
package com.obvalin.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.obvalin.fragment.PayTmMethodsFragment
import com.obvalin.listener.OnPayoutDelete
import com.obvalin.listener.PayoutMethodListener
import com.obvalin.model.PayoutDetails

/** The launcher: shows the payout methods and hands them the details that PayTmDetailsActivity saved. */
class PayoutActivity : Activity(), OnPayoutDelete {
    private var payoutMethodListener: PayoutMethodListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, PayTmMethodsFragment.newInstance()).commit()
        }
    }

    fun OnPaymentMethodChangeListener(listener: PayoutMethodListener) {
        // Only one listener is kept; registering again replaces the earlier one.
        payoutMethodListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled form are ignored, and with no listener registered
        // the returned details are dropped.
        if (requestCode == 560 && resultCode == RESULT_OK) {
            data?.getParcelableExtra<PayoutDetails>("payment_details_data")?.let { payoutMethodListener?.payoutMethod(it) }
        }
    }

    override fun onPayoutDelete() {
        Toast.makeText(this, "Payout method deleted", Toast.LENGTH_SHORT).show()
    }
}
