package com.bravotix.app.viewmodels

import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.startTestCloud
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerModelTest {

    @Test
    fun customerLookupFindsByNameAndPhone() = runBlocking {
        val cloud = startTestCloud()
        try {
            // middle_name is sent as JSON null for Ann and left out for Bob.
            AwsApiClient.post("/customers", JSONObject().put("customer_id", "c1").put("first_name", "Ann").put("last_name", "Lee")
                .put("phone_number", "555-0101").put("middle_name", JSONObject.NULL))
            AwsApiClient.post("/customers", JSONObject().put("customer_id", "c2").put("first_name", "Bob").put("last_name", "Ray")
                .put("phone_number", "555-0202"))

            // " ann " finds "Ann", so leading and trailing spaces and letter case don't stop a
            // match; total counts the matches.
            val (byName, total) = CustomerModel().search(" ann ", 20, 0)
            assertEquals(1, total)
            assertEquals("Ann Lee", byName.single().fullName)
            // A JSON null reads as empty, and no credit as "0".
            assertEquals("", byName.single().middle_name)
            assertEquals("0", byName.single().credit_amount)
            // Part of a phone number, "0202", finds only c2.
            assertEquals(listOf("c2"), CustomerModel().search("0202", 20, 0).first.map { it.customer_id })
        } finally {
            cloud.stop()
        }
    }
}
