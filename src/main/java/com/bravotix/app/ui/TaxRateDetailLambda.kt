/*
 * Shows a tax rate's details as read-only form content inside a column. With id 0 it lays out two
 * FormSections whose content lambdas invoke this class again for the same rate with ids 1 and 2,
 * passing along the section's column scope. The fields get empty lambdas as their third argument,
 * so anything FormField reports through them is ignored and the rate is never changed. The status
 * branch derives both its colour and its label from is_active.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.TaxRate
import com.bravotix.app.ui.components.FormField
import com.bravotix.app.ui.components.FormSection
import com.bravotix.app.ui.theme.IOSColors

// classId selects the content: 0 = both sections, 1 = basic information fields, otherwise the status row.
class TaxRateDetailLambda(private val rate: TaxRate, private val classId: Byte) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Any id other than 0 or 1 falls into the status branch, not only the 2 that the sections
        // pass.
        when (classId) {
            0.toByte() -> {
                // Basic Information Section
                FormSection(
                    title = "Basic Information",
                    icon = AppIcons.percent,
                    iconColor = IOSColors.Orange,
                    content = { TaxRateDetailLambda(rate, 1.toByte())(this) }
                )

                // Status Section
                FormSection(
                    title = "Status",
                    icon = AppIcons.verified,
                    iconColor = IOSColors.Green,
                    content = { TaxRateDetailLambda(rate, 2.toByte())(this) }
                )
            }

            1.toByte() -> {
                val desc: String = rate.tax_desc
                FormField(
                    "Tax Name",
                    rate.tax_name,
                    {},
                    isRequired = true
                )

                // An empty tax_desc skips the Description field entirely, leaving only name and
                // rate.
                if (desc.length > 0) {
                    FormField(
                        "Description",
                        desc,
                        {},
                        isRequired = true
                    )
                }

                FormField(
                    "Tax Rate (%)",
                    rate.tax_rate,
                    {},
                    isRequired = true
                )
            }

            else -> {
                // The label's weight of 1f takes up all the free width, which pushes the status
                // badge to the row's right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Active",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.weight(1f)
                    )

                    // is_active true gives green "Active"; false gives gray "Inactive".
                    val statusColor = if (rate.is_active) IOSColors.Green else IOSColors.Gray
                    val statusText = if (rate.is_active) "Active" else "Inactive"

                    // Background comes before padding in the chain, so the 15%-alpha circle fill
                    // also covers the 10dp and 4dp padding and forms a pill behind the text.
                    Text(
                        text = statusText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = statusColor,
                        modifier = Modifier
                            .background(
                                color = statusColor.copy(alpha = 0.15f),
                                shape = CircleShape
                            )
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    )
                }
            }
        }
    }
}
