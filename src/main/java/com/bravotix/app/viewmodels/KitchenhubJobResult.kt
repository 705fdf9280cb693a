/*
 * Holds a job's status, optional error and conflict flag, with value equality written by hand over
 * all three fields.
 */
package com.bravotix.app.viewmodels

class KitchenhubJobResult(
    val status: String,
    val error: String?,
    val conflict: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KitchenhubJobResult) return false
        return status == other.status && conflict == other.conflict && error == other.error
    }

    /**
     * Hashes the same fields that equals compares, so equal results hash alike; a null error adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = result * 31 + conflict.hashCode()
        result = result * 31 + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "KitchenhubJobResult(status=$status, conflict=$conflict, error=$error)"
}
