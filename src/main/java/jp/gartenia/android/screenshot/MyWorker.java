/*
 * Background task for WorkManager: doWork builds a success Result, and only if that step throws
 * does it return failure, so a run carries no output data.
 */
package jp.gartenia.android.screenshot;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class MyWorker extends Worker {
    private final String channelId;

    /**
     * WorkManager passes the context and parameters when it creates the worker, and both go
     * straight to the Worker superclass.
     */
    public MyWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        channelId = "my_channel_id_0200";
    }

    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        try {
            result = ListenableWorker.Result.success();
        } catch (Exception e) {
            e.getStackTrace();
            result = ListenableWorker.Result.failure();
        }
        return result;
    }
}
