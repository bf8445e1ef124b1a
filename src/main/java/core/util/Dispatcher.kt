package core.util

/**
 * Qualifier for specifying which dispatcher to use.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val customDispatcher: CustomDispatchers)
