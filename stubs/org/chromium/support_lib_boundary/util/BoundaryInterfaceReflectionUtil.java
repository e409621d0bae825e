// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil: a boundary interface over the WebView's InvocationHandler.
package org.chromium.support_lib_boundary.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class BoundaryInterfaceReflectionUtil {
    public static Object castToSuppLibClass(Class<?> type, Object handler) {
        return handler == null ? null : Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (InvocationHandler) handler);
    }
}
