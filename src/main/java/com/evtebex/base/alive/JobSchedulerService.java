/*
 * Job target for the periodic job: each run rebinds the work service and returns false, so the job
 * counts as finished at once.
 */
package com.evtebex.base.alive;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobSchedulerService extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    if (KeepAliveManager.enabled) KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
