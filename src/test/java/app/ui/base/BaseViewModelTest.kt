/*
 * Checks BaseViewModel's input streams: setIfChanged emits only a new value while setInput always
 * emits, and navigationEvents and viewStates drop consecutive repeats.
 */
package app.ui.base

import org.junit.Test

class BaseViewModelTest {
    private class CountViewModel : BaseViewModel<Int, Boolean, String>() {
        override fun mapInput(input: Int) = input > 1

        override fun processItem(item: Int) = "n=$item"
    }

    @Test
    fun setIfChangedEmitsOnlyAChange() {
        val viewModel = CountViewModel()
        viewModel.setInput(1)
        // Subscribing after setInput(1) delivers that 1 first.
        val states = viewModel.state.test()
        viewModel.setIfChanged(1)
        viewModel.setIfChanged(2)
        viewModel.setInput(2)
        states.assertValues(1, 2, 2)
    }

    @Test
    fun navigationEventsAndViewStatesSkipRepeats() {
        val viewModel = CountViewModel()
        val events = viewModel.navigationEvents.test()
        val viewStates = viewModel.viewStates.test()
        listOf(1, 1, 2, 3).forEach(viewModel::setInput)
        events.assertValues(false, true)
        viewStates.assertValues("n=1", "n=2", "n=3")
    }
}
