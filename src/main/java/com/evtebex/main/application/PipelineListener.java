/*
 * Shared Fresco request listener that keeps BaseRequestListener's default callbacks; its private
 * constructor leaves only the static instance.
 */
package com.evtebex.main.application;

public final class PipelineListener extends com.facebook.imagepipeline.listener.BaseRequestListener {

    public static final PipelineListener instance = new PipelineListener();

    private PipelineListener() {
    }
}
