/*
 * Requests a user's orders through MyOrderDetailsRepository and publishes them as LiveData for the
 * fragment. The progress flag is switched on when the request is subscribed and off on success or
 * error, and errors are passed to errorMessage.
 */
package com.solravel.ui.home.myorders

import androidx.lifecycle.MutableLiveData
import com.solravel.deps.DaggerInit
import com.solravel.model.order.OrderCreationResponse
import com.solravel.model.order.OrderData
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class MyOrderDetailsViewModel: BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    private var myOrderDetailsRepository: MyOrderDetailsRepository
    var allOrdersMutablLiveData = MutableLiveData<ArrayList<OrderData>>()

    init {
        // Injection has to run first, because the repository below is built from the injected
        // serviceImpl.
        DaggerInit.deps.inject(this)
        myOrderDetailsRepository = MyOrderDetailsRepository(this.serviceImpl)
    }

    fun callGetAllOrderByUserId(userId:Int){
        myOrderDetailsRepository.getAllOrderByUserId(userId,object :SingleObserver<OrderCreationResponse>{
            override fun onSuccess(response: OrderCreationResponse) {
                showProgress.value = false
                // Only a successful, non-empty response updates the list. In any other case the
                // previous value, null at first, stays and observers receive nothing.
                if (response.success && response.data.isNotEmpty()) {
                    getAllOrderByUser(response.data)
                }
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // The subscription is added to the view model's composite disposable.
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e

            }
        })
    }


    private fun getAllOrderByUser(data: List<OrderData>?): MutableLiveData<ArrayList<OrderData>> {

        allOrdersMutablLiveData.value = data as ArrayList<OrderData>

        return allOrdersMutablLiveData
    }

}
