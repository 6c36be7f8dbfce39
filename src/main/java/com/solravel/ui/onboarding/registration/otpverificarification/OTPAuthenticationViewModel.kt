/*
 * Runs the registration request for the OTP screen and turns its outcome into LiveData updates.
 * callRegisterUser passes the request to the repository with an anonymous observer: showProgress
 * goes up on subscribe and down on success or error. A response with success true copies the
 * returned user into userModelMutableLiveData, a response with success false sets isDataEmpty, and
 * a thrown error goes to errorMessage.
 */
package com.solravel.ui.onboarding.registration.otpverificarification

import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.master.UserMaster
import com.solravel.model.onboarding.UserModelData
import com.solravel.model.onboarding.UserRegistration
import com.solravel.model.onboarding.UserRegistrationResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class OTPAuthenticationViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    var userModelMutableLiveData = MutableLiveData<UserModelData>()
    private val otpAuthenticationRepository: OTPAuthenticationRepository

    /**
     * The repository captures serviceImpl when it is built, so inject(this) must run first;
     * reading the lateinit field before injection throws UninitializedPropertyAccessException.
     */
    init {
        DaggerInit.deps.inject(this)
        otpAuthenticationRepository = OTPAuthenticationRepository(serviceImpl)
    }

    fun callRegisterUser(userRegistration: UserRegistration) {
        otpAuthenticationRepository.registerUser(userRegistration,
            object : SingleObserver<UserRegistrationResponse> {
                override fun onSubscribe(d: Disposable) {
                    showProgress.value = true
                    // Keeps the subscription in the shared composite so it can be disposed
                    // together with the others held there.
                    compositeDisposable!!.add(d)
                }

                override fun onSuccess(t: UserRegistrationResponse) {
                    showProgress.value = false
                    // A reply with success false counts as no data, not as an error; errorMessage
                    // is set only when the call itself fails.
                    if (t.success) {
                        isDataEmpty.value = false
                        getUserDetails(t.data)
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
     * If data is null, nothing is posted and observers keep the previous value; the same LiveData
     * field is returned either way.
     */
    private fun getUserDetails(data: UserMaster?): MutableLiveData<UserModelData> {
        data?.let {
            val userModelData = UserModelData(
                data.userId, data.userFirstName, data.userLastName, data.userEmailId,
                data.userProfilePictureUrl, data.userContactNumber
            )
            userModelMutableLiveData.value = userModelData
        }
        return userModelMutableLiveData
    }
}
