package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.util.parseNameJson
import kotlinx.coroutines.launch

/** The items sold out on the POS, by menu book and category; each, or all at once, can be made available again. */
@Composable
fun SoldOutList(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val groupsState = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    val groups = groupsState.value as List<SoldOutItems.Group>?
    val busyState = remember { mutableStateOf<Any?>(false) }
    val busy = busyState.value == true
    val storeId = LicenseManager.shared.storeId
    val version = SoldOutItems.version.intValue

    // The store's groups; after a release (a new version) they are read again in place.
    LaunchedEffect(storeId) { SoldOutGroupsLoader(storeId, null, groupsState, 1).invokeSuspend() }
    LaunchedEffect(version) { if (groupsState.value != null) SoldOutGroupsLoader(storeId, null, groupsState, 0).invokeSuspend() }

    // Observers (this list, the order screen's menu) reload on the version the release bumps.
    fun release(items: List<MenuItem>) {
        busyState.value = true
        scope.launch { SoldOutReleaseAction(items, busyState, 0).invokeSuspend() }
    }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackIconButton(onBack)
                Text("Sold Out", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                val all = groups.orEmpty().flatMap { g -> g.items.map { it as MenuItem } }.distinctBy { it.menu_item_id }
                TextButton(enabled = !busy && all.isNotEmpty(), onClick = { release(all) }) { SoldOutListLambdas(0)() }
            }
            val list = groups
            if (list != null && list.isEmpty()) {
                EmptyStateView("checkmark.circle", "Nothing Sold Out", "Items marked sold out on the POS appear here.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (group in list.orEmpty()) {
                    item { Text(group.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp)) }
                    items(group.items.map { it as MenuItem }) { item ->
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
                                .padding(horizontal = 14.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(LanguageManager.shared.getName(parseNameJson(item.menu_item_name)), fontSize = 16.sp, modifier = Modifier.weight(1f))
                            TextButton(enabled = !busy, onClick = { release(listOf(item)) }) { Text("Make Available") }
                        }
                    }
                }
            }
        }
    }
}
