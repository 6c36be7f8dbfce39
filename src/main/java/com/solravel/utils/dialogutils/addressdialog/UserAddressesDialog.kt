/*
 * Shows a titled dialog that lists a user's saved addresses in a vertical RecyclerView. Each
 * UserAddressData is flattened into a UserAddressAdapterData row and passed to the adapter,
 * together with this dialog as the adapter's selection callback. The rows are built when the
 * dialog object is constructed, before onCreate runs, and onCreate only attaches the adapter to
 * the list.
 */
package com.solravel.utils.dialogutils.addressdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.adapters.UserAddressSelectionForOrdersAdapter
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.model.address.UserAddressData

import java.util.ArrayList

class UserAddressesDialog(
    context: Context,
    private val title: String,
    private val userAddress: ArrayList<UserAddressData>?,
    private val userAddressDialogSelection: UserAddressDialogSelection
) : Dialog(context), UserAddressSelectionForOrdersAdapter.UserAddressSelection {
    // Built with the context given here, the activity, which the adapter's rows need.
    private var userAddressSelectionForOrdersAdapter: UserAddressSelectionForOrdersAdapter? =
        UserAddressSelectionForOrdersAdapter(context, userAddress?.mapTo(ArrayList()) {
            // The pincode is turned into text and the address type is reduced to its adType. Each
            // row gets the same trailing false, whatever the source record holds. A null address
            // list gives the adapter a null list rather than an empty one, because the safe call
            // skips mapTo.
            UserAddressAdapterData(it.addressId, it.addressUserId, it.addressPincodeId, it.addressName,
                it.addressContactNumber, it.addressHouseNo, it.addressLocality, it.addressCity, it.addressState,
                it.pincodeMaster.pincode.toString(), it.addressType.adType, it.addressIsDefault, false)
        }, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_title_recycler_view)
        findViewById<TextView>(R.id.tvDialogTitle).text=title
        // Copies the current attributes so that only the size changes: full width, and height that
        // wraps the list.
        val params = WindowManager.LayoutParams()
        params.copyFrom(window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
        // LinearLayoutManager defaults to vertical. The view is looked up again for each
        // assignment; both lookups return the same RecyclerView.
        findViewById<RecyclerView>(R.id.rvGeneral).layoutManager=LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvGeneral).adapter=userAddressSelectionForOrdersAdapter
    }

    override fun onAddressSelection(userAddressData: UserAddressAdapterData) {

    }

    interface UserAddressDialogSelection {
        fun onUserAddressSelection(userAddressData: UserAddressData)
    }
}
