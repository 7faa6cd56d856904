package com.obvalin.listener

import com.obvalin.model.PayoutDetails

/** Told of newly saved payout details. */
interface PayoutMethodListener {
    /**
     * PayoutActivity calls this only for an OK result of request 560 that carries details.
     */
    fun payoutMethod(payout: PayoutDetails)
}
