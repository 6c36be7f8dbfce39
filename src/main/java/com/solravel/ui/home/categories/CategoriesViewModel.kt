/*
 * Fetches all categories through CategoriesRepository and publishes them as
 * CategoryHomeAdapterData for the categories grid. On subscribe it raises showProgress and keeps
 * the disposable in compositeDisposable. On success or error it lowers showProgress and then sets
 * either the mapped list, isDataEmpty or errorMessage.
 */
package com.solravel.ui.home.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solravel.deps.DaggerInit
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.model.category.CategoryResponse
import com.solravel.model.master.Category
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CategoriesViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    var allCategoryMutableLiveData: MutableLiveData<List<CategoryHomeAdapterData>> =
        MutableLiveData()

    private var categoriesRepository: CategoriesRepository

    init {
        // Injection has to come first, because the repository is built from the lateinit
        // serviceImpl.
        DaggerInit.deps.inject(this)
        categoriesRepository = CategoriesRepository(serviceImpl)
    }

    fun callAllCategories() {
        categoriesRepository.getAllCategory(object : SingleObserver<CategoryResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: CategoryResponse) {
                showProgress.value = false
                // An empty list counts as no data. When success is true but there are zero
                // categories, isDataEmpty becomes true and allCategoryMutableLiveData is not set,
                // so the fragment's grid gets no new emission.
                if (t.success && t.data.isNotEmpty()) {
                    isDataEmpty.value = false
                    getAllCategories(t.data)
                } else
                    isDataEmpty.value = true
            }


            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        });
    }

    /**
     * Copies each category's id, name, picture URL and productSubCategories in order into a new
     * list. It then sets that list as the LiveData value and returns the LiveData itself.
     */
    private fun getAllCategories(data: List<Category>): LiveData<List<CategoryHomeAdapterData>> {
        val categoryHomeAdapterArraylist = ArrayList<CategoryHomeAdapterData>()
        for (category in data) {
            category.apply {
                categoryHomeAdapterArraylist.add(
                    CategoryHomeAdapterData(
                        categoryId,
                        categoryName,
                        categoryPictureUrl,
                        productSubCategories
                    )
                )
            }
        }
        allCategoryMutableLiveData.value = categoryHomeAdapterArraylist
        return allCategoryMutableLiveData
    }

}
