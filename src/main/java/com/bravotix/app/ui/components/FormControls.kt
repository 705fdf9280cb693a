/*
 * Building blocks for detail forms. FormSection draws a rounded card with an icon badge and
 * heading, and the fields passed as its content stack below that heading. FormField leaves its
 * value to the caller and keeps only a remembered focus flag, which it uses to spot the moment
 * focus leaves. ScreenSubheader is a standalone caption.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A card of a detail form: [title] beside its [icon] in [iconColor], then the section's fields. */
@Composable
fun FormSection(title: String, icon: ImageVector, iconColor: Color, content: @Composable ColumnScope.() -> Unit) {
    // The card colour comes from formCardColor(), so cards follow the theme. spacedBy(12.dp)
    // spaces the header row and every child of content alike.
    Column(
        Modifier.fillMaxWidth().background(formCardColor(), RoundedCornerShape(18.dp)).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Badge: a 30 dp tile of iconColor at 15% alpha behind an 18 dp icon in the full
            // colour. The null content description leaves the icon decorative beside the title.
            Box(Modifier.size(30.dp).background(iconColor.copy(alpha = 0.15f), RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                Icon(icon, null, tint = iconColor, modifier = Modifier.size(18.dp))
            }
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
        // Runs in this Column's ColumnScope, so the section's children stack under the header with
        // the same 12 dp gaps.
        content()
    }
}

/**
 * A labelled text field of a form; a required field marks its label, a read-only one only shows the value.
 * [onFocusLost] runs when the field loses the focus it had.
 */
@Composable
fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isRequired: Boolean = false,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    onFocusLost: () -> Unit = {},
) {
    // Last seen focus state; remember keeps it across recompositions so the next focus event can
    // be compared with it.
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged can also report unfocused when the field has never held focus. Checking the
    // old flag first makes onFocusLost fire only on a true-to-false change, e.g. after tapping
    // into the field and then into another one. The flag is updated after the check, so this order
    // matters. A required label gets " *" appended.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().onFocusChanged { if (focused && !it.isFocused) onFocusLost(); focused = it.isFocused },
        label = { Text(if (isRequired) "$label *" else label) },
        readOnly = readOnly,
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** A small grey line under a screen's title, e.g. the file a log screen shows. */
@Composable
fun ScreenSubheader(text: String) {
    // The grey is onSurface at 60% alpha, so it follows light and dark themes.
    Text(text, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 13.sp, modifier = Modifier.padding(bottom = 4.dp))
}
