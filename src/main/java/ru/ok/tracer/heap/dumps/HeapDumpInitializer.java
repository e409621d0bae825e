package ru.ok.tracer.heap.dumps;

import collections.ListFactory;

import tasks.ContextTask;

import android.content.Context;

import java.util.List;

import ru.ok.tracer.TracerInitializer;

import result.EmptyResult;

import runner.TaskRunner;

import startup.ComponentInitializer;

public final class HeapDumpInitializer implements ComponentInitializer {
    @Override
    public final List dependencies() {
        return ListFactory.listOf(TracerInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        TaskRunner.run(new ContextTask(context, 3));
        return EmptyResult.INSTANCE;
    }
}
