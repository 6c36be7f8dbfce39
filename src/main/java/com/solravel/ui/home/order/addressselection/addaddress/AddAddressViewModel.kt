/*
 * Backs the add-address screen: it sends a new address and loads the pin code list through
 * AddAddressRepository, then publishes the results on LiveData for the view. Both calls share the
 * base class's progress, empty and error state. Each observer turns progress on in onSubscribe and
 * off in onSuccess or onError, and adds its disposable to the base class's composite.
 */
package com.solravel.ui.home.order.addressselection.addaddress

import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.address.AddAddress
import com.solravel.model.address.AddAddressResponse
import com.solravel.model.address.PinCodeData
import com.solravel.model.address.PinCodeMasterResponse
import com.solravel.model.master.PincodeMaster
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AddAddressViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    private var addAddressRepository: AddAddressRepository
    /**
     * One-shot event carrying the server message after an address is added successfully.
     */
    var addedMutableSingleLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    var pinCodeArrayMutableArrayList: MutableLiveData<List<PinCodeData>> = MutableLiveData()
    init {
        // Injection has to run before the repository is built, because serviceImpl is a lateinit
        // field that only this call sets.
        DaggerInit.deps.inject(this);
        addAddressRepository = AddAddressRepository(serviceImpl)
    }

    fun callAddUserAddress(addAddress: AddAddress) {
        addAddressRepository.addUserAddress(addAddress, object : SingleObserver<AddAddressResponse> {
            override fun onSuccess(t: AddAddressResponse) {
                showProgress.value = false
                // A response with success false is reported as empty data rather than as an error,
                // so errorMessage is left untouched.
                if (t.success) {
                    isDataEmpty.value = false
                    addedMutableSingleLiveData.value = t.message
                } else {
                    isDataEmpty.value = true

                }
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // compositeDisposable is nullable in the base class, and !! assumes it is already
                // set when the request starts.
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    fun getAddedAddressResponse(): SingleLiveEvent<String> {
        return addedMutableSingleLiveData
    }

    fun callAllPincodes(){
        addAddressRepository.getAllPincodes(object : SingleObserver<PinCodeMasterResponse> {
            override fun onSuccess(t: PinCodeMasterResponse) {
                showProgress.value = false
                // An empty list is handled like a failed response: isDataEmpty becomes true and
                // the pin code LiveData keeps its previous value.
                if (t.success && t.data.isNotEmpty()) {
                    isDataEmpty.value = false
                    getAllPinCodes(t.data)
                } else {
                    isDataEmpty.value = true

                }

            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Maps each master entry to a PinCodeData holding the pin code as a string and its id, in
     * server order. For example, an entry with numeric pincode 560001 and id 3 becomes
     * PinCodeData("560001", 3). The returned LiveData is the same field that was just set.
     */
    private fun getAllPinCodes(data: List<PincodeMaster>): MutableLiveData<List<PinCodeData>> {
        val pinCodeArrayList = ArrayList<PinCodeData>()
        for (datum in data) {
            pinCodeArrayList.add(PinCodeData(datum.pincode.toString(), datum.pincodeId))
        }
        pinCodeArrayMutableArrayList.value = pinCodeArrayList
        return pinCodeArrayMutableArrayList
    }

}
