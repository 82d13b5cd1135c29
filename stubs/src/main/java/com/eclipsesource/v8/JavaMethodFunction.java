// Part of the J2V8 stand-in (see V8.java): the JavaScript function that V8Object.registerJavaMethod
// puts in place of a Java method.
package com.eclipsesource.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class JavaMethodFunction extends BaseFunction {

    private final V8 v8;
    private final Object receiver;
    private final Method method;

    JavaMethodFunction(V8 v8, Object receiver, String methodName, Class<?>[] parameterTypes) {
        this.v8 = v8;
        this.receiver = receiver;
        try {
            this.method = receiver.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        method.setAccessible(true);
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] parameters = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            parameters[i] = v8.toParameter(i < args.length ? args[i] : null, types[i]);
        }
        try {
            return v8.toJs(method.invoke(receiver, parameters));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
