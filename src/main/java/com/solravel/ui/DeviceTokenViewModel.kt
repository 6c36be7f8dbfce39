/*
 * Exposes the device-token requests to the UI as LiveData. Each public method calls the matching
 * repository method with an observer that turns showProgress on and off, adds the subscription to
 * the shared compositeDisposable, and posts either the result or the error. On every error path,
 * NetworkError is also checked for an auth failure, which raises isAuthFailure. Register and
 * lookup by user id both write udmData, so its observers see whichever of the two finished last.
 */
package com.solravel.ui

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.solravel.deps.DaggerInit
import com.solravel.model.onboarding.DeviceTokenData
import com.solravel.model.onboarding.DeviceTokenRequest
import com.solravel.model.onboarding.DeviceTokenResponse
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.network.NetworkError
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class DeviceTokenViewModel : BaseViewModel() {

    /**
     * Filled by DaggerInit.deps.inject in the first init block; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNetworkServiceImpl: NetworkServiceImpl

    var isTokenRegistered = MutableLiveData<Boolean>()
    var isTokenUpdated = MutableLiveData<Boolean>()
    /**
     * Set by registerDevice only when the response has data, and by getDeviceTokenByUserId even
     * when data is null.
     */
    var udmData = MutableLiveData<DeviceTokenData>()
    /**
     * Set only by getDeviceDetails and may be null.
     */
    var deviceData = MutableLiveData<DeviceTokenData>()

    init {
        DaggerInit.deps.inject(this)
    }

    private var repository: DeviceTokenRepository? = null

    /**
     * Must stay below the inject block, because Kotlin runs init blocks and property initializers
     * top to bottom; mNetworkServiceImpl is set by this point. The null initializer of repository
     * runs just before this block and is overwritten here.
     */
    init {
        repository = DeviceTokenRepository(mNetworkServiceImpl)
    }

    fun registerDevice(request: DeviceTokenRequest) {
        repository?.registerDevice(request,
            object : SingleObserver<DeviceTokenResponse> {
                // onSubscribe is called synchronously on the calling thread, so these methods must
                // be called from the main thread for setValue to be allowed. Disposing the
                // composite cancels the request and its callbacks.
                override fun onSubscribe(d: Disposable) {
                    showProgress.value = true
                    compositeDisposable?.add(d)
                }

                override fun onSuccess(t: DeviceTokenResponse) {
                    showProgress.value = false
                    // A successful response without data leaves udmData and isTokenRegistered
                    // unchanged, so observers see only the progress ending.
                    t.data?.let {
                        udmData.value = it
                        isTokenRegistered.value = true
                    }
                }

                override fun onError(e: Throwable) {
                    showProgress.value = false
                    // A server error (500) is treated as an already registered device
                    if (e is HttpException && e.code() == 500) {
                        isTokenRegistered.value = true
                    } else {
                        errorMessage.value = e
                    }
                    // Runs after either branch, so a 500 response is still checked for an auth
                    // failure.
                    val er = NetworkError(e)
                    if (er.isAuthFailure) {
                        isAuthFailure.value = true
                    }
                }
            })
    }

    fun updateDevice(request: UpdateDeviceToken) {
        repository?.updateDevice(request, object : SingleObserver<DeviceTokenResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable?.add(d)
            }

            override fun onSuccess(t: DeviceTokenResponse) {
                showProgress.value = false
                // When success is false, progress ends but neither a flag nor an error is posted.
                if (t.success) {
                    isTokenUpdated.value = true
                }
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
                val er = NetworkError(e)
                if (er.isAuthFailure) {
                    isAuthFailure.value = true
                }
            }
        })
    }

    fun getDeviceDetails(token: String) {
        repository?.getDeviceDetailsByToken(token, object : SingleObserver<DeviceTokenResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable?.add(d)
            }

            override fun onSuccess(t: DeviceTokenResponse) {
                showProgress.value = false
                // Posts data even when it is null, so observers of deviceData must handle null.
                deviceData.value = t.data
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
                val er = NetworkError(e)
                if (er.isAuthFailure) {
                    isAuthFailure.value = true
                }
            }
        })
    }

    fun getDeviceTokenByUserId(userId: Int) {
        repository?.getDeviceTokenByUserId(userId,
            object : SingleObserver<DeviceTokenResponse> {
                override fun onSubscribe(d: Disposable) {
                    showProgress.value = true
                    compositeDisposable?.add(d)
                }

                override fun onSuccess(t: DeviceTokenResponse) {
                    showProgress.value = false
                    udmData.value = t.data
                }

                override fun onError(e: Throwable) {
                    showProgress.value = false
                    errorMessage.value = e
                    val er = NetworkError(e)
                    if (er.isAuthFailure) {
                        isAuthFailure.value = true
                    }
                }
            })
    }

}
