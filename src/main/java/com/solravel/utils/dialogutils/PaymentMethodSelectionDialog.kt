/*
 * Shows a dialog with the order total and a pay-now button, stretched to the full screen width.
 * The button only forwards the click to the listener given at construction; nothing here dismisses
 * the dialog.
 */
package com.solravel.utils.dialogutils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.solravel.R

class PaymentMethodSelectionDialog(
    context: Context,
    private val totalPrice: Float,
    private val paymentMethodSelectionListener: PaymentMethodSelectionListener
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_method_selection)
        // The current window attributes are copied first so that only width and height change;
        // assigning them back is what applies them.
        val params = WindowManager.LayoutParams()
        params.copyFrom(window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
        // Float.toString gives raw text, such as 240.0 for 240f, with no currency formatting.
        findViewById<TextView>(R.id.tvPaymentTotalAmount).text = totalPrice.toString()
        findViewById<TextView>(R.id.btnPaymentPayNow).setOnClickListener {
            paymentMethodSelectionListener.onPaymentConfirmClicked()
        }
    }

    interface PaymentMethodSelectionListener {
        fun onPaymentConfirmClicked()
    }
}
