/*
 * Robolectric tests that drive ExampleActivity through its lifecycle with the real Dagger graph.
 * Each test starts from a fresh activity, whose screens all receive the launch bundle as
 * arguments. The tests read each screen's view model and text view to check injection, attach and
 * detach, both intent kinds, and how the count is restored.
 */
package org.fs.architecture.mvi.example

import android.content.Intent
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.fs.architecture.mvi.common.Failure
import org.fs.architecture.mvi.common.Idle
import org.fs.architecture.mvi.common.Operation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the example app as its launcher would, with a count of 5 in the launch arguments. */
@RunWith(RobolectricTestRunner::class)
class ExampleTest {

    /**
     * setup runs create, start and resume, so the fragment, dialog and sheet are added and
     * attached before each test body.
     */
    private val controller = Robolectric.buildActivity(ExampleActivity::class.java, Intent().putExtra(COUNT, 5)).setup()

    /**
     * single fails the test if a screen is missing or was added twice.
     */
    private inline fun <reified T> screen() = controller.get().supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Each screen's view model with the text view that shows its count. */
    private fun shown(): List<Pair<ExampleViewModel<*>, TextView>> {
        val activity = controller.get()
        // Listed in the order activity, fragment, dialog, sheet.
        return listOf(activity.viewModel to activity.findViewById(R.id.count)!!,
            screen<ExampleFragment>().let { it.viewModel to it.view as TextView },
            screen<ExampleDialog>().let { it.viewModel to it.view as TextView },
            screen<ExampleSheet>().let { it.viewModel to it.view as TextView })
    }

    @Test fun daggerInjectsEveryScreenWhichAttachesOnStartAndDetachesOnStop() {
        val activity = controller.get()
        val fragment = screen<ExampleFragment>()
        val dialog = screen<ExampleDialog>()
        val sheet = screen<ExampleSheet>()
        // Four distinct view models show that each view type gets its own binding, and four
        // distinct injectors show that each screen is a separate injector host.
        assertEquals(4, shown().map { it.first }.toSet().size)
        assertEquals(4, setOf(activity.supportFragmentInjector, fragment.supportFragmentInjector,
            dialog.supportFragmentInjector, sheet.supportFragmentInjector).size)
        assertTrue(dialog.dialog!!.isShowing && sheet.dialog!!.isShowing)

        listOf(activity::accept, fragment::accept, dialog::accept, sheet::accept).forEach { it(ClickEvent) }
        // From 5, each click reaches only its own screen's view model, so every count reads 6.
        assertEquals(listOf("6", "6", "6", "6"), shown().map { it.second.text.toString() })

        // After stop every screen has detached: these clicks are lost and the count stays 6.
        // CountIntent(7) still changes the model, but the text keeps 6 because its binding was
        // disposed.
        controller.pause().stop()
        listOf(activity::accept, fragment::accept, dialog::accept, sheet::accept).forEach { it(ClickEvent) }
        shown().forEach { (viewModel, text) ->
            assertEquals(6, viewModel.count())
            viewModel.accept(CountIntent(7))
            assertEquals("6", text.text.toString())
        }
    }

    @Test fun clickRunsAReducerIntentAndLoadAnObservableIntent() {
        val activity = controller.get()
        val text = activity.findViewById<TextView>(R.id.count)!!
        val states = activity.viewModel.state().test()
        // performClick goes through the listener set in setUp, which sends a ClickEvent.
        text.performClick()
        assertEquals("6", text.text.toString())

        val counts = PublishSubject.create<Int>()
        activity.accept(LoadEvent(counts))
        // The first reducer sets Operation(LOAD) at once, before any count arrives.
        assertEquals(Operation(LOAD), states.values().last())
        counts.onNext(9)
        counts.onComplete()
        assertEquals("9", text.text.toString())
        assertEquals(Idle, states.values().last())

        val error = IllegalStateException("offline")
        // Observable.error emits no counts and skips the Idle step, so Operation is followed
        // straight by Failure and the data stays 9.
        activity.accept(LoadEvent(Observable.error(error)))
        assertEquals(Failure(error), states.values().last())
        assertEquals("9", text.text.toString())
    }

    @Test fun setUpTakesTheLaunchArgumentsThenTheSavedState() {
        assertEquals(listOf("5", "5", "5", "5"), shown().map { it.second.text.toString() })
        shown().forEach { it.first.accept(CountIntent(8)) }
        // recreate saves each screen's count of 8 and rebuilds the screens. setUp prefers the
        // saved 8 over the launch 5, and the restored fragments are not added again.
        controller.recreate()
        assertEquals(listOf("8", "8", "8", "8"), shown().map { it.second.text.toString() })
    }
}
