/*
 * Robolectric check of the keep-alive chain once KeepAliveManager.init names KeepAliveService as
 * the work service. Starting WatchDogService must leave a periodic job with id 2 that targets
 * JobSchedulerService. Running that job and sending the WakeUpReceiver broadcast must each start
 * KeepAliveService again. AbsWorkService.cancelJobAlarm must then remove job 2.
 */
package com.evtebex.base.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.evtebex.main.service.KeepAliveService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Keep-alive: the watchdog schedules the periodic job; the job and the wake-up broadcast start the
 * work service again; the cancel broadcast stops the watchdog.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /**
     * The watchdog and KeepAliveManager.enabled are static, so they are reset here; otherwise
     * later tests in the same run would start with them already set.
     */
    @After
    public void tearDown() {
        WatchDogService.cancelWatchDog();
        KeepAliveManager.enabled = false;
    }

    @Test
    public void watchDogJobAndWakeUpRestartTheWorkServiceAndCancelStopsTheWatchDog() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveManager.init(app, KeepAliveService.class, null); // as KeepAliveInit does below Android O
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);

        Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);
        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // Clearing the list makes getNextStartedService return the service started by the job, not
        // one started while the watchdog came up.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new android.content.Intent(app, WakeUpReceiver.class));
        // The broadcast is handled on the main looper, so the looper is idled before the started
        // service is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AbsWorkService.cancelJobAlarm();
        // The cancel also goes through the main looper; only after idling is job 2 expected to be
        // gone.
        ShadowLooper.idleMainLooper();
        assertNull(scheduler.getPendingJob(2));
    }
}
