/*
 * Wraps the support ticket endpoints of the cloud API: each call posts a JSON body and maps the
 * reply into Summary or Message values. The calls that write (create, reply and resolve) send the
 * author from author() and return the ticket's updated summary.
 */
package com.bravotix.app.managers

import com.bravotix.app.util.parseIsoFlexible
import org.json.JSONObject
import java.util.Date

/** Support tickets of this device: the list, a ticket's thread, new tickets, replies and resolving. */
object SupportApi {
    data class Attachment(val name: String, val url: String)

    /** One entry of a thread: a message, or an event ("Marked resolved") when [kind] is "event". */
    data class Message(
        val messageId: String,
        val kind: String,
        val author: String,
        val fromStaff: Boolean,
        val body: String,
        val createdAt: Date,
        val attachments: List<Attachment>,
    )

    data class Summary(val ticketId: String, val subject: String, val status: String, val lastMessage: String, val updatedAt: Date)

    /**
     * An updated_at that parseIsoFlexible can't read becomes the current time.
     */
    private fun summary(o: JSONObject) = Summary(
        o.optString("ticket_id"), o.optString("subject"), o.optString("status"),
        o.optString("last_message"), parseIsoFlexible(o.optString("updated_at")) ?: Date(),
    )

    /**
     * The logged-in employee's name, or the device name when that is blank.
     */
    private fun author() = LoginManager.shared.currentEmployeeName.ifBlank { SelfDeviceIdentity.deviceName }

    /**
     * A reply without a tickets array gives an empty list, and an entry that isn't an object makes
     * getJSONObject throw.
     */
    suspend fun tickets(): List<Summary> {
        val arr = AwsApiClient.post("/support/tickets/list", JSONObject()).optJSONArray("tickets") ?: return emptyList()
        return (0 until arr.length()).map { summary(arr.getJSONObject(it)) }
    }

    /**
     * getJSONObject("ticket") throws when the reply carries no ticket object.
     */
    suspend fun create(message: String): Summary =
        summary(AwsApiClient.post("/support/tickets", JSONObject().put("message", message).put("author", author())).getJSONObject("ticket"))

    suspend fun messages(ticketId: String): List<Message> {
        val arr = AwsApiClient.post("/support/tickets/messages", JSONObject().put("ticket_id", ticketId))
            .optJSONArray("messages") ?: return emptyList()
        // Sorted oldest first; an entry whose date can't be parsed takes the current time and
        // sorts after the earlier-dated ones.
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            // A missing attachments array yields none. The !! is reached only when the length is
            // above zero, so files is non-null there.
            val files = o.optJSONArray("attachments")
            Message(
                o.optString("message_id"), o.optString("kind"), o.optString("author"), o.optBoolean("from_staff"),
                o.optString("body"), parseIsoFlexible(o.optString("created_at")) ?: Date(),
                (0 until (files?.length() ?: 0)).map { Attachment(files!!.getJSONObject(it).optString("name"), files.getJSONObject(it).optString("url")) },
            )
        }.sortedBy { it.createdAt }
    }

    /**
     * Like create, returns the ticket's summary from the reply and throws when it has none.
     */
    suspend fun reply(ticketId: String, message: String): Summary = summary(
        AwsApiClient.post("/support/tickets/reply", JSONObject().put("ticket_id", ticketId).put("message", message).put("author", author()))
            .getJSONObject("ticket"),
    )

    suspend fun resolve(ticketId: String): Summary =
        summary(AwsApiClient.post("/support/tickets/resolve", JSONObject().put("ticket_id", ticketId).put("author", author())).getJSONObject("ticket"))
}
