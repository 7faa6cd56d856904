/*
 * Shows a task's status as a name from task_statuses and lets the user step it one place forward
 * or back. A click only sends the intended index to the server; status itself changes only when
 * StatusChangeResolver reports success.
 */
package com.obvalin.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import com.obvalin.R;
import com.obvalin.appdata.Dependencies;
import com.obvalin.retrofit2.CommonParams;
import com.obvalin.retrofit2.RestClient;

/**
 * Shows a task's status, an index into task_statuses, and moves it to the next or previous one on
 * the server.
 */
public class TaskDetailsActivity extends Activity {
    /**
     * Package-private so StatusChangeResolver can store the confirmed index; render needs it to
     * stay within the bounds of statuses.
     */
    int status;
    private String taskId;
    private String[] statuses;
    private TextView tvStatus;
    private Button btnPositive;
    private Button btnNegative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        taskId = getIntent().getStringExtra("task_id");
        // Without a task_status extra the task starts at index 0, the first name.
        status = getIntent().getIntExtra("task_status", 0);
        statuses = getResources().getStringArray(R.array.task_statuses);
        tvStatus = findViewById(R.id.tvStatus);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        btnPositive.setOnClickListener(v -> changeStatus(status + 1, true));
        btnNegative.setOnClickListener(v -> changeStatus(status - 1, false));
        render();
    }

    void render() {
        tvStatus.setText(statuses[status]);
        // These checks keep clicks inside the array: with three names, index 2 disables forward
        // and index 0 disables back.
        btnPositive.setEnabled(status + 1 < statuses.length);
        btnNegative.setEnabled(status > 0);
    }

    void changeStatus(int intendedStatus, boolean isPositive) {
        CommonParams params = new CommonParams.Builder()
                .add("access_token", Dependencies.getAccessToken(this))
                .add("task_id", taskId)
                .add("status", intendedStatus)
                .build();
        RestClient.getApiInterface(this).updateTaskStatus(params.getMap())
                .enqueue(new StatusChangeResolver(this, intendedStatus, isPositive));
    }
}
