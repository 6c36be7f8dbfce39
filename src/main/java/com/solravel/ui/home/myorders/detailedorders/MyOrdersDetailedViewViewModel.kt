/*
 * Runs the order update request for the detailed order screen and turns the result into live data.
 * It reports progress while waiting, a one-shot success message, an empty flag when the update is
 * rejected, or the error.
 */
package com.solravel.ui.home.myorders.detailedorders

import com.solravel.deps.DaggerInit
import com.solravel.model.order.UpdateOrder
import com.solravel.model.postresponse.PostResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class MyOrdersDetailedViewViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    var orderUpdatingMutableLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    private val myOrdersDetailedRepository: MyOrdersDetailedRepository

    init {
        // Injection must run before the repository is built, because serviceImpl is a lateinit
        // field that it fills.
        DaggerInit.deps.inject(this)
        myOrdersDetailedRepository = MyOrdersDetailedRepository(serviceImpl)
    }

    /**
     * Returns the same event object as orderUpdatingMutableLiveData, not a copy.
     */
    val orderUpdationResponse: SingleLiveEvent<String>
        get() = orderUpdatingMutableLiveData

    fun updateOrder(orderId: Int, updateOrder: UpdateOrder) {
        myOrdersDetailedRepository.updateOrder(orderId, updateOrder, object : SingleObserver<PostResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: PostResponse) {
                showProgress.value = false

                // When the server reports failure, no message is posted, so the fragment's cancel
                // observer does not fire and only isDataEmpty changes.
                if (t.success) {
                    isDataEmpty.value = false
                    orderUpdatingMutableLiveData.value = t.message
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
}
