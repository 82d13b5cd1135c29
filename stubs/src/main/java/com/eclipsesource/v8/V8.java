// Stand-in for J2V8's com.eclipsesource.v8.V8, the V8 runtime (J2V8's native V8 can't load here):
// each runtime is a global scope of the pure-Java engine Mozilla Rhino, run in its interpreter.
// Scripts really run, and Java methods registered as JavaScript functions really get called. Only
// the members the runtime calls; createV8RuntimeForSyvonix is the runtime's own entry of its J2V8
// build (its library path is not needed here).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

import java.util.function.Function;

public class V8 extends V8Object {

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            return cx;
        }
    };

    private boolean released;

    private V8() {
        super(null, null);
        this.v8 = this;
        this.object = call(cx -> cx.initSafeStandardObjects());
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    /** globalAlias, when given, names the global object (as `global` or `self`). */
    public static V8 createV8Runtime(String globalAlias) {
        V8 v8 = new V8();
        if (globalAlias != null) {
            v8.executeScript(globalAlias + " = this;");
        }
        return v8;
    }

    public static V8 createV8RuntimeForSyvonix(String globalAlias, String libraryPath) {
        return createV8Runtime(globalAlias);
    }

    /** Runs the script; its value as J2V8 hands it (String, Integer, Double, Boolean, V8Array, V8Object, or null). */
    public Object executeScript(String script) {
        return executeScript(script, null, 0);
    }

    public Object executeScript(String script, String scriptName, int lineNumber) {
        return call(cx -> toJava(cx.evaluateString(object, script, scriptName == null ? "script" : scriptName,
                lineNumber + 1, null)));
    }

    public void executeVoidScript(String script) {
        executeScript(script);
    }

    public boolean isReleased() {
        return released;
    }

    public void close() {
        released = true;
    }

    @Override
    public void release() {
        close();
    }

    <T> T call(Function<Context, T> action) {
        return FACTORY.call(action::apply);
    }

    Object toJs(Object value) {
        if (value instanceof V8Object) {
            return ((V8Object) value).object;
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        return Context.javaToJS(value, object);
    }

    Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == (int) d && !(d == 0 && 1 / d < 0) ? (Object) (int) d : (Object) d;
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (NativeArray) value);
        }
        if (value instanceof Scriptable) {
            Object unwrapped = Context.jsToJava(value, Object.class);
            return unwrapped instanceof Scriptable ? new V8Object(this, (Scriptable) unwrapped) : unwrapped;
        }
        return value;
    }

    /** A JavaScript value converted to a Java parameter type. */
    Object toParameter(Object value, Class<?> type) {
        if (value == null || value instanceof Undefined) {
            return type.isPrimitive() ? Context.jsToJava(0, type) : null;
        }
        if (V8Object.class.isAssignableFrom(type)) {
            Object converted = toJava(value);
            return type.isInstance(converted) ? converted : null;
        }
        if (type == String.class) {
            return ScriptRuntime.toString(value);
        }
        if (type == Object.class) {
            return toJava(value);
        }
        return Context.jsToJava(value, type);
    }
}
