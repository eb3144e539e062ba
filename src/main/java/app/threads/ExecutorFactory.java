/*
 * Contract for building an ExecutorService from a thread factory and a thread priority value.
 */
package app.threads;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {

  ExecutorService create(ThreadFactory factory, ThreadPriority threadPriority);
}
