/*
 * Robolectric tests for the shared helpers: the event bus, the main-thread runner, the converters
 * in the db package, and the model's copy and state texts. The thread test moves the main looper's
 * clock by hand, so delayed posts run only when the test idles it.
 */
package org.fs.architecture.mvi.common

import android.os.Looper
import io.reactivex.functions.Consumer
import java.time.Duration
import java.util.Date
import org.fs.architecture.mvi.common.db.Converters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonTest {

    /**
     * A consumer gets only the events sent while it is registered. first gets both events; second
     * is disposed after one; late is added after both and gets none. Disposing at the end keeps
     * these consumers out of later tests.
     */
    @Test fun busHandsEachEventToTheObserversAddedBeforeIt() {
        val first = mutableListOf<Event>()
        val second = mutableListOf<Event>()
        val late = mutableListOf<Event>()
        val one = object : Event {}
        val two = object : Event {}
        val kept = BusManager.add(Consumer { first += it })
        val disposed = BusManager.add(Consumer { second += it })
        BusManager.send(one)
        disposed.dispose()
        BusManager.send(two)
        val added = BusManager.add(Consumer { late += it })
        assertEquals(listOf(one, two), first)
        assertEquals(listOf(one), second)
        assertEquals(emptyList<Event>(), late)
        kept.dispose()
        added.dispose()
    }

    @Test fun threadManagerPostsToTheMainLooperUntilCleared() {
        val looper = shadowOf(Looper.getMainLooper())
        val ran = mutableListOf<String>()
        val now = Runnable { ran += "now"; assertSame(Looper.getMainLooper(), Looper.myLooper()) }
        val later = Runnable { ran += "later" }
        ThreadManager.runOnUiThread(now)
        // With no delay given, the runnable is expected after 500 ms: at 499 ms only the immediate
        // post has run, and one more millisecond runs the delayed one.
        ThreadManager.runOnUiThreadDelayed(later)
        looper.idleFor(Duration.ofMillis(499))
        assertEquals(listOf("now"), ran)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("now", "later"), ran)

        ThreadManager.runOnUiThread(now)
        ThreadManager.runOnUiThreadDelayed(later, 10)
        // clear removes only the pending delayed post, so after a second just now has run again.
        ThreadManager.clear(later)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("now", "later", "now"), ran)

        ThreadManager.runOnUiThread(now)
        ThreadManager.runOnUiThreadDelayed(later)
        // clearAll removes both posts, including the immediate one, because runOnUiThread queues
        // it instead of running it inline; ran stays at three.
        ThreadManager.clearAll()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(3, ran.size)
    }

    @Test fun convertersMapBothWaysAndKeepNull() {
        assertEquals(Date(42), Converters.fromTimestamp(42))
        assertEquals(42L, Converters.toTimestamp(Date(42)))
        // fromInt maps only 1 to true, so 2 gives false; fromString accepts "TRUE" in any case,
        // and any other text such as "yes" gives false.
        assertEquals(true, Converters.fromInt(1))
        assertEquals(false, Converters.fromInt(2))
        assertEquals(1, Converters.toInt(true))
        assertEquals(0, Converters.toInt(false))
        assertEquals(true, Converters.fromString("TRUE"))
        assertEquals(false, Converters.fromString("yes"))
        assertEquals("true", Converters.toString(true))
        assertEquals("false", Converters.toString(false))
        // The elvis chain passes only if every converter returns null for null input.
        assertNull(Converters.fromTimestamp(null) ?: Converters.toTimestamp(null) ?: Converters.fromInt(null)
            ?: Converters.toInt(null) ?: Converters.fromString(null) ?: Converters.toString(null))
    }

    @Test fun modelCopyKeepsWhatIsLeftOutAndEachStateHasItsText() {
        val model = Model(Idle, 1)
        assertEquals(1, model.copy(state = Operation(2)).data)
        assertEquals(Operation(2), model.copy(state = Operation(2)).state)
        assertEquals(Idle, model.copy(data = 3).state)
        assertEquals(3, model.copy(data = 3).data)
        assertEquals("idle", Idle.toString())
        // These strings pin the exact toString formats, including the newline in Failure's text.
        assertEquals("Operation of type: 2 with state: true", Operation(2, true).toString())
        assertEquals("error with: boom\ndescription: java.lang.IllegalStateException: boom",
            Failure(IllegalStateException("boom")).toString())
    }
}
