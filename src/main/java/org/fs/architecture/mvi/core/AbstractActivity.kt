/*
 * Base activity for a screen with a view model. It injects itself through Dagger and acts as the
 * injector host for its fragments. Events passed to accept go out through viewEvents, which the
 * view model reads. onCreate sets the layout and calls setUp with the saved state, or with the
 * launch extras when there is none. Each start attaches the view model and each stop detaches it
 * and clears disposeBag, so a subclass that overrides attach or detach must call super.
 */
package org.fs.architecture.mvi.core

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxrelay2.PublishRelay
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.fs.architecture.mvi.common.Event
import org.fs.architecture.mvi.common.Model
import org.fs.architecture.mvi.common.ViewModel

abstract class AbstractActivity<T : Model<*>, VM : ViewModel<T>> : AppCompatActivity(),
        HasSupportFragmentInjector {

    protected val disposeBag: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * A publish relay keeps no events, so an event sent while nothing is subscribed, such as after
     * stop, is lost.
     */
    private val viewEvents: PublishRelay<Event> by lazy { PublishRelay.create<Event>() }

    abstract fun getLayoutRes(): Int

    /**
     * Set by injection in onCreate; reading it earlier throws.
     */
    @Inject lateinit var viewModel: VM

    @Inject lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Fragments injected with AndroidSupportInjection find this injector on their host activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = supportFragmentInjector

    fun accept(event: Event) {
        viewEvents.accept(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super, so fragments restored by super find their injector ready.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The layout is set before setUp so that setUp can look up views in it.
        setContentView(getLayoutRes())
        // without saved state, set up from the intent extras
        setUp(savedInstanceState ?: intent.extras)
    }

    open fun dismiss() {}

    abstract fun setUp(state: Bundle?)

    open fun stringResource(stringRes: Int): String = getString(stringRes)

    open fun isAvailable() = !isFinishing && !isDestroyed

    open fun supportFragmentManager(): FragmentManager = supportFragmentManager

    open fun context(): Context? = this

    open fun viewEvents(): Observable<Event> = viewEvents.hide()

    override fun onStart() {
        super.onStart()
        attach()
    }

    open fun attach() {
        viewModel.attach()
    }

    override fun onStop() {
        // Detaching comes before super.onStop, the reverse of attach, which follows super.onStart.
        detach()
        super.onStop()
    }

    open fun detach() {
        // Disposes the subscriptions a subclass added in attach, such as view bindings, so the
        // next start adds them again only once.
        disposeBag.clear()
        viewModel.detach()
    }
}
