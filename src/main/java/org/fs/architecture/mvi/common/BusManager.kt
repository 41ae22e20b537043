/*
 * Relays events through one process-wide PublishSubject: send pushes an event to all current
 * subscribers, and add subscribes a consumer and returns its Disposable. Events sent before a
 * consumer subscribes are not replayed to it.
 */
package org.fs.architecture.mvi.common

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class BusManager private constructor() {
    companion object {
        private val instance = BusManager()
        /**
         * Callers dispose the Disposable returned by add to stop receiving.
         */
        private val rxBus: PublishSubject<Event> = PublishSubject.create()

        @JvmStatic
        fun <T : Event> send(event: T) {
            instance.post(event)
        }

        @JvmStatic
        fun add(observer: Consumer<Event>): Disposable {
            return instance.register(observer)
        }
    }

    private fun <T : Event> post(event: T) {
        rxBus.onNext(event)
    }

    private fun register(observer: Consumer<Event>): Disposable {
        return rxBus.subscribe(observer)
    }
}
