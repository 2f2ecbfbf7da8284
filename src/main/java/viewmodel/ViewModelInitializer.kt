/*
 * Pairs a view model class with the function the factory calls to build it.
 */
package viewmodel

import functions.UnaryFunction

class ViewModelInitializer(
    val clazz: Class<*>,
    val initializer: UnaryFunction,
)
