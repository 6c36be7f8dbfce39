/*
 * Collects a contact name, phone number, address lines, an address type and a pincode, validates
 * them in a fixed order and asks AddAddressViewModel to save a new AddAddress. onCreateView reads
 * the stored user name and id and creates the view model, which onViewCreated needs before it
 * registers observers and wires the views. The pincode list from callAllPincodes fills the
 * spinner. A save response shows a toast and resets the form. The spinner position is mapped to a
 * pincode name and id through two parallel lists that share a one-item prompt offset.
 */
package com.solravel.ui.home.order.addressselection.addaddress

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solravel.R
import com.solravel.model.address.AddAddress
import com.solravel.model.address.PinCodeData
import com.solravel.ui.MainActivity
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.IntegerConstants
import kotlinx.android.synthetic.main.fragment_add_address.*

class AddAddressFragment : BaseFragment() {

    private lateinit var viewModel: AddAddressViewModel
    // Last pincode list emitted by the view model, replaced whole on each emission.
    private var pincodeArrayList = ArrayList<PinCodeData>()
    // Spinner labels, with the select-pincode prompt at index 0, so label i belongs to
    // pinCodeIdArrayList[i - 1].
    private var pinCodeNameArrayList = ArrayList<String>()
    // Pincode ids in list order without the prompt, so this list is always one shorter than
    // pinCodeNameArrayList.
    private var pinCodeIdArrayList = ArrayList<Int>()
    private var arrayAdapter: ArrayAdapter<String>? = null
    // A null name and an id of 0 mean no pincode is chosen; only the spinner listener changes
    // these.
    private var selectedPincode: String? = null
    private var selectedPinCodeId: Int = 0

    //1-Home | 2-Work
    private var selectedAddressTypeId: Int = IntegerConstants.SELECTED_ADDRESS_TYPE_HOME_ID
    // Read from shared preferences in onCreateView; a save request is built only when both userId
    // and userName are non-null.
    private var userId: Int? = 0
    private var userName: String? = null

    companion object {
        fun newInstance(): AddAddressFragment {
            return AddAddressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if the host activity is not MainActivity.
        context?.getString(R.string.add_address)?.let {
            (activity as MainActivity).setToolbarTitle(
                it
            )
        }
        userName = context?.let { SharedPreferenceConnector.getUserName(it) }
        userId = context?.let { SharedPreferenceConnector.getUserID(it) }

        // Scoped to this fragment; it must be assigned here because onViewCreated uses it at once.
        viewModel = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered first, and this step also starts the pincode fetch; setupViews
        // then attaches the listeners.
        setFragmentObservers()
        setupViews()
    }

    private fun setFragmentObservers() {
        setObservers(viewModel)
        // Each emission rebuilds the spinner labels, ids and adapter from scratch.
        viewModel.pinCodeArrayMutableArrayList.observe(viewLifecycleOwner, Observer {
            this.pincodeArrayList = it as ArrayList<PinCodeData>
            setupPinCodeSpinner(pincodeArrayList)
        })
        // The response text is shown as a toast and the form is reset, ready for another address.
        viewModel.getAddedAddressResponse().observe(viewLifecycleOwner, Observer {
            showToast(context, it)
            clearUI()
        })
        // Runs once per view creation, after both observers exist.
        viewModel.callAllPincodes()
    }


    private fun setupViews() {
        // Each watcher keeps its own field so afterTextChanged knows which input layout's error to
        // clear.
        edtAddAddressContactName.addTextChangedListener(AddAddressTextWatcher(edtAddAddressContactName))
        edtAddAddressContactPhoneNumber.addTextChangedListener(
            AddAddressTextWatcher(
                edtAddAddressContactPhoneNumber
            )
        )
        edtAddAddress.addTextChangedListener(AddAddressTextWatcher(edtAddAddress))
        edtAddAddressLocality.addTextChangedListener(AddAddressTextWatcher(edtAddAddressLocality))
        edtAddAddressStateName.addTextChangedListener(AddAddressTextWatcher(edtAddAddressStateName))
        edtAddAddressCityName.addTextChangedListener(AddAddressTextWatcher(edtAddAddressCityName))

        btnAddAddress.setOnClickListener {
            validateFields()
        }

        // The Home and Work chips act as a pair: each one highlights itself, un-highlights the
        // other and records the type id that validateFields submits.
        tvAddressTypeHome.setOnClickListener {
            tvAddressTypeHome.setBackgroundResources(R.drawable.bg_edit_text_black_border)
            tvAddressTypeWork.setBackgroundResources(R.drawable.bg_white_frame)
            selectedAddressTypeId = IntegerConstants.SELECTED_ADDRESS_TYPE_HOME_ID
        }
        tvAddressTypeWork.setOnClickListener {
            tvAddressTypeHome.setBackgroundResources(R.drawable.bg_white_frame)
            tvAddressTypeWork.setBackgroundResources(R.drawable.bg_edit_text_black_border)
            selectedAddressTypeId = IntegerConstants.SELECTED_ADDRESS_TYPE_WORK_ID
        }
    }

    // A null list resets only the label and id lists; the spinner keeps its old adapter and
    // listener.
    private fun setupPinCodeSpinner(pinCodeArrayList: ArrayList<PinCodeData>?) {
        pinCodeNameArrayList.clear()
        pinCodeIdArrayList.clear()
        // The prompt is added before the entries, which causes the index offset used in
        // onItemSelected.
        pinCodeNameArrayList.add(this@AddAddressFragment.getString(R.string.select_pincode))
        if (pinCodeArrayList != null) {
            pinCodeArrayList.forEach {
                pinCodeNameArrayList.add(it.pinCodeName)
                pinCodeIdArrayList.add(it.pinCodeId)
            }
            // Without a context the adapter is null, and assigning it leaves the spinner with no
            // items.
            arrayAdapter = context?.let { it1 ->
                ArrayAdapter(
                    it1,
                    R.layout.dropdown_textview,
                    pinCodeNameArrayList
                )
            }
            arrayAdapter?.setDropDownViewResource(R.layout.dropdown_textview)
            spGeneral.adapter = arrayAdapter

            spGeneral.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    try {
                        // Example: entries A (id 7) and B (id 9) give labels [prompt, A, B];
                        // position 2 sets selectedPincode to B and the id to
                        // pinCodeIdArrayList[1], which is 9.
                        val selectedPosition: Int = spGeneral.selectedItemPosition

                        if (selectedPosition == 0) {
                            selectedPincode = null
                            selectedPinCodeId = 0
                        }
                        if (selectedPosition > 0) {
                            selectedPincode = pinCodeNameArrayList[selectedPosition]
                            this@AddAddressFragment.selectedPinCodeId =
                                pinCodeIdArrayList[selectedPosition - 1]
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }

    // Returns every input to its default so the next entry starts fresh. The address type goes
    // back to Home and the default checkbox is cleared.
    private fun clearUI() {
        edtAddAddressContactName.setText(null)
        edtAddAddressContactPhoneNumber.setText(null)
        edtAddAddress.setText(null)
        edtAddAddressLocality.setText(null)
        edtAddAddressStateName.setText(null)
        edtAddAddressCityName.setText(null)
        // Index 0 is the prompt, so validateSpinner fails until a pincode is picked again.
        spGeneral.setSelection(0)
        cbAddAddressMakeDefault.isChecked = false
        // The Home chip is highlighted to match selectedAddressTypeId being reset to Home below.
        tvAddressTypeHome.setBackgroundResources(R.drawable.bg_edit_text_black_border)
        tvAddressTypeWork.setBackgroundResources(R.drawable.bg_white_frame)
        // Puts the cursor back in the first field of the form.
        edtAddAddressContactName.requestFocus()
        selectedAddressTypeId = IntegerConstants.SELECTED_ADDRESS_TYPE_HOME_ID
    }

    override fun showProgress() {
        flProgressLayout.makeVisible()
    }

    override fun hideProgress() {
        flProgressLayout.makeGone()
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    private inner class AddAddressTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        /**
         * Clears the error that validateFields set on the matching input layout as soon as the
         * user edits that field.
         */
        override fun afterTextChanged(editable: Editable?) {
            when (view.id) {
                R.id.edtAddAddressContactName -> {
                    tilAddAddressContactName.isErrorEnabled = false
                }
                R.id.edtAddAddressContactPhoneNumber -> {
                    tilAddAddressContactPhoneNumber.isErrorEnabled = false
                }
                R.id.edtAddAddress -> {
                    tilAddAddress.isErrorEnabled = false
                }
                R.id.edtAddAddressLocality -> {
                    tilAddAddressLocality.isErrorEnabled = false
                }
                R.id.edtAddAddressStateName -> {
                    tilAddAddressStateName.isErrorEnabled = false
                }
                R.id.edtAddAddressCityName -> {
                    tilAddAddressCityName.isErrorEnabled = false
                }
            }
        }
    }

    // Setting a background can replace a view's padding with the drawable's own padding, so the
    // padding is saved first and restored afterwards. This keeps the chip sizes the same when they
    // are toggled.
    private fun TextView.setBackgroundResources(resId: Int) {
        //Getting the paddings.
        val left = this.paddingLeft
        val top = this.paddingTop
        val right = this.paddingRight
        val bottom = this.paddingBottom

        //Setting the new background with paddings.
        this.setBackgroundResource(resId)

        //Setting the paddings to the TextView.
        this.setPadding(left, top, right, bottom)
    }

    // Checks the fields top to bottom and returns at the first failure, so at most one error is
    // shown per tap. The request is sent only when every check passes.
    private fun validateFields() {
        val contactName = edtAddAddressContactName.text.toString().trim()
        val contactNumber = edtAddAddressContactPhoneNumber.text.toString().trim()
        val address = edtAddAddress.text.toString().trim()
        val locality = edtAddAddressLocality.text.toString().trim()
        val state = edtAddAddressStateName.text.toString().trim()
        val city = edtAddAddressCityName.text.toString().trim()
        val makeDefaultAddress = cbAddAddressMakeDefault.isChecked

        if (TextUtils.isEmpty(contactName)) {
            tilAddAddressContactName.error = getString(R.string.please_enter_user_name)
            return
        }

        // After trim, the number must parse as a Long. For example, "98765 43210" fails because of
        // the inner space, and an empty field also fails.
        if (TextUtils.isEmpty(contactNumber) || contactNumber.toLongOrNull() == null) {
            tilAddAddressContactPhoneNumber.error = getString(R.string.please_enter_valid_number)
            return
        }

        if (TextUtils.isEmpty(address)) {
            tilAddAddress.error = getString(R.string.please_enter_address)
            return
        }

        if (TextUtils.isEmpty(locality)) {
            tilAddAddressLocality.error = getString(R.string.please_enter_locality)
            return
        }
        if (TextUtils.isEmpty(state)) {
            tilAddAddressStateName.error = getString(R.string.please_enter_state)
            return
        }
        if (TextUtils.isEmpty(city)) {
            tilAddAddressCityName.error = getString(R.string.please_enter_city)
            return
        }

        // The pincode check runs last, after all the text fields, and reports through a toast
        // instead of an input-layout error.
        if (!validateSpinner()) {
            showToast(activity, getString(R.string.please_select_pincode))
            return
        }
        // If userId or userName is null, no request is built and the tap does nothing visible.
        var addAddress: AddAddress? = null
        if (userId != null && userName != null) {
            // toLong cannot throw here because the phone check above already parsed the same
            // string.
            addAddress = AddAddress(
                userId!!,
                selectedAddressTypeId,
                selectedPinCodeId,
                contactNumber.toLong(),
                address,
                city, locality, contactName, "", state, userName!!,
                addressIsActive = true,
                addressIsDefault = makeDefaultAddress
            )

        }
        if (addAddress != null)
            viewModel.callAddUserAddress(
                addAddress = addAddress
            )
    }

    // Compares the selected label with the prompt text, so any choice other than the prompt counts
    // as selected.
    private fun validateSpinner(): Boolean {
        return spGeneral.selectedItem.toString() != this@AddAddressFragment.getString(
            R.string.select_pincode
        )
    }
}
