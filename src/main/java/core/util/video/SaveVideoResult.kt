package core.util.video

/**
 * Result of saving a video to photos.
 */
sealed class SaveVideoResult {
    /**
     * Holds the path the video ends up at, which callers should use afterwards.
     */
    data class Success(val path: String) : SaveVideoResult()
    data class Error(val exception: Throwable) : SaveVideoResult()
}
