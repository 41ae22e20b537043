/*
 * Holds one screen's count as a Model in a BehaviorRelay and changes it only through intents.
 * While attached, events from the view become intents: a click becomes a CountIntent for the count
 * plus one, and a load becomes a LoadIntent. accept applies a ReducerIntent at once. For an
 * ObservableIntent it subscribes and applies each reducer the intent emits. storage and state let
 * the screen's text view and other observers follow the model.
 */
package org.fs.architecture.mvi.example

import android.os.Bundle
import android.widget.TextView
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.fs.architecture.mvi.common.Event
import org.fs.architecture.mvi.common.Failure
import org.fs.architecture.mvi.common.Idle
import org.fs.architecture.mvi.common.Intent
import org.fs.architecture.mvi.common.Model
import org.fs.architecture.mvi.common.ObservableIntent
import org.fs.architecture.mvi.common.Operation
import org.fs.architecture.mvi.common.ReducerIntent
import org.fs.architecture.mvi.common.SyncState
import org.fs.architecture.mvi.common.View
import org.fs.architecture.mvi.common.ViewModel

const val COUNT = "count"
/**
 * Operation type that marks a load in progress in the model's state.
 */
const val LOAD = 1

object ClickEvent : Event

/** Asks for a count to be loaded from [counts]. */
class LoadEvent(val counts: Observable<Int>) : Event

class CountIntent(private val count: Int) : ReducerIntent<Model<Int>>() {
    override fun invoke(model: Model<Int>) = model.copy(data = count)
}

class LoadIntent(private val counts: Observable<Int>) : ObservableIntent<Model<Int>>() {
    /**
     * Emits a reducer that sets Operation(LOAD) first, then one reducer per count that replaces
     * the data, then one that sets Idle when counts completes. An error from counts ends the
     * stream with a reducer that sets Failure and leaves the data unchanged. For counts 9 followed
     * by completion, the state goes from Operation(LOAD) to data 9 to Idle.
     */
    override fun invoke(): Observable<(Model<Int>) -> Model<Int>> = counts
        .map<(Model<Int>) -> Model<Int>> { count -> { it.copy(data = count) } }
        .startWith { it.copy(state = Operation(LOAD)) }
        .concatWith(Observable.just { it.copy(state = Idle) })
        .onErrorReturn { error -> { it.copy(state = Failure(error)) } }
}

/**
 * Keeps the count of one screen: a click adds one, a load replaces it. The view type parameter
 * gives each screen its own binding, so that every screen gets a view model of its own.
 */
class ExampleViewModel<V : View> @Inject constructor(private val view: V) : ViewModel<Model<Int>> {

    private val disposeBag = CompositeDisposable()
    /**
     * Starts at Idle with a count of 0. The relay keeps its latest value, so count and reduce can
     * read it, and a new showIn subscriber gets the current count at once.
     */
    private val storage = BehaviorRelay.createDefault(Model<Int>(Idle, 0))

    override fun attach() {
        // This subscription is disposed by detach, and the view's relay keeps no events, so clicks
        // made after stop are lost.
        disposeBag.add(view.viewEvents().subscribe { event ->
            when (event) {
                // Reads the count and then accepts a replacement: from 5, a click yields
                // CountIntent(6).
                ClickEvent -> accept(CountIntent(count() + 1))
                is LoadEvent -> accept(LoadIntent(event.counts))
            }
        })
    }

    /**
     * clear disposes the event subscription and any running load, but keeps the bag usable for the
     * next attach.
     */
    override fun detach() = disposeBag.clear()

    override fun state(): Observable<SyncState> = storage.map { it.state }

    override fun storage(): Observable<Model<Int>> = storage.hide()

    @Suppress("UNCHECKED_CAST")
    override fun accept(intent: Intent) {
        // Intents of any other type are ignored. An ObservableIntent's subscription goes into
        // disposeBag, so detach stops a load that is still running.
        when (intent) {
            is ReducerIntent<*> -> reduce(intent as ReducerIntent<Model<Int>>)
            is ObservableIntent<*> -> disposeBag.add((intent as ObservableIntent<Model<Int>>)().subscribe(::reduce))
        }
    }

    fun count() = storage.value!!.data

    /**
     * With no bundle the count is reset to 0; a bundle without COUNT also yields 0 from getInt.
     */
    fun restore(state: Bundle?) = accept(CountIntent(state?.getInt(COUNT) ?: 0))

    fun save(state: Bundle) = state.putInt(COUNT, count())

    /** Shows the count in [text] until the returned subscription is disposed. */
    fun showIn(text: android.view.View?): Disposable = storage.subscribe { (text as TextView).text = "${it.data}" }

    /**
     * Applies the reducer to the current model and pushes the result to every storage subscriber,
     * including the showIn bindings.
     */
    private fun reduce(reducer: (Model<Int>) -> Model<Int>) = storage.accept(reducer(storage.value!!))
}
