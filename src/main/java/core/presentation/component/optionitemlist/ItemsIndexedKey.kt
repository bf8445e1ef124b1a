package core.presentation.component.optionitemlist

/**
 * Key provider for items with index-based callback.
 *
 * @property key Custom key provider function
 * @property items List of items to provide keys for
 */
internal class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the key must be unique and
     * stable per item for lazy lists.
     */
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
