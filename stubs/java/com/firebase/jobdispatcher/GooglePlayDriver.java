// Stand-in for the Firebase job dispatcher's Google Play driver: it schedules a job by starting
// the job's JobService with the job's tag.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    /** Runs the job. */
    public void schedule(Job job) {
        // The job starts at once here, whereas the library hands jobs to Google Play services.
        context.startService(new Intent(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag));
    }
}
