package com.bravotix.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.RemoveCircleOutline
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val AppIcons.removeCircleOutline: ImageVector get() = Icons.Rounded.RemoveCircleOutline
val AppIcons.ContentCopy: ImageVector get() = Icons.Rounded.ContentCopy
val AppIcons.Tune: ImageVector get() = Icons.Rounded.Tune

/** The leading icon of a menu row (BravotixNavHostRowContent's rows). */
@Composable
fun SegIcon(icon: ImageVector) {
    // The null description means accessibility services skip the icon, so the row's text has to
    // carry the meaning.
    Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp))
}

/** The text of a menu row: [title], and [subtitle] below it when given; it takes the row's free width. */
@Composable
fun RowScope.SegText(title: String, subtitle: String? = null) {
    // weight(1f) gives the text whatever width the row's other children leave, which pushes any
    // trailing content to the far end.
    Column(Modifier.weight(1f)) {
        Text(title)
        // Only a null subtitle removes the second line; an empty string still lays out an empty
        // Text.
        if (subtitle != null) Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
