package core.data.model.pagination

import kotlinx.serialization.Serializable

/**
 * Paged list response.
 *
 * A generic paged list response.
 */
@Serializable
data class PagedListResponse<out T>(
    val results: List<T>,
) : BasePaginatedResponse()
