// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil: a boundary interface over the WebView's InvocationHandler.
package L5;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class b_2 {
    public static Object a(Class<?> type, Object handler) {
        return handler == null ? null : Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (InvocationHandler) handler);
    }
}
