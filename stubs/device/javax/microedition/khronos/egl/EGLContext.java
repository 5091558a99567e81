/*
 * Device stand-in: replaces android-all's EGLContext on the test class path. getEGL() hands out a
 * display of one ES 2.0 config with 8-bit colour channels, for libGDX's AndroidGraphics.
 */
package javax.microedition.khronos.egl;

public class EGLContext {
    private static final EGL10 EGL = new EGL10() {
        private final EGLDisplay display = new EGLDisplay() {};
        private final EGLContext context = new EGLContext();

        @Override public EGLDisplay eglGetDisplay(Object displayId) {
            return display;
        }

        @Override public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            if (majorMinor != null) {
                majorMinor[0] = 1;
                majorMinor[1] = 4;
            }
            return true;
        }

        // Attributes are ignored and one config always matches, unlike a real EGL, which returns
        // only configs meeting them.
        @Override public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
            if (configs != null && size > 0) {
                configs[0] = new EGLConfig() {};
            }
            count[0] = 1;
            return true;
        }

        @Override public boolean eglTerminate(EGLDisplay display) {
            return true;
        }

        @Override public EGLContext eglGetCurrentContext() {
            return context;
        }

        @Override public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            // Red, green, blue and alpha sizes are 8; depth, stencil and samples are 0.
            boolean colour = attribute >= 0x3021 && attribute <= 0x3024;
            value[0] = colour ? 8 : 0;
            return true;
        }
    };

    public static EGL getEGL() {
        return EGL;
    }
}
