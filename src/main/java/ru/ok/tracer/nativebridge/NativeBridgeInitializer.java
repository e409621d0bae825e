/*
 * Startup initializer ordered after CrashReportInitializer; create installs the native bridge
 * through NativeBridgeInstaller and returns Unit.
 */
package ru.ok.tracer.nativebridge;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import java.util.List;

import ru.ok.tracer.crash.report.CrashReportInitializer;

import androidx.startup.Initializer;

public final class NativeBridgeInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return CollectionsKt.listOf(CrashReportInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        NativeBridgeInstaller.installBridge();
        return Unit.INSTANCE;
    }
}
