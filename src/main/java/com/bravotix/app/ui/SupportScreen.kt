package com.bravotix.app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.SupportApi
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.components.AppContentMaxWidth
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.components.AppSnackbar
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.theme.IOSColors
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A thread as it is shown: a day label before each day's first entry, events on their own, and the
 * messages one author sent in a row grouped together.
 */
fun threadItems(messages: List<SupportApi.Message>): List<ThreadItem> {
    val dayFormat = SimpleDateFormat("EEE, MMM d, yyyy", Locale.US)
    val items = ArrayList<ThreadItem>()
    var group = ArrayList<SupportApi.Message>()
    var day = ""
    val flush = {
        if (group.isNotEmpty()) items.add(ThreadItem.Group(group))
        group = ArrayList()
    }
    for (m in messages) {
        val label = dayFormat.format(m.createdAt)
        if (label != day) {
            flush()
            items.add(ThreadItem.Day(label))
            day = label
        }
        val last = group.lastOrNull()
        if (m.kind == "event" || (last != null && (last.author != m.author || last.fromStaff != m.fromStaff))) flush()
        if (m.kind == "event") items.add(ThreadItem.Event(m)) else group.add(m)
    }
    flush()
    return items
}

/** This device's support tickets: a new one ("What happened?"), the list, and a ticket's thread. */
@Composable
fun SupportScreen(onBack: () -> Unit, onHome: () -> Unit = onBack) {
    val scope = rememberCoroutineScope()
    var tickets by remember { mutableStateOf<List<SupportApi.Summary>>(emptyList()) }
    var open by remember { mutableStateOf<SupportApi.Summary?>(null) }
    var text by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    val run: (suspend () -> Unit) -> Unit = { work ->
        busy = true
        scope.launch {
            try { work() } catch (e: Exception) { AppSnackbar.show(e.message ?: "Could not reach support.") }
            busy = false
        }
    }
    LaunchedEffect(Unit) { run { tickets = SupportApi.tickets() } }

    val ticket = open
    if (ticket != null) {
        SupportTicketDetailScreen(ticket, onBack = { open = null; run { tickets = SupportApi.tickets() } }, onHome = onHome)
        return
    }
    AppBarScreen(onBack, onHome, "Support", maxWidth = AppContentMaxWidth, contentPadding = AppContentPadding) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), label = { Text("What happened?") }, minLines = 3, colors = OcFieldColors())
            Button(onClick = { run { open = SupportApi.create(text.trim()); text = "" } }, enabled = text.isNotBlank() && !busy) { Text("Send") }
            if (busy && tickets.isEmpty()) SupportLoading()
            for (t in tickets) {
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(formCardColor()).clickable { open = t }.padding(16.dp),
                    Arrangement.spacedBy(4.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(t.subject, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, maxLines = 1)
                        StatusTag(t.status)
                    }
                    Text(t.lastMessage, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), maxLines = 2)
                }
            }
        }
    }
}

@Composable
private fun StatusTag(status: String) {
    val color = if (status == "resolved") IOSColors.Green else IOSColors.Orange
    Text(
        status.replaceFirstChar { it.uppercase() }, color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** One ticket's thread, a reply, and Mark Resolved while it is open. */
@Composable
fun SupportTicketDetailScreen(ticket: SupportApi.Summary, onBack: () -> Unit, onHome: () -> Unit) {
    val scope = rememberCoroutineScope()
    var summary by remember { mutableStateOf(ticket) }
    var messages by remember { mutableStateOf<List<SupportApi.Message>>(emptyList()) }
    var reply by remember { mutableStateOf("") }
    val load: (suspend () -> Unit) -> Unit = { work ->
        scope.launch {
            try {
                work()
                messages = SupportApi.messages(summary.ticketId)
            } catch (e: Exception) {
                AppSnackbar.show(e.message ?: "Could not reach support.")
            }
        }
    }
    LaunchedEffect(ticket.ticketId) { load {} }
    AppBarScreen(onBack, onHome, summary.subject, subtitle = summary.status.replaceFirstChar { it.uppercase() },
        maxWidth = AppContentMaxWidth, contentPadding = AppContentPadding,
        actions = {
            if (summary.status != "resolved") TextButton(onClick = { load { summary = SupportApi.resolve(summary.ticketId) } }) { Text("Mark Resolved") }
        },
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                this@BoxWithConstraints.ThreadItemList(threadItems(messages))
                OutlinedTextField(reply, { reply = it }, Modifier.fillMaxWidth(), label = { Text("Reply") }, colors = OcFieldColors())
                Button(onClick = { val r = reply.trim(); reply = ""; load { summary = SupportApi.reply(summary.ticketId, r) } }, enabled = reply.isNotBlank()) { Text("Send") }
            }
        }
    }
}

/** Opens a ticket message's attachment in an app that can show it. */
private fun openAttachment(context: Context, attachment: SupportApi.Attachment) {
    // Only ActivityNotFoundException is caught here. Any other failure, including a
    // bad url, propagates.
    try {
        val uri = Uri.parse(attachment.url)
        // The new-task flag allows starting an activity when context is not an
        // Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        AppSnackbar.show("No app can open this file.")
    }
}

/** A day's label before its first entry. */
@Composable
fun DayDivider(label: String) {
    Text(label, Modifier.fillMaxWidth().padding(top = 8.dp), fontSize = 12.sp,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f), textAlign = TextAlign.Center)
}

/** An event of the thread (e.g. "Marked resolved") and who made it. */
@Composable
fun EventLine(message: SupportApi.Message) {
    Text("${message.body} · ${message.author}", Modifier.fillMaxWidth(), fontSize = 13.sp,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), textAlign = TextAlign.Center)
}

/** Messages one author sent in a row, as bubbles at most [bubbleMax] wide: support's on the left, this store's on the right. */
@Composable
fun MessageGroup(messages: List<*>, bubbleMax: Dp) {
    val ctx = LocalContext.current
    val group = messages.map { it as SupportApi.Message }
    val mine = !group.first().fromStaff
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), Arrangement.spacedBy(4.dp), if (mine) Alignment.End else Alignment.Start) {
        Text(group.first().author, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        for (m in group) {
            Column(
                Modifier.widthIn(max = bubbleMax).clip(RoundedCornerShape(12.dp))
                    .background(if (mine) IOSColors.Blue else formCardColor()).padding(12.dp),
            ) {
                Text(m.body, color = if (mine) Color.White else MaterialTheme.colorScheme.onSurface)
                for (a in m.attachments) {
                    Text(a.name, textDecoration = TextDecoration.Underline, modifier = Modifier.clickable { openAttachment(ctx, a) })
                }
            }
        }
    }
}

/** Reads the thread of [ticketId] into [messages] and, when given, its summary into [summary]; a null id reads nothing. */
internal suspend fun loadTicketThread(ticketId: String?, summary: MutableState<Any?>?, messages: MutableState<Any?>) {
    val id = ticketId ?: return
    messages.value = SupportApi.messages(id)
    if (summary != null) SupportApi.tickets().firstOrNull { it.ticketId == id }?.let { summary.value = it }
}

/** Shown while the tickets are read. */
@Composable
fun SupportLoading() {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
