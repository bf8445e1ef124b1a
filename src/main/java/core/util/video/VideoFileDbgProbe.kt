package core.util.video

/**
 * Desktop stand-in: describes the path only, without probing the file.
 */
object VideoFileDbgProbe {
    /**
     * Never touches the file; any path string, even empty, is echoed back.
     */
    fun describe(filePath: String): String = "path=$filePath (desktop probe n/a)"
}
