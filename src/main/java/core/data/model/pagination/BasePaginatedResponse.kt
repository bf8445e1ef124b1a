package core.data.model.pagination

/**
 * Base paginated response.
 *
 * Parent of the paged responses; it adds no fields of its own.
 */
abstract class BasePaginatedResponse
