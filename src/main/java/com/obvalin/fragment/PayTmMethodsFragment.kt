/*
 * Shows which payout method (UPI, bank account or Paytm) the user has saved and lets them pick,
 * change or delete it. When the view is created, it binds the widgets, registers with the hosting
 * PayoutActivity, and fetches the saved details; both the success and failure paths end in
 * setData, which installs the checkbox listeners and shows the matching section if details exist.
 * Modes are the integers 1 (UPI), 2 (bank) and 3 (Paytm), used alike by selectedMode, the
 * "payout_mode" extra and setUnderLayVisibility. Picking or changing a method opens
 * PayTmDetailsActivity for result with request code 560; new details arrive through payoutMethod,
 * and a successful delete clears all state and notifies the host.
 */
package com.obvalin.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.obvalin.R
import com.obvalin.activities.PayTmDetailsActivity
import com.obvalin.activities.PayoutActivity
import com.obvalin.appdata.Dependencies
import com.obvalin.listener.OnPayoutDelete
import com.obvalin.listener.PayoutMethodListener
import com.obvalin.model.PayoutDetails
import com.obvalin.retrofit2.APIError
import com.obvalin.retrofit2.CommonParams
import com.obvalin.retrofit2.CommonResponse
import com.obvalin.retrofit2.ResponseResolver
import com.obvalin.retrofit2.RestClient
import com.obvalin.structure.BaseFragmentX
import com.obvalin.utility.Transition
import com.obvalin.utility.Utils

class PayTmMethodsFragment : BaseFragmentX(), PayoutMethodListener {

    lateinit var cbUpi: CheckBox

    lateinit var cbBankDetails: CheckBox

    lateinit var cbPaytm: CheckBox

    /**
     * Assigned only when activity is non-null in onCreateView; as a lateinit, reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var onPayoutDelete : OnPayoutDelete

    lateinit var vUpiUnderLay: LinearLayout

    lateinit var vBankDetailsUnderLay: LinearLayout

    lateinit var vPaytmUnderLay: LinearLayout

    lateinit var tvPaytmInfo1: TextView

    lateinit var tvPaytmInfo2: TextView

    lateinit var tvUpiInfo1: TextView

    lateinit var tvUpiInfo2: TextView

    lateinit var tvBankInfo1: TextView

    lateinit var tvBankInfo2: TextView

    lateinit var tvBankInfo3: TextView

    lateinit var btnPaytmChange: Button

    lateinit var btnPaytmDelete: Button

    lateinit var btnUpiChange: Button

    lateinit var btnUpiDelete: Button

    lateinit var btnBankChange: Button

    lateinit var btnBankDelete: Button

    /**
     * Null until a fetch succeeds or payoutMethod supplies details, and null again after a delete;
     * it is sent as the "payment_details_data" extra so the details screen gets the current
     * values.
     */
    private var payoutDetails: PayoutDetails? = null

    /**
     * Holds -1 for no method, otherwise the transferMode of the saved details (1, 2 or 3).
     */
    private var selectedMode = -1 // this variable will be used to check if customer already has set up a payment method or not

    private var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView must run before the fetch, because the fetch callbacks write to the lateinit
        // widgets it assigns.
        val view = inflater.inflate(R.layout.fragment_paytm_methods, container, false)
        initView(view)
        if (activity != null) {
            (activity as PayoutActivity?)?.OnPaymentMethodChangeListener(this)
            onPayoutDelete = activity as OnPayoutDelete
        }
        getPaytmDetails()
        return view
    }

    private fun initView(view: View) {
        vUpiUnderLay = view.findViewById<LinearLayout>(R.id.vUpiUnderLay)
        vBankDetailsUnderLay = view.findViewById<LinearLayout>(R.id.vBankDetailsUnderLay)
        vPaytmUnderLay = view.findViewById<LinearLayout>(R.id.vPaytmUnderLay)
        tvPaytmInfo1 = view.findViewById<TextView>(R.id.tvPaytmInfo1)
        tvPaytmInfo2 = view.findViewById<TextView>(R.id.tvPaytmInfo2)
        tvUpiInfo1 = view.findViewById<TextView>(R.id.tvUpiInfo1)
        tvUpiInfo2 = view.findViewById<TextView>(R.id.tvUpiInfo2)
        tvBankInfo1 = view.findViewById<TextView>(R.id.tvBankInfo1)
        tvBankInfo2 = view.findViewById<TextView>(R.id.tvBankInfo2)
        tvBankInfo3 = view.findViewById<TextView>(R.id.tvBankInfo3)
        btnPaytmChange = view.findViewById<Button>(R.id.btnPaytmChange)
        btnPaytmDelete = view.findViewById<Button>(R.id.btnPaytmDelete)
        btnUpiChange = view.findViewById<Button>(R.id.btnUpiChange)
        btnUpiDelete = view.findViewById<Button>(R.id.btnUpiDelete)
        btnBankChange = view.findViewById<Button>(R.id.btnBankChange)
        btnBankDelete = view.findViewById<Button>(R.id.btnBankDelete)
        cbUpi = view.findViewById<CheckBox>(R.id.rbUpi)
        cbBankDetails = view.findViewById<CheckBox>(R.id.rbBankDetails)
        cbPaytm = view.findViewById<CheckBox>(R.id.rbPaytm)

        // Each Change button opens the details screen in its own section's mode with the current
        // details, using the same request code 560 as the checkbox path.
        btnPaytmChange.setOnClickListener {
            val b = Bundle()
            b.putInt("payout_mode", 3)
            b.putParcelable("payment_details_data", payoutDetails)
            Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
        }

        btnBankChange.setOnClickListener {
            val b = Bundle()
            b.putInt("payout_mode", 2)
            b.putParcelable("payment_details_data", payoutDetails)
            Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
        }

        btnUpiChange.setOnClickListener {
            val b = Bundle()
            b.putInt("payout_mode", 1)
            b.putParcelable("payment_details_data", payoutDetails)
            Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
        }

        // All three delete buttons make the same request, which carries only the access token and
        // names no mode.
        btnPaytmDelete.setOnClickListener {
            deletePaymentMethod()
        }

        btnUpiDelete.setOnClickListener {
            deletePaymentMethod()
        }

        btnBankDelete.setOnClickListener {
            deletePaymentMethod()
        }
    }

    /**
     * On success it hides every section, unchecks every box, clears payoutDetails and resets
     * selectedMode to -1, so the next checkbox tap opens the details screen; only then is the host
     * told through onPayoutDelete.
     */
    private fun deletePaymentMethod() {
        val params = CommonParams.Builder()
                .add("access_token", Dependencies.getAccessToken(activity))
                .build()
        RestClient.getApiInterface(activity).deletePayoutAccount(params.map)
                .enqueue(object : ResponseResolver<CommonResponse>(activity, true, true) {
                    override fun success(commonResponse: CommonResponse?) {
                        vUpiUnderLay.visibility = View.GONE
                        vBankDetailsUnderLay.visibility = View.GONE
                        vPaytmUnderLay.visibility = View.GONE
                        cbPaytm.isChecked = false
                        cbBankDetails.isChecked = false
                        cbUpi.isChecked = false
                        payoutDetails = null
                        selectedMode = -1
                        onPayoutDelete.onPayoutDelete()
                    }

                    // On failure nothing is reset, so the shown method stays as it was.
                    override fun failure(error: APIError<*>?) {
                    }
                })
    }

    /**
     * Fetches the saved payout details using the access token; setData runs on both outcomes, so
     * the checkbox listeners are installed even when the fetch fails.
     */
    private fun getPaytmDetails() {
        val params = CommonParams.Builder()
                .add("access_token", Dependencies.getAccessToken(activity))
                .build()
        RestClient.getApiInterface(activity).getPaytmDetails(params.map)
                .enqueue(object : ResponseResolver<CommonResponse>(activity, true, false) {
                    override fun success(commonResponse: CommonResponse?) {
                        // The converted model replaces payoutDetails before setData reads it.
                        payoutDetails = commonResponse?.toResponseModel(PayoutDetails::class.java) as PayoutDetails
                        setData()
                    }

                    override fun failure(error: APIError<*>?) {
                        setData()
                    }

                })
    }

    /**
     * Listeners are reinstalled on every call, replacing the previous ones; with null details,
     * selectedMode and the section visibility keep their current state.
     */
    private fun setData() {
        setListeners()
        payoutDetails?.let {
            selectedMode = it.transferMode
            setUnderLayVisibility(it.transferMode)
        }
    }

    /**
     * The three boxes act as one radio group: checking one unchecks the others, and a tap that
     * would uncheck a box flips it back, so a box can only be cleared by deleting or by choosing
     * another box. If the tapped mode differs from selectedMode, every section is hidden and the
     * details screen opens for that mode; otherwise the saved details are shown again. For
     * example, with selectedMode 1 and a tap on Bank, UPI is unchecked, all sections hide, and
     * PayTmDetailsActivity opens with payout_mode 2 and the UPI details.
     */
    private fun setListeners() {
        cbUpi.setOnClickListener {
            if ((it as CompoundButton).isChecked) {
                cbBankDetails.isChecked = false
                cbPaytm.isChecked = false

                if(selectedMode != 1) {
                    vUpiUnderLay.visibility = View.GONE
                    vBankDetailsUnderLay.visibility = View.GONE
                    vPaytmUnderLay.visibility = View.GONE

                    val b = Bundle()
                    b.putInt("payout_mode", 1)
                    b.putParcelable("payment_details_data", payoutDetails)
                    Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
                }
                else setUnderLayVisibility(1)
            } else cbUpi.isChecked = !cbUpi.isChecked
        }

        cbBankDetails.setOnClickListener {
            if ((it as CompoundButton).isChecked) {
                cbUpi.isChecked = false
                cbPaytm.isChecked = false
                if(selectedMode != 2) {
                    vUpiUnderLay.visibility = View.GONE
                    vBankDetailsUnderLay.visibility = View.GONE
                    vPaytmUnderLay.visibility = View.GONE
                    val b = Bundle()
                    b.putInt("payout_mode", 2)
                    b.putParcelable("payment_details_data", payoutDetails)
                    Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
                }
                else setUnderLayVisibility(2)
            } else cbBankDetails.isChecked = !cbBankDetails.isChecked
        }

        cbPaytm.setOnClickListener {
            if ((it as CompoundButton).isChecked) {
                cbUpi.isChecked = false
                cbBankDetails.isChecked = false
                if(selectedMode != 3) {
                    vUpiUnderLay.visibility = View.GONE
                    vBankDetailsUnderLay.visibility = View.GONE
                    vPaytmUnderLay.visibility = View.GONE
                    val b = Bundle()
                    b.putInt("payout_mode", 3)
                    b.putParcelable("payment_details_data", payoutDetails)
                    Transition.transitForResult(activity, PayTmDetailsActivity::class.java, 560, b)
                }
                else setUnderLayVisibility(3)
            } else cbPaytm.isChecked = !cbPaytm.isChecked
        }
    }

    /**
     * Checks the box for the mode, shows its section, hides the other two and fills the texts; any
     * other value, including -1, matches no branch and changes nothing. It reads payoutDetails
     * with !!, which holds here because setData calls it only with non-null details, and the
     * checkbox path calls it only when the mode equals selectedMode, which is never set without
     * details.
     */
    private fun setUnderLayVisibility(transferMode: Int) {
        when (transferMode) {
            1 -> {
                cbUpi.isChecked = true
                cbBankDetails.isChecked = false
                cbPaytm.isChecked = false
                vUpiUnderLay.visibility = View.VISIBLE
                vPaytmUnderLay.visibility = View.GONE
                vBankDetailsUnderLay.visibility = View.GONE
                // The UPI section shows the phone number, then the VPA.
                tvUpiInfo1.text = payoutDetails!!.beneficiaryPhoneNo
                tvUpiInfo2.text = payoutDetails!!.beneficiaryVPA
            }
            2 -> {
                cbUpi.isChecked = false
                cbBankDetails.isChecked = true
                cbPaytm.isChecked = false
                vBankDetailsUnderLay.visibility = View.VISIBLE
                vUpiUnderLay.visibility = View.GONE
                vPaytmUnderLay.visibility = View.GONE
                // The bank section shows the account, the phone number, then the IFSC.
                tvBankInfo1.text = payoutDetails!!.beneficiaryAccount
                tvBankInfo2.text = payoutDetails!!.beneficiaryPhoneNo
                tvBankInfo3.text = payoutDetails!!.beneficiaryIFSC

            }
            3 -> {
                cbUpi.isChecked = false
                cbBankDetails.isChecked = false
                cbPaytm.isChecked = true
                vPaytmUnderLay.visibility = View.VISIBLE
                vBankDetailsUnderLay.visibility = View.GONE
                vUpiUnderLay.visibility = View.GONE
                // With an email on file it alone is shown and the second line is hidden; otherwise
                // name and phone fill both lines, and the second line is shown again.
                if (!Utils.isEmpty(payoutDetails!!.beneficiaryEmail)) {
                    tvPaytmInfo1.text = payoutDetails!!.beneficiaryEmail
                    tvPaytmInfo2.visibility = View.GONE
                } else {
                    tvPaytmInfo1.text = payoutDetails!!.beneficiaryName
                    tvPaytmInfo2.text = payoutDetails!!.beneficiaryPhoneNo
                    tvPaytmInfo2.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Takes no arguments, because the fragment loads its own data in onCreateView.
     */
    companion object {
        @JvmStatic
        fun newInstance() = PayTmMethodsFragment()
    }

    /**
     * Replaces the details with the given ones and runs setData, which updates selectedMode and
     * shows the section for payout.transferMode.
     */
    override fun payoutMethod(payout: PayoutDetails) {
        payoutDetails = payout
        setData()
    }
}
