/*
 * Holds the login request's state for the screen: it calls LoginRepository, flips showProgress
 * around the request and reports failures through errorMessage. A response flagged successful has
 * its user record converted to UserModelData and posted to userModelMutableLiveData. An
 * unsuccessful response only sets isDataEmpty to true.
 */
package com.solravel.ui.onboarding.login

import androidx.lifecycle.MutableLiveData
import com.solravel.deps.DaggerInit
import com.solravel.model.master.UserMaster
import com.solravel.model.onboarding.UserModelData
import com.solravel.model.onboarding.UserRegistrationResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class LoginViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    init {
        DaggerInit.deps.inject(this)
    }

    private lateinit var loginRepository: LoginRepository
    var userModelMutableLiveData: MutableLiveData<UserModelData> = MutableLiveData()

    /**
     * Init blocks run in textual order, so the injection above has already set serviceImpl;
     * placing this block before that one would read an uninitialized lateinit.
     */
    init {
        loginRepository = LoginRepository(serviceImpl)
    }

    fun callLoginUser(emailAddress: String, password: String) {
        loginRepository.login(emailAddress, password, object : SingleObserver<UserRegistrationResponse> {
            override fun onSuccess(t: UserRegistrationResponse?) {
                showProgress.value = false
                if (t!!.success) {
                    isDataEmpty.value = false
                    getUserDetails(t.data)
                } else {
                    isDataEmpty.value = true
                }
            }

            override fun onSubscribe(d: Disposable?) {
                showProgress.value = true
                compositeDisposable!!.add(d!!)
            }

            override fun onError(e: Throwable?) {
                showProgress.value = false
                errorMessage.value = e
            }
        })
    }


    private fun getUserDetails(data: UserMaster?): MutableLiveData<UserModelData> {
        var user: UserModelData
        // A null record posts nothing, and the screen stays on login. callLoginUser ignores the
        // returned LiveData.
        data?.let {
            user = UserModelData(
                it.userId,
                it.userFirstName,
                it.userLastName,
                it.userEmailId,
                it.userProfilePictureUrl,
                it.userContactNumber
            )
            userModelMutableLiveData.value = user
        }
        return userModelMutableLiveData
    }
}
