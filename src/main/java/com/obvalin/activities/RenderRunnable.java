/*
 * Runnable that makes the resolver's activity render when run.
 */
package com.obvalin.activities;

class RenderRunnable implements Runnable {
    final StatusChangeResolver parent;

    RenderRunnable(StatusChangeResolver outer) {
        parent = outer;
    }

    @Override
    public void run() {
        // The activity is looked up when run, not at construction.
        parent.activity.render();
    }
}
