/*
 * Tests three small utilities: the logger only prints once its flag is enabled, the video save and
 * probe helpers echo the given path, and measured text width grows with longer text or a larger
 * font. The logger test swaps System.out for an in-memory stream and puts back both the stream and
 * the flag afterwards.
 */
package core.util

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import core.util.video.SaveVideoResult
import core.util.video.VideoFileDbgProbe
import core.util.video.VideoSaveUtils
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class UtilTest {
    @Test
    fun loggerPrintsOnlyWhenEnabled() {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Autoflush is on, so each write reaches the buffer before it is read.
        System.setOut(PrintStream(out, true))
        try {
            CustomLogger.log("hidden")
            CustomLogger.isLoggingEnabled = true
            CustomLogger.log("shown")
        } finally {
            // Resetting in finally leaves logging off and the console restored for later tests,
            // even if a log call throws.
            CustomLogger.isLoggingEnabled = false
            System.setOut(console)
        }
        // Trimming drops surrounding whitespace such as a line end; the absence of "hidden" shows
        // the disabled call printed nothing.
        assertEquals("shown", out.toString().trim())
    }

    @Test
    fun videoUtilsEchoThePath() {
        assertEquals(SaveVideoResult.Success("/tmp/v.mp4"), VideoSaveUtils.saveVideoToPhotos("/tmp/v.mp4"))
        assertEquals("path=/tmp/v.mp4 (desktop probe n/a)", VideoFileDbgProbe.describe("/tmp/v.mp4"))
    }

    @Test
    fun textWidthGrowsWithTextAndFontSize() = runComposeUiTest {
        val widths = mutableListOf<Float>()
        // The widths are measured inside setContent, so each call runs during composition.
        setContent {
            widths += calculateTextWidthAsDp("Hi", TextStyle(fontSize = 14.sp))
            widths += calculateTextWidthAsDp("Hi there", TextStyle(fontSize = 14.sp))
            widths += calculateTextWidthAsDp("Hi", TextStyle(fontSize = 28.sp))
        }
        waitForIdle()
        // Only the first three entries are compared, so any extra entries from a recomposition do
        // not affect the result.
        assertTrue(widths[0] > 0f && widths[1] > widths[0] && widths[2] > widths[0])
    }
}
