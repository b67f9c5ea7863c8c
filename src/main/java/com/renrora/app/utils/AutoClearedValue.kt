/*
 * Supplies a property delegate that ties a fragment field to the fragment's view lifecycle. The
 * constructor registers an observer on the fragment's own lifecycle. At onCreate that observer
 * starts watching viewLifecycleOwnerLiveData. For each new view owner it adds an observer that
 * nulls the stored value when that view is destroyed. getValue and setValue only read and write
 * that one field.
 */
package com.renrora.app.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value (a view binding) for as long as the fragment's view exists. It is set in
 * onCreateView and dropped when the view lifecycle is destroyed, which happens just before
 * onDestroyView runs; reading it while unset throws IllegalStateException.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A new view lifecycle owner is emitted every time the view is created again.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value
            ?: throw IllegalStateException("${property.name} is read while the fragment has no view")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/**
 * `private var binding: XBinding by autoCleared()`: a property cleared with the fragment's view.
 */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = AutoClearedValue(this)
