/*
 * Lists the two dispatcher choices, Default and IO, as enum values.
 */
package core.util

enum class CustomDispatchers {
    Default,
    IO
}
