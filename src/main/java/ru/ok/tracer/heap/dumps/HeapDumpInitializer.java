/*
 * Startup initializer that runs after TracerInitializer, as listed in dependencies. Its create
 * step schedules a ContextTask built from the context and 3 on TaskScheduler, then returns Unit.
 */
package ru.ok.tracer.heap.dumps;

import kotlin.collections.CollectionsKt;

import tasks.ContextTask;

import android.content.Context;

import java.util.List;

import ru.ok.tracer.TracerInitializer;

import kotlin.Unit;

import runtime.TaskScheduler;

import androidx.startup.Initializer;

public final class HeapDumpInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return CollectionsKt.listOf(TracerInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        // The work is queued on TaskScheduler rather than run during create.
        TaskScheduler.schedule(new ContextTask(context, 3));
        return Unit.INSTANCE;
    }
}
