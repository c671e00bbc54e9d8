// Stand-in for the Firebase job dispatcher's JobService: starting it with a job's tag runs
// onStartJob with that tag.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "tag";

    public abstract boolean onStartJob(JobParameters jobParameters);

    public abstract boolean onStopJob(JobParameters jobParameters);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A true answer leaves the service running, because there is no jobFinished here to end
        // it.
        if (!onStartJob(new JobParameters(intent == null ? null : intent.getStringExtra(EXTRA_TAG)))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
