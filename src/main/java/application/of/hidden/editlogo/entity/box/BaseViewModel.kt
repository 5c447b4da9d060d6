package application.of.hidden.editlogo.entity.box

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A ViewModel whose jobs start on the main thread and end with it. */
open class BaseViewModel : ViewModel() {
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.Main, block = block)
}
