/*
 * Dialog form of the screen base class. It injects itself through Dagger once its activity is
 * created, inflates its layout as the dialog's content, and calls setUp with the saved state or,
 * on a first show, its arguments. The view model is attached on start and detached on stop, when
 * disposeBag is also cleared. Events sent to accept come out through viewEvents. Both show
 * overloads add the dialog through one transaction that this class commits.
 */
package org.fs.architecture.mvi.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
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

abstract class AbstractDialogFragment<T : Model<*>, VM : ViewModel<T>> : AppCompatDialogFragment(),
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
        // Injection runs here, after onCreateView, so viewModel is not yet set while the view is
        // being inflated.
        AndroidSupportInjection.inject(this)
        super.onActivityCreated(savedInstanceState)
        // without saved state, set up from the fragment arguments
        setUp(savedInstanceState ?: arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Delegates to the transaction form so that both entry points share one path.
        show(manager.beginTransaction(), tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // commit is asynchronous, so the dialog is added only when the manager runs its pending
        // transactions; the returned value is the commit's identifier.
        return transaction.add(this, tag).commit()
    }

    open fun finish() {}

    abstract fun setUp(state: Bundle?)

    open fun stringResource(stringRes: Int): String = getString(stringRes)

    /**
     * True only while the dialog is added to an activity.
     */
    open fun isAvailable() = isAdded && activity != null

    /**
     * Nested fragments go into this dialog's child manager, not the activity's.
     */
    open fun supportFragmentManager(): FragmentManager = childFragmentManager

    open fun context(): Context? = context

    open fun viewEvents(): Observable<Event> = viewEvents.hide()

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
        // Disposes the subclass's bindings before the view model stops, so no binding outlives the
        // detach.
        disposeBag.clear()
        viewModel.detach()
    }
}
