/*
 * A ViewModelProvider.Factory that builds view models from ViewModelInitializer entries matched by
 * exact class. The extras-taking create calls every matching initializer in order, and each match
 * replaces the previous result, so the last one wins. If nothing matches, or the last match
 * returns something other than a ViewModel, it throws IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes to the interface's default create without extras.
        return super.create(modelClass)
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        @Suppress("UNCHECKED_CAST")
        return initializers.fold(null as? ViewModel) { m, i ->
            if (i.clazz == modelClass) {
                i.initializer.call(extras) as? ViewModel
            } else {
                m
            }
        } as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
