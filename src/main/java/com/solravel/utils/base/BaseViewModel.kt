/*
 * Shared ViewModel state: LiveData for errors, progress, empty data and auth failure that
 * BaseFragment observes. It also holds a disposable container that lives until the ViewModel is
 * cleared.
 */
package com.solravel.utils.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    var compositeDisposable : CompositeDisposable?  = null
    var errorMessage : MutableLiveData<Throwable> = MutableLiveData()
    var showProgress : MutableLiveData<Boolean> = MutableLiveData()
    var isDataEmpty : MutableLiveData<Boolean> = MutableLiveData()
    var isAuthFailure : MutableLiveData<Boolean> = MutableLiveData()

    init {
        compositeDisposable = CompositeDisposable()
    }

    override fun onCleared() {
        super.onCleared()

        // After clearing, the field is set to null so that later safe-call uses of it do nothing.
        compositeDisposable?.let {
            it.clear()
            compositeDisposable = null
        }
    }

}
