package core.util.video

/**
 * Save a recorded video to the public Photos/Gallery.
 *
 * Desktop: no gallery is written to; returns the original path.
 */
object VideoSaveUtils {

    /**
     * Desktop has no Android `Context`; the argument is ignored.
     */
    fun setApplicationContext(context: Any?) {
        // No-op on desktop
    }

    /**
     * Always succeeds without copying; the returned path is exactly the input, even if no file
     * exists there.
     */
    fun saveVideoToPhotos(videoFilePath: String): SaveVideoResult {
        return SaveVideoResult.Success(videoFilePath)
    }
}
