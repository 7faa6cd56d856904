package com.obvalin.activities;

/**
 * Runs the owning activity's render() when posted, so redrawing happens wherever this runnable is
 * executed.
 */
class RenderRunnable implements Runnable {
    final TaskDetailsActivity$27 parent;

    RenderRunnable(TaskDetailsActivity$27 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        parent.this$0.render();
    }
}
