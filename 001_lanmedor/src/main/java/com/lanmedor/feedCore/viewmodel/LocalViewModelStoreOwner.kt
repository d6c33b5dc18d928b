/*
 * Gives a composable its own ViewModel store. The store's ViewModels are cleared when the
 * lifecycle owner changes or the composable leaves composition.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberViewModelStoreOwner(): ViewModelStoreOwner {
    // Remembered so that recomposition reuses one store and keeps its existing ViewModels.
    val viewModelStore = remember { ViewModelStore() }
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Clears the store when the lifecycle changes or the composable leaves composition
    DisposableEffect(lifecycleOwner) {
        onDispose {
            viewModelStore.clear()
        }
    }

    // The owner is remembered as well, and its getter returns the same remembered store on every
    // access.
    return remember {
        object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() = viewModelStore
        }
    }
}
