/*
 * Android launcher that hosts the libGDX game and supplies the Platform services the game calls:
 * ads, leaderboard sign-in and score submission, analytics events, share and rate dialogs, and
 * remote feature flags. onCreate makes the window fullscreen, wraps a Game built with this
 * activity in a view and hands it to the base class's setContentView. Two seconds later it warns
 * if there is no network. Work that touches the UI is posted with runOnUiThread. Leaderboard
 * access signs in first, through an activity result with request code 1000. Feature flags are read
 * from RemoteConfigValues on each call.
 */
package com.apps.games.flyingkuku;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.apps.games.flyingkuku.game.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.internal.support.google.view.AbroadImageView;

import java.io.File;

public class AndroidLauncher extends AbstractBaseActivity {

	/**
	 * Created on the UI thread by takeScreenshot and dismissed by dismissProgress, which needs it
	 * to have been assigned first.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set by shareResult before the share runnable is posted, and read inside that runnable.
	 */
	Uri screenshotUri;
    View gameView;
    /**
     * Seconds since the epoch, taken in onCreate; onDestroy subtracts it to log play time.
     */
    long startTime = 0;
	/**
	 * Assigned only when showLeaderboard has to start a sign-in.
	 */
	GoogleSignInClient signInClient;

	private Boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// offline.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	private void showAdsInterstitial() {
		if (adsManager != null) {
			adsManager.showInterstitial();
		}
	}

	/**
	 * Left empty, so the system back button does nothing in this activity.
	 */
	@Override public void onBackPressed() {
	}

	/**
	 * True only when the remote birdChange flag is on and birdChangeVersionCode equals this build's
	 * version code.
	 */
	@Override public boolean isBirdChangeEnabled() {
		return RemoteConfigValues.getInstance(this).birdChange && AppUtils.getVersionCode(this) == RemoteConfigValues.getInstance(this).birdChangeVersionCode;
	}

	@Override public boolean isSwitchBirdEnabled() {
		return RemoteConfigValues.getInstance(this).switchBird;
	}

	@Override public boolean isReviveAvailable() {
		// Needs both the remote oneLife flag and AppUtils.isNewDay.
		return RemoteConfigValues.getInstance(this).oneLife && AppUtils.isNewDay(this);
	}

	/**
	 * Does nothing when remote config has not built an ads manager.
	 */
	private void showAdFromCallback(Callback callback) {
		if (adsManager != null) {
			adsManager.showRewarded(callback);
		}
	}

	@Override
	public void showInterstitialAd() {
		// Posted to the UI thread so the game can call this from a thread other than the UI
		// thread.
		runOnUiThread(() -> showAdsInterstitial());
	}

	/**
	 * Reads the current frame, places it under a logo image on a black canvas 130 pixels taller
	 * than the screen, writes the result as a PNG to the external cache, and returns a content URI
	 * for that file.
	 */
	public Uri takeScreenshot() {
        // Only the progress dialog is posted to the UI thread; the capture below runs on the
        // calling thread and does not wait for the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(AndroidLauncher.this, R.style.Theme_AppCompat_Light_Dialog);
                progressDialog.setMessage("Taking Screenshot...");
                progressDialog.show();
            }
        });
        // Passing true flips the rows, so row 0 of the array is the top of the screen.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

        Pixmap pmap = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);
        // Extra room at the top for the logo stamp
        Pixmap result = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() + 130, Pixmap.Format.RGBA8888);

        result.setColor(Color.BLACK);

        result.fill();

        // Copies the RGBA bytes into pmap's buffer; both hold width × height × 4 bytes.
        BufferUtils.copy(pixels, 0, pmap.getPixels(), pixels.length);
        File outputFile = new File(getExternalCacheDir(),"mypixmap.png");
        final Texture text = new Texture(Gdx.files.internal("data/logostampblack.png"));
        text.getTextureData().prepare();

        // Centers the logo horizontally; for example, a 1080-wide screen and a 400-wide logo give
        // x = 340.
        int w = (pmap.getWidth() - text.getWidth()) / 2;

        Pixmap logo = text.getTextureData().consumePixmap();
        result.drawPixmap(logo, w, 0, 0, 0, text.getWidth(), text.getHeight());
        logo.dispose();
        // The screen image goes directly below the logo, at y equal to the logo's height.
        result.drawPixmap(pmap, 0, text.getHeight());

        // The same file name is written on every call, so each screenshot overwrites the one
        // before it.
        PixmapIO.writePNG(new FileHandle(outputFile), result);
        pmap.dispose();
        result.dispose();
        text.dispose();
        runOnUiThread(() -> dismissProgress());

       // The authority is the package name plus ".provider", so it has to match a FileProvider
       // declared for the app.
       return FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile);
    }



	private void dismissProgress() {
		// Valid only after takeScreenshot has created progressDialog.
		progressDialog.dismiss();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code of the sign-in intent started in showLeaderboard. Other results only
		// reach super.
		if (requestCode == 1000) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// getResult throws ApiException when the sign-in failed or was cancelled.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				// onSignedIn calls showLeaderboard again, which now finds the account and opens the
				// leaderboard.
				onSignedIn(account);

			} catch (ApiException e) {
				onSignInFailed();

			}
		}
    }

	private void onSignedIn(GoogleSignInAccount account) {
		showLeaderboard();
	}

	@Override protected void onDestroy() {
		Bundle bundle = new Bundle();
		// Logged in seconds; for example, a start at 1000 and a destroy at 1300 give "300s".
		bundle.putString("GamePlayTime", ((System.currentTimeMillis()/1000 - startTime)) + "s");
		analytics.logEvent("GamePlayTime", bundle);
		// The event is logged before super.onDestroy, which releases adsManager.
		super.onDestroy();
	}



	private void onSignInFailed() {
	}

	@Override
	public void trackEvent(String category, String action) {
		Bundle bundle = new Bundle();
		// The category serves as both the event name and the parameter key, with action as the
		// parameter value.
		bundle.putString(category, action);
		analytics.logEvent(category, bundle);
	}

	@Override
	public void trackClick(String site) {
		Bundle bundle = new Bundle();
		// The event name and the key are the site with "Click" appended, so "Internetoff" becomes
		// "InternetoffClick".
		bundle.putString(site+"Click", site);
		analytics.logEvent(site+"Click", bundle);
	}

	@Override
	public void showQuitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Yes finishes the activity; No or cancelling the dialog only dismisses it.
				final AlertDialog alertDialog = new AlertDialog.Builder(AndroidLauncher.this, R.style.Theme_AppCompat_Light_Dialog)
						.setMessage("Do you want to quit the game?")
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AndroidLauncher.this.finish();
							}
						})
						.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
						.setCancelable(true).show();

			}
		});

	}

	@Override
	public void showRateDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LayoutInflater layoutInflater = getLayoutInflater();
				View view = layoutInflater.inflate(R.layout.rate_us_dialog, null);
				final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(AndroidLauncher.this)
						.setView(view)
						.create();
				TextView para1 = view.findViewById(R.id.para1);
				TextView para2 = view.findViewById(R.id.para2);
				// Each paragraph is built in three parts so that only the middle word is colored.
				para1.setText("If you are ");
				para1.append(colorText("happy", android.graphics.Color.parseColor("#669900")));
				para1.append(" with this game, Please rate us & let us know what you think about it!");
				para2.setText("If you are ");
				para2.append(colorText("unhappy", android.graphics.Color.RED));
				para2.append(", please send us a feedback about your issues & we will solve it soon!\n\nThank you!");

				view.findViewById(R.id.button_hppy).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							dialog.dismiss();
							// Opens the market URI; if no activity can handle it, falls back to
							// the https store page.
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=com.apps.games.flyingkuku")));
						}
						catch (ActivityNotFoundException anfe) {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.apps.games.flyingkuku")));
							}
							catch(Exception e){e.printStackTrace();}
						}
					}
				});
				view.findViewById(R.id.button_issue).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// commitAllowingStateLoss lets the fragment be added even after the
						// activity's state has been saved.
						DialogFragment dialogFragment = new ContactSupportDialog();
						getFragmentManager()
								.beginTransaction()
								.add(dialogFragment, ContactSupportDialog.class.getSimpleName())
								.commitAllowingStateLoss();

					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
	}

	@Override
	public String getPlatformName(){
		return "android";
	}

	@Override
	public void saveScore(long score) {
		// A score is submitted only when an account is already signed in; otherwise nothing is
		// sent and no sign-in is started.
		if (GoogleSignIn.getLastSignedInAccount(this) != null) {
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
					.submitScore(getString(R.string.StepyBirdScores_Leaderboard), score);

		}
	}

	public Spannable colorText(String text, int color){
		Spannable spanText = new SpannableString(text);
		// The span covers the whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
		// growing over text inserted at either edge.
		spanText.setSpan(new ForegroundColorSpan(color), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	@Override
	public boolean isConfigLoaded(){
		return RemoteConfigValues.getInstance(this).isLoaded();
	}

	@Override
	public void shareResult(final boolean withScore, final int score) {
		// The screenshot is taken on the calling thread before the share runnable is posted. If it
		// throws, screenshotUri is cleared and the progress dialog dismissed.
		try{
			// A screenshot is taken only when the screenshotShare flag is on and a score is being
			// shared.
			if(RemoteConfigValues.getInstance(this).screenshotShare && withScore){
				screenshotUri = takeScreenshot();
			}

		}catch(Exception ignore){ screenshotUri = null; runOnUiThread(() -> dismissProgress()); }
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					String txt = "Hey, ";
					if(withScore){
						txt += "I have scored " + score + " in Stepy Bird. Try to beat my score. You can get it from PlayStore\nhttps://play.google.com/store/apps/details?id=com.apps.games.flyingkuku";
					}else{
						txt += "Play this Arcade Game Stepy Bird. Get it from Playstore \nhttps://play.google.com/store/apps/details?id=com.apps.games.flyingkuku";
					}

					Intent share = new Intent(Intent.ACTION_SEND)
							.putExtra(Intent.EXTRA_TEXT,txt)
							.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Same condition as the screenshot step, so an image stream is attached only
					// when a capture was tried; screenshotUri is null if that capture threw.
					if(RemoteConfigValues.getInstance(AndroidLauncher.this).screenshotShare && withScore){
						share.putExtra(Intent.EXTRA_STREAM, screenshotUri)
								.setData(screenshotUri)
								.setType("image/png");
					}else{
						share.setType("text/plain");
					}
					// When the flag is on, getPackageInfo throws if the named app is not
					// installed, and the catch falls back to a chooser.
					if(RemoteConfigValues.getInstance(AndroidLauncher.this).twitterShare) {
						try {
							getPackageManager().getPackageInfo("com.twitter.android", 0);
							share.setPackage("com.twitter.android");
							startActivity(share);
						} catch (Exception e) {
							try {
								startActivity(Intent.createChooser(share, "Choose an app to share"));
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}else{
						startActivity(Intent.createChooser(share, "Choose an app to share"));
					}
				}catch(Exception e){e.printStackTrace();}


			}
		});
	}

	@Override public void onCreate(Bundle savedInstanceState) {
        AbroadImageView.sbco(this);
        super.onCreate(savedInstanceState);
        // Stored in seconds to match the arithmetic in onDestroy.
        startTime = System.currentTimeMillis() / 1000;
		// requestWindowFeature must run before any content is set, which is why it comes before
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.hideStatusBar = true;

		// The Game receives this activity as its platform.
		gameView = initializeForView(new Game(this), config);
		// Goes through AbstractBaseActivity.setContentView(View), which wraps the view and starts
		// the remote config fetch.
		setContentView(gameView);


		// The check runs 2000 ms later on the main looper; the isFinishing guard keeps the dialog
		// from showing on a closing activity.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isNetworkAvailable()){
					androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(AndroidLauncher.this).create();
					dialog.setTitle("Internet is off");
					dialog.setMessage("Please turn on the Internet & Restart the game, Otherwise following functionalities may be missing-\n\n* You cannot submit your highscore to the Global Leaderboard\n\n* You cannot get one life option during gameplay.\n\n* Your progress cannot be saved during gameplay");
					dialog.setCancelable(false);
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok,I understood", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					});
					if(!isFinishing()){
						dialog.show();
					}
					// The event is logged as "InternetoffClick" whether or not the dialog was
					// shown.
					trackClick("Internetoff");

				}
			}
		}, 2000);
    
		AbroadImageView.jkduv(this);
	}

	@Override
	public void showLeaderboard() {

		// With no signed-in account, starts a games sign-in with request code 1000, which
		// onActivityResult handles.
		if(GoogleSignIn.getLastSignedInAccount(this) == null){
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
			signInClient = GoogleSignIn.getClient(this, gso);
			Intent signInIntent = signInClient.getSignInIntent();
			startActivityForResult(signInIntent, 1000);
		}else {
			Games.getLeaderboardsClient(AndroidLauncher.this,
					GoogleSignIn.getLastSignedInAccount(AndroidLauncher.this))
					.getLeaderboardIntent(getString(R.string.StepyBirdScores_Leaderboard))
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							// onActivityResult has no case for request code 9004; its result only
							// reaches super.
							startActivityForResult(intent, 9004);
						}
					});
		}
	}

	@Override
	public void showRewardedAd(Callback callback) {
		runOnUiThread(() -> showAdFromCallback(callback));
	}
}
