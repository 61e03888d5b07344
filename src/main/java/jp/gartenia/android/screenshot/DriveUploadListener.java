/*
 * Receives the Google Drive upload result started by CaptureTask.onTokenExchanged and logs it: an
 * error with its exception, a success with the returned file id.
 */
package jp.gartenia.android.screenshot;

import android.util.Log;

import drive.DriveUploader;

class DriveUploadListener implements DriveUploader.UploadCallback
{
    final CaptureService.CaptureTask captureTask;

    DriveUploadListener(CaptureService.CaptureTask captureTask)
    {
        this.captureTask = captureTask;
    }

    @Override
    public void onError(Exception e)
    {
        Log.e("CaptureService", "Google Drive upload error", e);
    }

    @Override
    public void onSuccess(String fileId)
    {
        Log.d("CaptureService", "Google Drive upload success: " + fileId);
    }
}
