package com.evtebex.main.application;

/**
 * A single shared instance behind a private constructor; FrescoInit adds it to the request
 * listener set.
 */
public final class PipelineListener implements b2.b_2 {

    public static final PipelineListener instance = new PipelineListener();

    private PipelineListener() {
    }
}
