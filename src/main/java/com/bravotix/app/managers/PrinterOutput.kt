package com.bravotix.app.managers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterConnection
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.viewmodels.SectionStyle
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/** ESC p 0 25 250: a 50 ms pulse on drawer pin 2, then 500 ms off. */
val CASH_DRAWER_KICK: ByteArray = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())

/** ESC @: resets the printer's modes. */
private val INIT = byteArrayOf(0x1B, 0x40)

/** ESC d 4 feeds four lines, GS V 66 0 feeds to the cutter and cuts. */
private val FEED_CUT = byteArrayOf(0x1B, 0x64, 0x04, 0x1D, 0x56, 0x42, 0x00)

/**
 * One line of a receipt or ticket: [left] and [right] text in [style], centred when [center];
 * a dashed line when [rule]; the [logo] when set. An empty [left] with no [right] is a blank line.
 */
data class PrintRow(
    val left: String = "",
    val right: String = "",
    val style: SectionStyle = SectionStyle(),
    val center: Boolean = false,
    val rule: Boolean = false,
    val logo: Bitmap? = null,
)

/** Printers set to text mode get ESC/POS text; the others get a raster image. */
fun isTextMode(printer: PrinterDevice): Boolean = printer.device_meta.printMode == PrintMode.text

/** Sends [bytes] over TCP to ip:port, or to the USB printer; false when the printer can't be reached. */
fun sendBytes(printer: PrinterDevice, bytes: ByteArray): Boolean {
    // USB printers skip TCP entirely; UsbPrinter reports their result.
    if (printer.device_meta.connection == PrinterConnection.usb) return UsbPrinter.send(printer.device_meta, bytes)
    return try {
        // The connect waits at most 3 s, and the socket is closed whether the write succeeds or
        // throws.
        Socket().use { socket ->
            socket.connect(InetSocketAddress(printer.ip_address, printer.port), 3_000)
            socket.getOutputStream().apply { write(bytes); flush() }
        }
        true
    } catch (e: Exception) {
        AppLogger.error("Printer", "send to ${printer.ip_address}:${printer.port} failed", e)
        false
    }
}

/** The bitmap as one ESC/POS raster image, after the printer reset and before the cut. */
fun wrapPrint(bitmap: Bitmap): ByteArray {
    val out = ByteArrayOutputStream()
    // Reset first and cut last, so the image prints in default modes and the paper is cut after
    // it.
    out.write(INIT)
    out.write(raster(bitmap))
    out.write(FEED_CUT)
    return out.toByteArray()
}

/** GS v 0: one bit a dot, a row of (width + 7) / 8 bytes; dark opaque pixels print. */
private fun raster(bitmap: Bitmap): ByteArray {
    val w = bitmap.width
    val h = bitmap.height
    // e.g. 576 dots gives 72 bytes a row; 570 dots also gives 72, with the last 6 bits left blank.
    val rowBytes = (w + 7) / 8
    val pixels = IntArray(w * h)
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
    val out = ByteArrayOutputStream()
    // Width in bytes and height in dots are low byte then high byte: 72 × 1000 gives 0x48 0x00
    // 0xE8 0x03.
    out.write(byteArrayOf(0x1D, 0x76, 0x30, 0x00, rowBytes.toByte(), (rowBytes shr 8).toByte(), h.toByte(), (h shr 8).toByte()))
    for (y in 0 until h) for (bx in 0 until rowBytes) {
        var b = 0
        for (bit in 0 until 8) {
            val x = bx * 8 + bit
            // The high bit is the leftmost dot, and bits past the width stay 0.
            if (x < w && isDark(pixels[y * w + x])) b = b or (0x80 shr bit)
        }
        out.write(b)
    }
    return out.toByteArray()
}

/**
 * Luminance weights are 0.299, 0.587 and 0.114. A pixel under half alpha is white, and mid grey
 * (128, 128, 128) is also white, since 128 is not below 128.
 */
private fun isDark(argb: Int): Boolean =
    Color.alpha(argb) >= 128 && (Color.red(argb) * 299 + Color.green(argb) * 587 + Color.blue(argb) * 114) / 1000 < 128

/** The rows as ESC/POS text for a printer [dots] wide: font A is 12 dots a character, font B 9. */
fun rowsToEscPosText(dots: Int, rows: List<PrintRow>): ByteArray {
    val out = ByteArrayOutputStream()
    out.write(INIT)
    for (row in rows) {
        // ESC a 1 centres the row. Logos are always centred.
        out.write(byteArrayOf(0x1B, 0x61, if (row.center || row.logo != null) 1 else 0))
        if (row.logo != null) {
            out.write(raster(fitWidth(row.logo, dots)))
            continue
        }
        val face = row.style.textFace()
        val fontB = face.font.equals("B", ignoreCase = true)
        // GS ! takes multipliers 1 to 8, so other values are clamped into that range.
        val w = face.w.coerceIn(1, 8)
        val h = face.h.coerceIn(1, 8)
        out.write(byteArrayOf(0x1B, 0x4D, if (fontB) 1 else 0))
        // Width − 1 goes in the high nibble and height − 1 in the low, so 2 × 2 gives 0x11.
        out.write(byteArrayOf(0x1D, 0x21, (((w - 1) shl 4) or (h - 1)).toByte()))
        out.write(byteArrayOf(0x1B, 0x45, if (row.style.bold) 1 else 0))
        out.write(byteArrayOf(0x1D, 0x42, if (row.style.inverted) 1 else 0))
        // e.g. 576 dots in font A at double width gives 576 / 12 / 2 = 24 columns; font B at
        // single width gives 64.
        val cols = (dots / (if (fontB) 9 else 12) / w).coerceAtLeast(1)
        // Latin-1 encoding turns characters outside it into '?'.
        for (line in textLines(row, cols)) out.write((line + "\n").toByteArray(Charsets.ISO_8859_1))
    }
    // Size, bold, inversion and alignment are reset before the cut, so the next job doesn't
    // inherit this job's last style.
    out.write(byteArrayOf(0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00, 0x1D, 0x42, 0x00, 0x1B, 0x61, 0x00))
    out.write(FEED_CUT)
    return out.toByteArray()
}

/** The text face of a section in text mode: its font (A or B) and its width and height multipliers. */
fun SectionStyle.textFace(): TextFace = TextFace(textFont ?: "A", textWidth ?: 1, textHeight ?: 1)

/** The row in lines of at most [cols] characters; [right] ends the last line, or takes a line of its own. */
private fun textLines(row: PrintRow, cols: Int): List<String> {
    // A rule is a row of dashes the full width.
    if (row.rule) return listOf("-".repeat(cols))
    val lines = row.left.chunked(cols).ifEmpty { listOf("") }.toMutableList()
    if (row.right.isEmpty()) return lines
    val last = lines.last()
    // The right text needs at least one space before it. With cols 10, "Tax" and "0.50" become
    // "Tax   0.50".
    if (last.length + 1 + row.right.length <= cols) lines[lines.size - 1] = last + " ".repeat(cols - last.length - row.right.length) + row.right
    else lines += row.right.padStart(cols)
    return lines
}

/**
 * Only shrinks, keeping the aspect ratio: 800 × 200 fitted to 576 becomes 576 × 144.
 */
private fun fitWidth(logo: Bitmap, width: Int): Bitmap =
    if (logo.width <= width) logo
    else Bitmap.createScaledBitmap(logo, width, (logo.height.toLong() * width / logo.width).toInt().coerceAtLeast(1), true)

/** Draws the rows one under another, black on white, on a bitmap [width] dots wide. */
fun renderRows(rows: List<PrintRow>, width: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Each row's lines and height are worked out first, so the bitmap is made at its final height.
    val laid = rows.map { row ->
        if (row.logo != null) {
            val logo = fitWidth(row.logo, width)
            // A logo row is the logo's height plus 8 dots of space.
            Triple(row, listOf<String>(), logo.height + 8)
        } else {
            style(paint, row.style)
            val lines = if (row.rule) listOf("") else wrap(paint, row, width)
            Triple(row, lines, lines.size * lineHeight(row.style))
        }
    }
    // At least 1 dot high, so an empty row list still gives a bitmap.
    val bitmap = Bitmap.createBitmap(width, laid.sumOf { it.third }.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    var y = 0f
    for ((row, lines, height) in laid) {
        if (row.logo != null) {
            // Scaled again to the same size that was measured above.
            val logo = fitWidth(row.logo, width)
            canvas.drawBitmap(logo, (width - logo.width) / 2f, y, null)
        } else if (row.rule) {
            paint.color = Color.BLACK
            paint.strokeWidth = 2f
            canvas.drawLine(0f, y + height / 2f, width.toFloat(), y + height / 2f, paint)
        } else {
            style(paint, row.style)
            val lh = lineHeight(row.style)
            if (row.style.inverted) {
                paint.color = Color.BLACK
                canvas.drawRect(0f, y, width.toFloat(), y + height, paint)
            }
            paint.color = if (row.style.inverted) Color.WHITE else Color.BLACK
            for ((i, line) in lines.withIndex()) {
                // The baseline sits a quarter of a line above the bottom of its line.
                val base = y + (i + 1) * lh - lh * 0.25f
                val x = if (row.center) (width - paint.measureText(line)) / 2f else 0f
                canvas.drawText(line, x, base, paint)
                if (i == lines.size - 1 && row.right.isNotEmpty()) {
                    // The right text sits flush right on the last line, where wrap left room for
                    // it.
                    canvas.drawText(row.right, width - paint.measureText(row.right), base, paint)
                }
            }
        }
        y += height
    }
    return bitmap
}

private fun style(paint: Paint, style: SectionStyle) {
    // "System" uses the default typeface; any other name is looked up as a family.
    val family = if (style.fontName == "System") Typeface.DEFAULT else Typeface.create(style.fontName, Typeface.NORMAL)
    paint.typeface = Typeface.create(family, if (style.bold) Typeface.BOLD else Typeface.NORMAL)
    // Text is never smaller than 8.
    paint.textSize = style.fontSize.toFloat().coerceAtLeast(8f)
}

/**
 * 1.3 × the font size, rounded up, so 24 gives 32.
 */
private fun lineHeight(style: SectionStyle): Int = ceil(style.fontSize.coerceAtLeast(8.0) * 1.3).toInt()

/** The left text in lines that fit [width], leaving room for the right text on the last line. */
private fun wrap(paint: Paint, row: PrintRow, width: Int): List<String> {
    val lines = ArrayList<String>()
    var line = ""
    for (word in row.left.split(' ')) {
        val next = if (line.isEmpty()) word else "$line $word"
        // A single word wider than the width still gets a line of its own and is never broken.
        if (line.isNotEmpty() && paint.measureText(next) > width) {
            lines += line
            line = word
        } else line = next
    }
    lines += line
    // The right text needs two spaces of room after the last line; otherwise a blank line is added
    // for it.
    if (row.right.isNotEmpty() && paint.measureText(lines.last() + "  " + row.right) > width) lines += ""
    return lines
}

/** Prints a test page: the printer's name, address and layout, in its own mode; false when it can't be reached. */
fun PrinterDevice.testPrint(): Boolean {
    val title = SectionStyle(bold = true, fontSize = 40.0, textWidth = 2, textHeight = 2)
    val rows = listOf(
        PrintRow("Test Print", style = title, center = true),
        PrintRow(custom_name.ifBlank { device_name }, center = true),
        PrintRow(rule = true),
        PrintRow("Connection", if (device_meta.connection == PrinterConnection.usb) "USB" else "$ip_address:$port"),
        PrintRow("Paper", "$width_inch in / $width_resolution dots"),
        PrintRow("Mode", if (device_type == DeviceType.dot || isTextMode(this)) "Text" else "Graphic"),
        PrintRow("Role", device_role.rawValue),
        PrintRow(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), center = true),
    )
    // A width of 0 or less prints at 576 dots.
    val dots = width_resolution.let { if (it <= 0) 576 else it }
    // Dot-matrix printers always get text, whatever mode they are set to.
    val bytes = if (device_type == DeviceType.dot || isTextMode(this)) rowsToEscPosText(dots, rows)
    else renderRows(rows, dots).let { bitmap -> wrapPrint(bitmap).also { bitmap.recycle() } }
    return sendBytes(this, bytes)
}
