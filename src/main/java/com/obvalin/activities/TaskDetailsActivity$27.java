package com.obvalin.activities;

import android.app.AlertDialog;
import com.obvalin.retrofit2.APIError;
import com.obvalin.retrofit2.CommonResponse;
import com.obvalin.retrofit2.ResponseResolver;

/** The answer to a status change: applies and shows it, or offers to retry the same change. */
class TaskDetailsActivity$27 extends ResponseResolver<CommonResponse> {
    final TaskDetailsActivity this$0;
    final int val$intendedStatus;
    final boolean val$isPositive;

    TaskDetailsActivity$27(TaskDetailsActivity activity, int intendedStatus, boolean isPositive) {
        super(activity, true, false);
        this$0 = activity;
        val$intendedStatus = intendedStatus;
        val$isPositive = isPositive;
    }

    @Override
    public void success(CommonResponse commonResponse) {
        this$0.status = val$intendedStatus;
        this$0.runOnUiThread(new RenderRunnable(this));
    }

    @Override
    public void failure(APIError<?> error) {
        new AlertDialog.Builder(this$0)
                .setMessage(error.getMessage())
                .setPositiveButton("Retry", (dialog, which) -> new StatusRunnable(this).run())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
