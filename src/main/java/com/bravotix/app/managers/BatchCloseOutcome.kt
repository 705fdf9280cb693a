package com.bravotix.app.managers

import com.bravotix.app.managers.payment.BatchCloseResult

/** What a batch close came to on one terminal. */
sealed class BatchCloseOutcome {
    /** The terminal settled its batch; [result] is what it reported, also saved in oc_batch_close. */
    data class Closed(val result: BatchCloseResult) : BatchCloseOutcome()

    /** Another device had already closed this terminal's batch. */
    data class Adopted(val closedBy: String) : BatchCloseOutcome()

    /** The terminal's open batch held nothing to settle, so it was left alone. */
    object NothingToSettle : BatchCloseOutcome()
}
