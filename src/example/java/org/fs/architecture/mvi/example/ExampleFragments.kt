/*
 * Three screens with the same layout and the same steps: a plain fragment, a dialog and a bottom
 * sheet. Each restores the count from its saved state or, on a first start, from its arguments.
 * Each binds its root view to the count on every start and saves the count with its instance
 * state. They differ only in their base class, and each gets its own ExampleViewModel through its
 * view type parameter.
 */
package org.fs.architecture.mvi.example

import android.os.Bundle
import org.fs.architecture.mvi.common.Model
import org.fs.architecture.mvi.common.View
import org.fs.architecture.mvi.core.AbstractBottomSheetDialogFragment
import org.fs.architecture.mvi.core.AbstractDialogFragment
import org.fs.architecture.mvi.core.AbstractFragment

class ExampleFragment : AbstractFragment<Model<Int>, ExampleViewModel<ExampleFragment>>(), View {

    override fun getLayoutRes() = R.layout.fragment_example

    override fun setUp(state: Bundle?) = viewModel.restore(state)

    override fun attach() {
        super.attach()
        // view is the root inflated from fragment_example, and showIn casts it to TextView, so
        // that layout's root must be a TextView or this cast fails.
        disposeBag.add(viewModel.showIn(view))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved count is what setUp reads after recreation, since the base class prefers saved
        // state over arguments.
        viewModel.save(outState)
    }
}

/**
 * Its dialog content is the same layout, inflated by the base class's onCreateView.
 */
class ExampleDialog : AbstractDialogFragment<Model<Int>, ExampleViewModel<ExampleDialog>>(), View {

    override fun getLayoutRes() = R.layout.fragment_example

    override fun setUp(state: Bundle?) = viewModel.restore(state)

    override fun attach() {
        super.attach()
        disposeBag.add(viewModel.showIn(view))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.save(outState)
    }
}

class ExampleSheet : AbstractBottomSheetDialogFragment<Model<Int>, ExampleViewModel<ExampleSheet>>(), View {

    override fun getLayoutRes() = R.layout.fragment_example

    override fun setUp(state: Bundle?) = viewModel.restore(state)

    override fun attach() {
        super.attach()
        disposeBag.add(viewModel.showIn(view))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.save(outState)
    }
}
