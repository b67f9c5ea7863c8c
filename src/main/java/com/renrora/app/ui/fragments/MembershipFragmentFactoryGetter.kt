/*
 * Chooses the ViewModelProvider.Factory for a view model. It uses the lazily resolved owner's
 * default factory when that owner provides one, and otherwise the fragment's own default factory.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MembershipFragmentFactoryGetter(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default factory, else the fragment's own
        val owner = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        // An owner that does not implement HasDefaultViewModelProviderFactory makes the as? cast
        // yield null, so the elvis branch returns the fragment's factory.
        return owner?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
