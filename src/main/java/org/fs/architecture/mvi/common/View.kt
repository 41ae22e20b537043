/*
 * Abstraction over an Android screen that a view model drives: navigation, finishing, resources,
 * the fragment manager, availability checks and a stream of user events.
 */
package org.fs.architecture.mvi.common

import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

interface View {
    fun startActivity(intent: android.content.Intent?)
    fun startActivityForResult(intent: android.content.Intent?, requestCode: Int)
    fun finish()
    fun dismiss()
    fun supportFragmentManager(): FragmentManager
    fun stringResource(@StringRes stringRes: Int): String?
    fun isAvailable(): Boolean
    fun context(): Context?
    fun viewEvents(): Observable<Event>
}
