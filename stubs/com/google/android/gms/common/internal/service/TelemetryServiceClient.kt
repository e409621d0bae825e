// Stand-in for Play services' telemetry client (service: the proxy of its remote service).
package com.google.android.gms.common.internal.service

class TelemetryServiceClient(val service: Any?)
