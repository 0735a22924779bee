/*
 * Holds the current page index and a loading flag as LiveData for observers, and exposes the page
 * constants read-only.
 */
package com.lanvalix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SwitchPageViewModel : ViewModel() {
    val pageIndexData = MutableLiveData<Int>()
    val loadingData = MutableLiveData<Boolean>()
    private val NONE_PAGE = -1
    private val PAGE_ONE = 1
    private val PAGE_TWO = 2
    private val PAGE_THREE = 3

    val pageOne get() = PAGE_ONE

    val pageTwo get() = PAGE_TWO

    val nonePage get() = NONE_PAGE

    val pageThree get() = PAGE_THREE

    /**
     * Reads 0 when nothing has been set, which matches none of the page constants.
     */
    var pageIndex: Int
        get() = pageIndexData.value ?: 0
        set(index) {
            pageIndexData.value = index
        }

    fun setLoading(loading: Boolean) {
        loadingData.value = loading
    }

}
