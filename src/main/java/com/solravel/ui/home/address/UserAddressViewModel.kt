/*
 * Loads a user's addresses through UserAddressRepository and publishes them as adapter rows on
 * userAddressMutableLiveData, while progress, empty and error states go to the LiveData fields
 * inherited from BaseViewModel. The init block must inject serviceImpl before it builds the
 * repository from it. callGetUserAddress starts the request, and a successful response with its
 * success flag set is passed to getUserAddress, which maps the entries and sets the list LiveData.
 */
package com.solravel.ui.home.address

import androidx.lifecycle.MutableLiveData
import com.solravel.deps.DaggerInit
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.model.address.UserAddressData
import com.solravel.model.address.UserAddressResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class UserAddressViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    var userAddressMutableLiveData = MutableLiveData<ArrayList<UserAddressAdapterData>>()

    private val userAddressRepository: UserAddressRepository

    init {
        // serviceImpl is lateinit, so this injection must run before the next line reads it;
        // swapping the two lines would throw UninitializedPropertyAccessException.
        DaggerInit.deps.inject(this)
        userAddressRepository = UserAddressRepository(serviceImpl)
    }

    fun callGetUserAddress(userId: Int) {
        userAddressRepository.getUsersAddressByUserId(userId, object : SingleObserver<UserAddressResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // The subscription is held in the base class's composite; the !! throws if that
                // composite is null.
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(userAddressResponse: UserAddressResponse) {
                showProgress.value = false
                // When success is false, the list LiveData keeps its previous value and only
                // isDataEmpty changes.
                if (userAddressResponse.success) {
                    isDataEmpty.value = false
                    getUserAddress(userAddressResponse.data)
                } else {
                    isDataEmpty.value = true
                }
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        })


    }

    /**
     * Entries are mapped in the response's order. An empty list publishes an empty ArrayList, and
     * the same LiveData instance that was set is returned.
     */
    private fun getUserAddress(data: List<UserAddressData>): MutableLiveData<ArrayList<UserAddressAdapterData>> {

        val userAddressAdapterDataArrayList: ArrayList<UserAddressAdapterData> = ArrayList()
        for (userAddressData in data) {
            // Each row starts with its final flag false. An entry whose pincodeMaster is null
            // makes !! throw here, so nothing is published for that response.
            val userAddressAdapterData = UserAddressAdapterData(
                    userAddressData.addressId,
                    userAddressData.addressUserId,
                    userAddressData.addressPincodeId,
                    userAddressData.addressName,
                    userAddressData.addressContactNumber,
                    userAddressData.addressHouseNo,
                    userAddressData.addressLocality,
                    userAddressData.addressCity,
                    userAddressData.addressState,
                    userAddressData.pincodeMaster!!.pincode.toString(),
                    userAddressData.addressType.adType,
                    userAddressData.addressIsDefault,
                    false)
            userAddressAdapterDataArrayList.add(userAddressAdapterData)
        }

        userAddressMutableLiveData.value = userAddressAdapterDataArrayList
        return userAddressMutableLiveData
    }


}
