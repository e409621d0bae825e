// Stand-in for Play services' remote service proxy (remote: the service binder; descriptor: its interface descriptor).
package com.google.android.gms.common.internal.service

import android.os.IBinder

class TelemetryServiceProxy(val remote: IBinder, val descriptor: String)
