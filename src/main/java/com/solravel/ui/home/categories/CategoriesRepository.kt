/*
 * Fetches all categories from the network service, doing the work on the IO scheduler and
 * delivering the result to the caller's observer on the Android main thread.
 */
package com.solravel.ui.home.categories

import com.solravel.model.category.CategoryResponse
import com.solravel.network.NetworkServiceImpl
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoriesRepository(private val networkServiceImpl: NetworkServiceImpl) {
    fun getAllCategory(observer: SingleObserver<CategoryResponse>) {
        networkServiceImpl.getAllCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
