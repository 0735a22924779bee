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

    fun getPageOne() = PAGE_ONE

    fun getPageTwo() = PAGE_TWO

    fun getNonePage() = NONE_PAGE

    fun getPageThree() = PAGE_THREE

    /**
     * If no index has been set yet, this returns 0, which is none of the page constants (NONE_PAGE
     * is -1).
     */
    fun getPageIndex() = pageIndexData.value ?: 0

    fun setLoading(loading: Boolean) {
        // Assigning value must happen on the main thread; postValue would be needed from
        // background threads.
        loadingData.value = loading
    }

    fun setPageIndex(index: Int) {
        pageIndexData.value = index
    }
}
