/*
 * Handles the server's answer to one task status change. On success it writes the new index into
 * the activity and posts a RenderRunnable. On failure it shows the error in a dialog whose Retry
 * button runs a StatusRunnable built from this resolver.
 */
package com.obvalin.activities;

import android.app.AlertDialog;
import com.obvalin.retrofit2.APIError;
import com.obvalin.retrofit2.CommonResponse;
import com.obvalin.retrofit2.ResponseResolver;

/** The answer to a status change: applies and shows it, or offers to retry the same change. */
class StatusChangeResolver extends ResponseResolver<CommonResponse> {
    final TaskDetailsActivity activity;
    final int intendedStatus;
    final boolean isPositive;

    StatusChangeResolver(TaskDetailsActivity activity, int intendedStatus, boolean isPositive) {
        // The loader is shown but no toast is, since the failure dialog already carries the
        // message.
        super(activity, true, false);
        this.activity = activity;
        this.intendedStatus = intendedStatus;
        this.isPositive = isPositive;
    }

    @Override
    public void success(CommonResponse commonResponse) {
        activity.status = intendedStatus;
        activity.runOnUiThread(new RenderRunnable(this));
    }

    @Override
    public void failure(APIError<?> error) {
        new AlertDialog.Builder(activity)
                .setMessage(error.getMessage())
                .setPositiveButton("Retry", (dialog, which) -> new StatusRunnable(this).run())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
