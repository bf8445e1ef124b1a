// Stand-in for a camera device, which this machine lacks: each grab draws a new frame naming the
// lens and its frame number, so a lens toggle shows on screen.
package stubs.camera

import core.domain.camera.controller.CameraLens
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage

class StandInCamera(private val width: Int = 640, private val height: Int = 360) {
    private val frameNumbers = IntArray(CameraLens.entries.size)

    fun grab(lens: CameraLens): BufferedImage {
        val number = ++frameNumbers[lens.ordinal]
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = if (lens == CameraLens.FRONT) Color(0x1E3A8A) else Color(0x14532D)
        g.fillRect(0, 0, width, height)
        g.color = Color.WHITE
        g.font = Font(Font.SANS_SERIF, Font.BOLD, height / 8)
        g.drawString("$lens #$number", width / 10, height / 2)
        g.dispose()
        return image
    }
}
