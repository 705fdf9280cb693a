package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons the screens share. */
object AppIcons {
    val Article: ImageVector get() = Icons.AutoMirrored.Rounded.Article
    val Lock: ImageVector get() = Icons.Rounded.Lock
    val LockOpen: ImageVector get() = Icons.Rounded.LockOpen
    val Verified: ImageVector get() = Icons.Rounded.Verified
}
