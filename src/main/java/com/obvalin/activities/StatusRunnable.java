package com.obvalin.activities;

/**
 * Replays a status change later using values captured when the callback object was created, not
 * current values.
 */
class StatusRunnable implements Runnable {
    final TaskDetailsActivity$27 parent;

    StatusRunnable(TaskDetailsActivity$27 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        // Passes the captured status and direction back to the activity
        TaskDetailsActivity.access$5300(parent.this$0, parent.val$intendedStatus, parent.val$isPositive);
    }
}
