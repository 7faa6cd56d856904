package com.obvalin.listener

/** Told when the saved payout account has been deleted. */
interface OnPayoutDelete {
    /**
     * PayoutActivity answers only with a short toast.
     */
    fun onPayoutDelete()
}
