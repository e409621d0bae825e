package ru.ok.tracer.nativebridge;

import outcome.Done;

import collections.ListFactory;

import android.content.Context;

import java.util.List;

import ru.ok.tracer.crash.report.CrashReportInitializer;

import startup.ComponentInitializer;

public final class NativeBridgeInitializer implements ComponentInitializer {
    @Override
    public final List dependencies() {
        return ListFactory.listOf(CrashReportInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        NativeBridgeInstaller.installBridge();
        return Done.INSTANCE;
    }
}
