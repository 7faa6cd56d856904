package com.obvalin.activities;

/**
 * Replays a status change later using values captured when the callback object was created, not
 * current values.
 */
class StatusRunnable implements Runnable {
    final StatusChangeResolver parent;

    StatusRunnable(StatusChangeResolver outer) {
        parent = outer;
    }

    @Override
    public void run() {
        // Passes the captured status and direction back to the activity
        parent.activity.changeStatus(parent.intendedStatus, parent.isPositive);
    }
}
