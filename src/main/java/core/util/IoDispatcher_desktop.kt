package core.util

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

// Desktop implementation for IO dispatcher
val IoDispatcher: CoroutineContext = Dispatchers.IO
