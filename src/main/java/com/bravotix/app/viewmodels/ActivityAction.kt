package com.bravotix.app.viewmodels

/** What a user did, as ActivityLogger stores it by name in oc_activity_log.action. */
enum class ActivityAction {
    /**
     * Renaming a constant changes the action text stored for new entries.
     */
    create,
    update,
    delete,
    view,
    logout,
}
