package application.of.hidden.editlogo.entity.box

import androidx.lifecycle.ViewModelProvider

/** The view-model factories of the screens. */
object InjectionUtil {
    /** FileViewModel has a no-arg constructor. */
    fun getFileViewFactory(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
