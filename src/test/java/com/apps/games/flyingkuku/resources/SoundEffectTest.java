/*
 * Checks, through the names of the calls a proxy Sound records, that a SoundEffect passes nothing
 * on while Assets is muted and, once unmuted, reaches the Sound as exactly two play calls.
 */
package com.apps.games.flyingkuku.resources;

import com.apps.games.flyingkuku.GameTestCase;
import com.badlogic.gdx.audio.Sound;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SoundEffectTest extends GameTestCase {

    @Test
    public void mutedEffectsStaySilent() {
        launch();
        final List<String> calls = new ArrayList<>();
        Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A proxy handler returning null for a primitive return throws
                    // NullPointerException, so long methods such as play get 0.
                    return method.getReturnType() == long.class ? 0L : null;
                });
        SoundEffect effect = new SoundEffect(sound);
        Assets.setMuted(true);
        effect.play();
        effect.setVolume(0.8f);
        assertTrue(calls.isEmpty());
        Assets.setMuted(false);
        effect.play();
        effect.setVolume(0.8f);
        assertEquals(Arrays.asList("play", "play"), calls);
    }
}
