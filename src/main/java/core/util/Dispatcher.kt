package core.util

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for specifying which dispatcher to use.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val customDispatcher: CustomDispatchers)
