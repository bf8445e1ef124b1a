/*
 * Round-trips one JSON page through the default kotlinx Json: decoding keeps the results in order,
 * and encoding gives back the same compact text.
 */
package core.data

import core.data.model.pagination.PagedListResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class PagedListResponseTest {
    @Test
    fun decodesAndEncodesAPage() {
        val page = Json.decodeFromString<PagedListResponse<String>>("""{"results":["a","b"]}""")
        assertEquals(listOf("a", "b"), page.results)
        assertEquals("""{"results":["a","b"]}""", Json.encodeToString(page))
    }
}
