/*
 * Full-screen landscape activity that plays the file whose path arrives in the "title" extra, with
 * a MediaController attached. Playback is loaded and started in onStart. onPause records the
 * position and stops playback, onResume seeks back to it, and completion closes the activity.
 */
package dalrelin.shipin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class VideoPlayer extends Main implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	/**
	 * Minus 1 means no saved position; onResume seeks only for positive values, so a pause at 0 ms
	 * simply restarts.
	 */
	private int CurrentPosition = -1;
	private Uri mUri;
	private MediaController mMediaController;
	private VideoView videoView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before setContentView; the custom title layout is applied by setFeatureInt
		// after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.player_video);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 

		videoView = (VideoView) findViewById(R.id.video_view);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.player_title);

		Intent intent = getIntent();
		String url = intent.getStringExtra("title");
		Log.d("url", url);
		mUri = Uri.parse(url);

		mMediaController = new MediaController(this);
		videoView.setMediaController(mMediaController);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

	}

	@Override
	protected void onStart() {

		videoView.setVideoURI(mUri);
		videoView.requestFocus();
		videoView.start();

		super.onStart();
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false leaves VideoView's own error handling in place.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.finish();
	}

	@Override
	protected void onPause() {
		// Read before stopPlayback, which releases the player and loses the position.
		CurrentPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (CurrentPosition > 0) {
			// onStart has already reloaded the URI; VideoView holds this seek until the reloaded
			// video is prepared, and the field is reset so a later resume without a pause does not
			// seek again.
			videoView.seekTo(CurrentPosition);
			CurrentPosition = -1;
		}
		super.onResume();
	}
}
