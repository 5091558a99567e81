/*
 * Device stand-in: a Robolectric shadow of android.opengl.GLES20, whose instrumented natives
 * answer 0 or null. It reports an OpenGL ES 2.0 driver whose shaders compile and link and whose
 * textures get names, so that libGDX's SpriteBatch, ShapeRenderer, Texture and BitmapFont load and
 * dispose; nothing is drawn.
 */
package com.apps.games.flyingkuku.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGles {
    private static int handles;

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION:
                return "OpenGL ES 2.0";
            case GLES20.GL_EXTENSIONS:
                return "GL_OES_rgb8_rgba8";
            default:
                return "Robolectric";
        }
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        return ++handles;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++handles;
    }

    @Implementation
    protected static synchronized void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = ++handles;
        }
    }

    /**
     * Every shader reports compiled and every other query answers 0, whereas a real driver reports
     * each shader's actual state.
     */
    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
        params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer params) {
        params.put(params.position(), name == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
