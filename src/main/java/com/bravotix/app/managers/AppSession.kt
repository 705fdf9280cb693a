package com.bravotix.app.managers

/** Who is acting on this device: the signed-in employee's id, or "system" when nobody is. */
object AppSession {
    /**
     * Volatile, so a change made on one thread is seen by readers on others.
     */
    @Volatile
    var userId: String = "system"
}
