/*
 * Acts as a zero-argument function that returns, on every call, the fragment it was constructed
 * with.
 */
package com.renrora.app.ui.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MembershipFragmentFragmentProvider(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    public override fun invoke(): Fragment {
        return thisViewModels
    }
}
