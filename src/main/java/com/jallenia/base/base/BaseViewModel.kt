package com.jallenia.base.base

import androidx.lifecycle.ViewModel

/** The view model type a page is declared with. */
open class BaseViewModel<T> : ViewModel()
