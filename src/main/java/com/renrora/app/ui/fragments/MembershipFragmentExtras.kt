/*
 * Supplies the CreationExtras used to build a view model. A producer given by the caller wins when
 * it returns non-null. Otherwise the owner's default extras are used, or empty extras if the owner
 * offers none.
 */
package com.renrora.app.ui.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MembershipFragmentExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasFromProducer = extrasProducer?.invoke()
        if (extrasFromProducer != null) return extrasFromProducer
        // The lazy owner is resolved only when the producer yields nothing.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
