/*
 * Ties the activity's count text view to its view model, and sends each click on that view as a
 * ClickEvent through the base class's event relay. setUp restores the count first. On a fresh
 * start it then adds the fragment, dialog and sheet, each given the same bundle as its arguments.
 * attach binds the text view on every start, and onSaveInstanceState writes the count back for the
 * next setUp.
 */
package org.fs.architecture.mvi.example

import android.os.Bundle
import android.widget.TextView
import org.fs.architecture.mvi.common.Model
import org.fs.architecture.mvi.common.View
import org.fs.architecture.mvi.core.AbstractActivity

/** Shows its count, a click on it adds one; on first start it shows a fragment, a dialog and a sheet. */
class ExampleActivity : AbstractActivity<Model<Int>, ExampleViewModel<ExampleActivity>>(), View {

    override fun getLayoutRes() = R.layout.activity_example

    override fun setUp(state: Bundle?) {
        viewModel.restore(state)
        findViewById<TextView>(R.id.count)!!.setOnClickListener { accept(ClickEvent) }
        // super.onCreate has already restored any fragments the manager kept, so after recreation
        // the list is not empty and the three screens are not added a second time.
        if (supportFragmentManager.fragments.isEmpty()) {
            // With no saved state the bundle is the launch extras, so all four screens start from
            // the same count.
            supportFragmentManager.beginTransaction()
                .add(R.id.content, ExampleFragment().apply { arguments = state })
                .commit()
            ExampleDialog().apply { arguments = state }.show(supportFragmentManager, null)
            ExampleSheet().apply { arguments = state }.show(supportFragmentManager, null)
        }
    }

    override fun attach() {
        super.attach()
        // The binding goes into disposeBag, which detach clears on stop, so each start binds the
        // view exactly once.
        disposeBag.add(viewModel.showIn(findViewById(R.id.count)))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.save(outState)
    }
}
