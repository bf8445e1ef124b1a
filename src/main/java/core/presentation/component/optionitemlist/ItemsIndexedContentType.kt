package core.presentation.component.optionitemlist

/**
 * Content type provider for items with index-based callback; every item has no content type.
 *
 * @property items List of items to provide content types for
 */
internal class ItemsIndexedContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Every index yields null, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index, as the key provider does.
        items[index]
        return null
    }
}
