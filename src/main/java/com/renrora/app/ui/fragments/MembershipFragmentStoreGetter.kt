/*
 * Returns the ViewModelStore of the lazily held owner, so the owner is produced on the first call
 * and the same owner is reused afterwards.
 */
package com.renrora.app.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MembershipFragmentStoreGetter(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
