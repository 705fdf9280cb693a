/*
 * Shows text at a size lowered until it fits, hiding it meanwhile: the size and a ready flag are
 * Compose state, and each layout result goes to a ShrinkToFitTextCallbacks holding both.
 */
package com.bravotix.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * [text] at [maxSize] sp, made 0.5 sp smaller (down to [minSize]) each time it overflows its
 * [maxLines] or breaks inside a word (ShrinkToFitTextCallbacks); it is drawn once it fits.
 */
@Composable
fun ShrinkToFitText(
    text: AnnotatedString,
    maxSize: Float,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = 1,
    minSize: Float,
) {
    // Keyed on text and maxSize, so either change restarts fitting at maxSize.
    val fittedFontSize = remember(text, maxSize) { mutableFloatStateOf(maxSize) }
    // Reset along with the size; while false, drawWithContent skips drawing, so oversized trial
    // layouts never appear.
    val textReady = remember(text, maxSize) { mutableStateOf(false) }
    // Rebuilt whenever the states are, so it always writes the states this Text reads.
    val onLayout = remember(text, minSize, fittedFontSize, textReady) { ShrinkToFitTextCallbacks(text, minSize, fittedFontSize, textReady) }
    Text(
        text,
        modifier.drawWithContent { if (textReady.value) drawContent() },
        color = color,
        fontSize = fittedFontSize.floatValue.sp,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = { onLayout(it) },
    )
}
