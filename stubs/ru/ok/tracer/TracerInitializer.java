// Stand-in for the Tracer SDK's TracerInitializer (registers the SDK's service config and services).
package ru.ok.tracer;

import android.content.Context;
import androidx.startup.Initializer;
import core.ServiceConfig;
import core.ServiceKeys;
import core.TracerHub;
import java.util.Collections;
import java.util.List;
import tracer.TracerServices;

public final class TracerInitializer implements Initializer {
    @Override
    public Object create(Context context) {
        TracerHub.attributes().putIfAbsent(ServiceKeys.CONFIG, new ServiceConfig());
        TracerServices.init(context);
        return TracerHub.INSTANCE;
    }

    @Override
    public List dependencies() { return Collections.emptyList(); }
}
