package com.bravotix.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.Customer
import com.bravotix.app.ui.components.CircleIconButton
import com.bravotix.app.viewmodels.CustomerModel
import kotlinx.coroutines.delay

/** The store's customers from the cloud, searched by name, phone or email; a tap picks one. */
@Composable
fun CustomerListScreen(onBack: () -> Unit, onSelect: (Customer) -> Unit) {
    var search by remember { mutableStateOf("") }
    var customers by remember { mutableStateOf<List<Customer>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    // Searches again a moment after typing stops.
    LaunchedEffect(search) {
        // Each keystroke changes the key, which cancels the running effect during this delay, so
        // only a query left alone for 300 ms is sent. The first load also waits 300 ms.
        delay(300)
        loading = true
        error = null
        try {
            // Only the first 50 matches from offset 0 are fetched, and only the first part of the
            // returned pair is used.
            customers = CustomerModel().search(search, 50, 0).first
        } catch (e: Exception) {
            // The earlier list is cleared, so an empty-state or stale list can't reappear once the
            // error goes.
            customers = emptyList()
            error = e.message ?: "Couldn't load customers."
        }
        loading = false
    }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircleIconButton(AppIcons.close, "Close", onBack)
            Text("Customers", Modifier.padding(start = 12.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        OutlinedTextField(
            value = search,
            onValueChange = { search = it },
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            label = { Text("Search") },
            singleLine = true,
        )
        // Order matters: loading hides an error, and an error hides the empty message.
        when {
            loading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            error != null -> Text(error!!, color = MaterialTheme.colorScheme.error)
            customers.isEmpty() -> Text("No Customers", color = MaterialTheme.colorScheme.onSurfaceVariant)
            else -> LazyColumn {
                // Keys must be unique; two customers with the same customer_id make LazyColumn
                // throw.
                items(customers, key = { it.customer_id }) { c ->
                    Column(Modifier.fillMaxWidth().clickable { onSelect(c) }.padding(vertical = 10.dp)) {
                        Text(c.fullName.ifBlank { c.other_name }, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        // Blank parts are dropped, so a phone-only customer shows no separator,
                        // and one with neither shows no second line.
                        val contact = listOf(c.phone_number, c.email).filter { it.isNotBlank() }.joinToString(" · ")
                        if (contact.isNotEmpty()) Text(contact, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    HorizontalDivider()
                }
            }
        }
    }
}
