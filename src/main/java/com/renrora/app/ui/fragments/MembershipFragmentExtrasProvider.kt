/*
 * Supplies the CreationExtras used to build a view model. Extras from the caller's producer are
 * used when present. Otherwise they come from the lazily resolved store owner, whose value is read
 * only when the producer gives none.
 */
package com.renrora.app.ui.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MembershipFragmentExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, falls through to the owner lookup below,
        // which resolves the lazy owner on its first use.
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Without explicit extras, use the owner's defaults or an empty set
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
