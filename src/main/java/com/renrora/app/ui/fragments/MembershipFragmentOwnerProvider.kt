/*
 * Invokes the wrapped producer and casts the result to ViewModelStoreOwner, so a non-owner result
 * throws at the cast.
 */
package com.renrora.app.ui.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MembershipFragmentOwnerProvider(private val ownerProducer: Function0<*>) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
