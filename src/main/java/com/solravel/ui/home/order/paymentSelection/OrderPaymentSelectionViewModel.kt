/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.solravel.ui.home.order.paymentSelection

class OrderPaymentSelectionViewModel {
}
