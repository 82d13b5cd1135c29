// Stand-in for J2V8's com.eclipsesource.v8.V8Object (J2V8's native V8 can't load here): a
// JavaScript object of a V8 runtime, held as a Mozilla Rhino object. Only the members the runtime
// calls.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Object {

    protected V8 v8;
    Scriptable object;

    /** A new empty object of the runtime. */
    public V8Object(V8 v8) {
        this(v8, null);
        this.object = v8.call(cx -> cx.newObject(v8.object));
    }

    V8Object(V8 v8, Scriptable object) {
        this.v8 = v8;
        this.object = object;
    }

    /** Sets a property: a String, a number, a Boolean or another V8Object. */
    public V8Object add(String key, Object value) {
        v8.call(cx -> {
            ScriptableObject.putProperty(object, key, v8.toJs(value));
            return null;
        });
        return this;
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    /** A property as J2V8 hands it: String, Integer, Double, Boolean, V8Array, V8Object, or null. */
    public Object get(String key) {
        return v8.call(cx -> v8.toJava(ScriptableObject.getProperty(object, key)));
    }

    /** Calls the function this object holds under name, with this object as `this`. */
    public Object executeFunction(String name, V8Array parameters) {
        return v8.call(cx -> {
            Object function = ScriptableObject.getProperty(object, name);
            if (!(function instanceof Function)) {
                throw new IllegalStateException("not a function: " + name);
            }
            Object[] args = parameters == null ? new Object[0] : parameters.toArgs();
            return v8.toJava(((Function) function).call(cx, v8.object, object, args));
        });
    }

    /**
     * Exposes a Java method as a JavaScript function of this object: each argument is converted to
     * the parameter type (String, numbers, Boolean, V8Array, V8Object), the result back.
     */
    public V8Object registerJavaMethod(Object receiver, String methodName, String jsFunctionName,
                                       Class<?>[] parameterTypes) {
        v8.call(cx -> {
            ScriptableObject.putProperty(object, jsFunctionName,
                    new JavaMethodFunction(v8, receiver, methodName, parameterTypes));
            return null;
        });
        return this;
    }

    public boolean isUndefined() {
        return false;
    }

    public void release() {
    }

    @Override
    public String toString() {
        return v8.call(cx -> Context.toString(object));
    }
}
