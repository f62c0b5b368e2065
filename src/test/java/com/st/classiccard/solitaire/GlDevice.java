/*
 * Builds one object that implements both GL20 and GL10 through a dynamic proxy, so the same
 * instance serves every GL entry point. A single handler answers each call by method name or
 * return type and draws nothing.
 */
package com.st.classiccard.solitaire;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/** Test host: the GL device stand-in. Nothing is drawn; shaders compile, objects get fresh ids. */
final class GlDevice {
    private GlDevice() {
    }

    static Object create() {
        AtomicInteger ids = new AtomicInteger(1);
        return Proxy.newProxyInstance(GlDevice.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    // Shader and program status queries write 1 into slot 0 of their IntBuffer
                    // argument, so compile and link checks read success.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        ((IntBuffer) args[2]).put(0, 1);
                        return null;
                    }
                    if (name.equals("glGetString")) {
                        return "OpenGL ES 2.0";
                    }
                    // glGetError answers 0 (no error); hashCode, equals and the other Object calls
                    // also reach this handler.
                    if (name.equals("glGetError") || name.equals("hashCode")) {
                        return 0;
                    }
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    if (type == int.class) {
                        // Other int results come from a counter starting at 1, so each generated
                        // handle is nonzero and distinct; strings get "v" plus the next count.
                        return ids.getAndIncrement();
                    }
                    if (type == String.class) {
                        return "v" + ids.getAndIncrement();
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    // Void methods and any other return type get null.
                    return null;
                });
    }
}
