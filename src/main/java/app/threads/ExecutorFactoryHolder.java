/*
 * Exposes a process-wide ExecutorFactory through getFactory, set here to a default that builds
 * single-thread pools.
 */
package app.threads;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactoryHolder {

  private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();

  /**
   * Volatile, so a read on any thread sees the latest assigned factory.
   */
  private static volatile ExecutorFactory factory = defaultFactory;

  public static ExecutorFactory getFactory() {
    return factory;
  }

  private static class DefaultExecutorFactory implements ExecutorFactory {

    @NonNull
    @Override
    public ExecutorService create(ThreadFactory factory, ThreadPriority threadPriority) {
      return createExecutor(1, factory, threadPriority);
    }

    @NonNull
    public ExecutorService createExecutor(
        int coreAndMaximumThreads, ThreadFactory threadFactory, ThreadPriority threadPriority) {
      // With one core thread, one maximum thread and an unbounded queue, extra tasks wait in order
      // instead of creating threads, and the pool never rejects them for lack of capacity.
      ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(coreAndMaximumThreads, coreAndMaximumThreads,
          60L, TimeUnit.SECONDS,
          new LinkedBlockingQueue(), threadFactory);
      // The idle thread exits after 60 seconds, so an unused executor holds no thread.
      threadPoolExecutor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or reconfigure
      // the pool.
      return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
  }
}
