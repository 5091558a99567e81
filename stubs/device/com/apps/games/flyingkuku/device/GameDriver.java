/*
 * Device stand-in: plays libGDX's GL thread under Robolectric, where the GLSurfaceView never gets a
 * surface. It starts AndroidLauncher as the host does, hands its AndroidGraphics the renderer
 * callbacks (surface created, surface changed, then one draw a frame) while real frame time passes
 * and the main looper's clock follows it, and feeds touches and keys to the game's view as Android
 * events, which libGDX hands to the game on the next frame. It adds no game logic.
 */
package com.apps.games.flyingkuku.device;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.apps.games.flyingkuku.AndroidLauncher;
import com.apps.games.flyingkuku.play.GameController;
import com.apps.games.flyingkuku.resources.Assets;
import com.apps.games.flyingkuku.screens.GameScreen;
import com.apps.games.flyingkuku.ui.Button;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class GameDriver {
    /**
     * The surface size is fixed here, whereas on a device onSurfaceChanged gets the real surface's
     * size.
     */
    public static final int WIDTH = 1080, HEIGHT = 1920;
    static final long FRAME_MILLIS = 20;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    /**
     * Answers only glGetString, passing it on to GLES20; every other call on this GL10 reaches no
     * driver, unlike a real GL10.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? GLES20.glGetString((Integer) args[0]) : null);

    public GameDriver() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // The renderer callbacks run here on the calling test thread, unlike Android, where
        // GLSurfaceView calls them on its own GL thread once a surface exists.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Lets one frame's time pass, draws the frame, then runs what the main looper has due. */
    public void frame() {
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
    }

    public void play(float seconds) {
        for (long n = (long) (seconds * 1000 / FRAME_MILLIS); n > 0; n--) {
            frame();
        }
    }

    public Screen screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    /** Plays frames through the splash until the game screen shows, ten seconds at most. */
    public GameController untilMenu() {
        for (int n = 0; n < 10000 / FRAME_MILLIS && !(screen() instanceof GameScreen); n++) {
            frame();
        }
        return world();
    }

    /** The controller that GameScreen joins to its renderer and input handler. */
    public GameController world() {
        if (!(screen() instanceof GameScreen)) {
            return null;
        }
        try {
            Field world = GameScreen.class.getDeclaredField("world");
            world.setAccessible(true);
            return (GameController) world.get(screen());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the game shows: its screen, and on the game screen its state, score and best. */
    public String describe() {
        GameController world = world();
        String screen = screen() == null ? "none" : screen().getClass().getSimpleName();
        if (world == null) {
            return screen;
        }
        String state = world.isMenu() ? "MENU" : world.isReady() ? "READY" : world.isRunning() ? "RUNNING"
                : world.isHighscore() ? "HIGHSCORE" : "GAMEOVER";
        return screen + " " + state + " score " + world.getScore() + " best " + Assets.getHighScore();
    }

    /** A touch down then up at a point of the surface, in its pixels. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A tap at a point of the game's world, which is 136 units wide and y-down. */
    public void tapWorld(float x, float y) {
        float scale = WIDTH / 136f;
        tap(x * scale, y * scale);
    }

    public void press(Button button) {
        tapWorld(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A key pressed and released, each followed by a frame. */
    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public View view() {
        return graphics.getView();
    }

    /**
     * Finishes and destroys the activity. libGDX's pause and destroy wait for the GL thread, so a
     * helper thread plays it until the activity is gone.
     */
    public void destroy() {
        final boolean[] done = {false};
        Thread glThread = new Thread(() -> {
            while (!done[0]) {
                graphics.onDrawFrame(gl);
                SystemClock.sleep(5);
            }
        });
        glThread.start();
        activity.finish();
        controller.pause().stop().destroy();
        done[0] = true;
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
