/*
 * A base bottom sheet dialog for the MVI layer injects its view model through Dagger, inflates the
 * layout a subclass names, and hands saved state or arguments to the subclass's setUp. User events
 * go into a relay that others read through viewEvents(). The view model is attached in onStart and
 * detached in onStop, and the shared disposeBag is cleared at that point, so subscriptions live
 * only while the sheet is started.
 */
package org.fs.architecture.mvi.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxrelay2.PublishRelay
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.fs.architecture.mvi.common.Event
import org.fs.architecture.mvi.common.Model
import org.fs.architecture.mvi.common.ViewModel

abstract class AbstractBottomSheetDialogFragment<T : Model<*>, VM : ViewModel<T>> : BottomSheetDialogFragment(),
        HasSupportFragmentInjector {

    protected val disposeBag: CompositeDisposable by lazy { CompositeDisposable() }

    private val viewEvents: PublishRelay<Event> by lazy { PublishRelay.create<Event>() }

    abstract fun getLayoutRes(): Int

    @Inject lateinit var viewModel: VM

    @Inject lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = supportFragmentInjector

    fun accept(event: Event) {
        viewEvents.accept(event)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection runs before super and before setUp, so viewModel and the injector are set by
        // the time a subclass configures itself.
        AndroidSupportInjection.inject(this)
        super.onActivityCreated(savedInstanceState)

        // A saved Bundle wins over arguments, so a restored sheet is set up from its saved state,
        // not its launch arguments.
        // without saved state, set up from the fragment arguments
        setUp(savedInstanceState ?: arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun show(manager: FragmentManager, tag: String?){
        show(manager.beginTransaction(), tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Adds this sheet under the given tag and commits, returning the commit's identifier; the
        // FragmentManager overload routes through here.
        return transaction.add(this, tag).commit()
    }

    open fun finish() {}

    abstract fun setUp(state: Bundle?)

    open fun stringResource(stringRes: Int): String = getString(stringRes)

    open fun isAvailable() = isAdded && activity != null

    open fun supportFragmentManager(): FragmentManager = childFragmentManager

    open fun context(): Context? = context

    open fun viewEvents(): Observable<Event> {
        // hide() returns a stream with no accept, so only accept() can emit events.
        return viewEvents.hide()
    }

    override fun onStart() {
        super.onStart()
        attach()
    }

    open fun attach() {
        viewModel.attach()
    }

    override fun onStop() {
        detach()
        super.onStop()
    }

    open fun detach() {
        // clear() rather than dispose() keeps the bag usable, so the next onStart can add new
        // subscriptions.
        disposeBag.clear()
        viewModel.detach()
    }
}
