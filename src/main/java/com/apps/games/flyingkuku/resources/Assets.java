/*
 * Loads every image, animation, sound and font into static fields that the rest of the game reads
 * directly, and wraps the stored preferences for high score and mute. Most images are regions cut
 * from one atlas texture by region(), which flips each one vertically to match the fonts, which
 * are scaled with a negative y. load must run before any other member, since it creates the atlas
 * and the preferences, and it sets loaded only at its end. nextWingFrame and loadExtraTextures
 * swap the three wing frames and rebuild wingAnim, so callers must read wingAnim again after
 * either one.
 */
package com.apps.games.flyingkuku.resources;

import com.apps.games.flyingkuku.ui.Platform;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holder for sounds, images, fonts and texture regions, as well as the
 * stored preferences.
 */
public class Assets {

	/** Disposes the textures, the sounds and the fonts */
	public static void dispose() {
		// Atlas regions share one texture, which is freed once here; each flap frame owns its own
		// texture file, so that texture is freed through its region.
		atlas.dispose();
		hitSound.dispose();
		wingSound.dispose();
		pointSound.dispose();
		clickSound.dispose();
		swooshSound.dispose();
		fallSound.dispose();
		winSound.dispose();
		slideSound.dispose();
		bulletTexture.dispose();
		flapFrame0.getTexture().dispose();
		flapFrame1.getTexture().dispose();
		flapFrame2.getTexture().dispose();
		flapFrame3.getTexture().dispose();
		shadowFont.dispose();
		whiteFont.dispose();
	}

	/**
	 * @return high score
	 */
	public static int getHighScore() {

		// prefs is set only by load, so this needs load to have run; load also seeds highScore
		// with 0 when the key is absent.
		return prefs.getInteger("highScore");
	}

	/**
	 * @param isMute Whether to mute or unmute the game's sounds
	 */
	public static void setMuted(boolean isMute) {
		prefs.putBoolean("isMute", isMute);
		// flush writes at once, and SoundEffect reads the flag on every play, so the change
		// applies to the next sound.
		prefs.flush();
	}

	/**
	 * @return <tt>true</tt> if the sound has been muted.
	 */
	public static boolean isMuted() {
		return prefs.getBoolean("isMute", false);
	}

	/** Loads textures and all assets, and creates textures **/
	public static void load(Platform platform) {
		// Cleared first so that SplashScreen, which polls this flag, waits out a reload until
		// every field below is set.
		loaded = false;
		atlas = new Texture(Gdx.files.internal("data/stepy_texture.png"));

		// Arguments are pixel x, y, width and height inside the atlas image.
		menuPanel = region(287, 132, 144, 256);
		titlePanel = region(4, 151, 144, 256);
		pipeCap = region(449, 31, 52, 29);
		buttonMenu = region(64, 51, 52, 29);
		buttonScore = region(124, 51, 52, 29);
		buttonHome = region(4, 51, 52, 29);
		birdMid = region(412, 68, 59, 56);
		spinnerIcon = region(4, 17, 24, 24);
		pauseIcon = region(357, 26, 24, 24);
		digitIcon = region(293, 24, 24, 24);
		medalIcon = region(325, 26, 24, 24);
		pipeFlipped = region(479, 68, 26, 135);
		pipeFlipped.flip(false, false);
		// The second Y flip cancels the one made in region(), so pipeBody keeps the image's own
		// orientation; pipeTop below does the same.
		pipeBody = region(479, 68, 26, 135);
		pipeBody.flip(false, true);
		logoText = region(36, 24, 73, 19);
		gameTitle = region(4, 88, 154, 55);
		pipeTop = region(286, 4, 26, 12);
		pipeTop.flip(false, true);
		pipeTopAlt = region(286, 4, 26, 12);
		cloudSmall = region(354, 4, 13, 14);
		cloudSmallAlt = region(375, 4, 13, 14);
		scoreBanner = region(198, 24, 87, 22);
		readyText = region(396, 4, 94, 19);
		dustPuffA = region(37, 4, 16, 7);
		dustPuffB = region(37, 4, 16, 7);
		bannerPanel = region(166, 93, 113, 57);
		soundOnIcon = region(389, 31, 52, 29);
		soundOffIcon = region(244, 56, 52, 29);
		gameOverPanel = region(304, 68, 100, 40);

		// Nine 17x12 frames, 25 px apart on the row at y = 4; nextWingFrame uses them three at a
		// time as the sets (6, 8, 7), (0, 2, 1) and (3, 4, 5).
		wingFrame6 = region(136, 4, 17, 12);
		wingFrame4 = region(211, 4, 17, 12);
		wingFrame1 = region(61, 4, 17, 12);
		wingFrame8 = region(161, 4, 17, 12);
		wingFrame3 = region(236, 4, 17, 12);
		wingFrame0 = region(86, 4, 17, 12);
		wingFrame7 = region(186, 4, 17, 12);
		wingFrame5 = region(261, 4, 17, 12);
		wingFrame2 = region(111, 4, 17, 12);

		flapFrame0 = new TextureRegion(new Texture(Gdx.files.internal("data/frame_0.png")));
		flapFrame0.flip(false, true);
		flapFrame1 = new TextureRegion(new Texture(Gdx.files.internal("data/frame_1.png")));
		flapFrame1.flip(false, true);
		flapFrame2 = new TextureRegion(new Texture(Gdx.files.internal("data/frame_2.png")));
		flapFrame2.flip(false, true);
		flapFrame3 = new TextureRegion(new Texture(Gdx.files.internal("data/frame_3.png")));
		flapFrame3.flip(false, true);
		// 0.06 s per frame; the ping-pong loop plays 0, 1, 2, 3, 2, 1 and so on.
		flapAnim = new Animation(.06f, new TextureRegion[] { flapFrame0,
				flapFrame1, flapFrame2, flapFrame3 });
		flapAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		bulletTexture = new Texture(Gdx.files.internal("data/bullet.png"));
		// The starting set (B=4, A=3, C=5) matches the last case of nextWingFrame. frameIndex
		// starts at 0, so the calls give set (0, 2, 1), then this set again, then (6, 8, 7).
		wingAnim = new Animation(.1f, new TextureRegion[] { wingFrameB = wingFrame4, wingFrameA = wingFrame3, wingFrameC = wingFrame5 });
		wingAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		// Three growing squares of 1, 3 and 5 px, each shown for 0.3 s in a ping-pong loop.
		explosionFrames = new TextureRegion[3];
		explosionFrames[0] = region(4, 4, 1, 1);
		explosionFrames[1] = region(13, 4, 3, 3);
		explosionFrames[2] = region(24, 4, 5, 5);
		explosionAnim = new Animation(.3f, explosionFrames);
		explosionAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		logoText = region(36, 24, 73, 19);

		// Same region object as pipeCap, so a flip on one also changes the other.
		buttonShare = pipeCap;

		// Each sound is wrapped so that the mute flag is checked at play time.
		hitSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/sfx_hit.wav")));
		wingSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/sfx_wing.wav")));
		swooshSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/sfx_swooshing.mp3")));
		pointSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/sfx_point.wav")));
		fallSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/fall.wav")));
		clickSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/butnclick.mp3")));
		winSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/level_win.mp3")));
		slideSound = new SoundEffect(Gdx.audio.newSound(Gdx.files.internal("data/sounds/jump_too.mp3")));

		whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		// The negative y scale flips the glyphs to match the flipped regions; only whiteFont is
		// tinted.
		whiteFont.getData().setScale(.18f, -.18f);
		whiteFont.setColor(Color.WHITE);
		shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
		shadowFont.getData().setScale(.18f, -.18f);

		prefs = Gdx.app.getPreferences("StepyBird");
		// A put without a flush; the next flush from setMuted or setHighScore writes it.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}
		loaded = true;
	}

	/**
	 * Replaces birdMid and the three wing frames with larger 86x70 regions from a second texture
	 * and rebuilds wingAnim. The next nextWingFrame call sets atlas frames again.
	 */
	public static void loadExtraTextures() {
		Texture texture = new Texture(Gdx.files.internal("data/stepyextra_textures.png"));
		birdMid = new TextureRegion(texture, 4, 4, 59, 56);
		birdMid.flip(false, true);

		wingFrameA = new TextureRegion(texture, 165, 4, 86, 70);
		wingFrameA.flip(false, true);
		wingFrameC = new TextureRegion(texture, 259, 4, 86, 70);
		wingFrameC.flip(false, true);
		wingFrameB = new TextureRegion(texture, 71, 4, 86, 70);
		wingFrameB.flip(false, true);
		wingAnim = new Animation(.06f, new TextureRegion[] { wingFrameB, wingFrameA, wingFrameC });
		wingAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
	}

	/**
	 * Any caller that needs the image's own orientation must flip the result again.
	 */
	public static TextureRegion region(int x, int y, int width, int height) {
		TextureRegion region = new TextureRegion(atlas, x, y, width, height);
		region.flip(false, true);
		return region;
	}

	/**
	 * @param newHighScore
	 *            Sets the high score to a new high score
	 */
	public static void setHighScore(int newHighScore) {
		// Writes without comparing to the stored score; callers decide whether the new score is
		// higher.
		prefs.putInteger("highScore", newHighScore);
		prefs.flush();
	}

	public static void nextWingFrame() {
		// Steps frameIndex through 1, 2, 0 and then repeats, because the case for 2 resets it to
		// -1.
		frameIndex++;
		if(frameIndex == 0) {
			wingFrameB = wingFrame6;
			wingFrameA = wingFrame8;
			wingFrameC = wingFrame7;
		} else if(frameIndex == 1) {
			wingFrameA = wingFrame0;
			wingFrameC = wingFrame2;
			wingFrameB = wingFrame1;
		} else if(frameIndex == 2) {
			wingFrameA = wingFrame3;
			wingFrameB = wingFrame4;
			wingFrameC = wingFrame5;
			frameIndex = -1;
		}
		// The checks flip only frames not yet flipped, so each frame stays flipped once however
		// many times the cycle runs.
		if(!wingFrameA.isFlipY()) {
			wingFrameA.flip(false, true);
		}
		if(!wingFrameB.isFlipY()) {
			wingFrameB.flip(false, true);
		}
		if(!wingFrameC.isFlipY()) {
			wingFrameC.flip(false, true);
		}
		// A new Animation object on every call, which is why InputHandler copies wingAnim to the
		// renderer after calling this.
		wingAnim = new Animation(.06f, new TextureRegion[] { wingFrameB, wingFrameA, wingFrameC });
		wingAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
	}

	public static boolean loaded = false;

	public static Texture atlas, bulletTexture;
	private static Preferences prefs;
	public static TextureRegion menuPanel, titlePanel, pipeCap, buttonMenu,
			buttonScore, buttonHome, pipeTop, pipeTopAlt, cloudSmall, pauseIcon, scoreBanner,
			cloudSmallAlt, readyText, bannerPanel, soundOnIcon, medalIcon, digitIcon, spinnerIcon,
			soundOffIcon, gameOverPanel, birdMid, flapFrame0, flapFrame1, flapFrame2, flapFrame3,
			logoText, gameTitle, pipeFlipped, pipeBody, dustPuffA, dustPuffB, buttonShare,
			wingFrame0, wingFrame1, wingFrame2, wingFrame3, wingFrame4, wingFrame5, wingFrame6, wingFrame7, wingFrame8, wingFrameA, wingFrameB, wingFrameC,
			coinIcon, spareRegion, reserveRegion;
	private static int frameIndex;

	public static Animation flapAnim, wingAnim;
	public static SoundEffect hitSound, wingSound, pointSound, fallSound, swooshSound, clickSound, winSound, slideSound;
	public static BitmapFont shadowFont, whiteFont;

	public static TextureRegion [] explosionFrames;
	public static Animation explosionAnim;
}
