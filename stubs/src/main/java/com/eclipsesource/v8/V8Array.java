// Stand-in for J2V8's com.eclipsesource.v8.V8Array (J2V8's native V8 can't load here): a
// JavaScript array of a V8 runtime, held as a Mozilla Rhino array. Only the members the runtime
// calls.
package com.eclipsesource.v8;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    /** A new empty array of the runtime. */
    public V8Array(V8 v8) {
        super(v8, null);
        this.object = v8.call(cx -> cx.newArray(v8.object, 0));
    }

    V8Array(V8 v8, Scriptable array) {
        super(v8, array);
    }

    public int length() {
        return (int) ((NativeArray) object).getLength();
    }

    /** Appends a String, a number, a Boolean or a V8Object. */
    public V8Array push(Object value) {
        v8.call(cx -> {
            ScriptableObject.putProperty(object, length(), v8.toJs(value));
            return null;
        });
        return this;
    }

    /** The element as J2V8 hands it: String, Integer, Double, Boolean, V8Array, V8Object, or null. */
    public Object get(int index) {
        return v8.call(cx -> v8.toJava(ScriptableObject.getProperty(object, index)));
    }

    Object[] toArgs() {
        return v8.call(cx -> {
            Object[] args = new Object[length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = ScriptableObject.getProperty(object, i);
            }
            return args;
        });
    }
}
