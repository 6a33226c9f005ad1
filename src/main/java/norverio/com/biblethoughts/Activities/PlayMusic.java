/*
 * Prepares a MediaPlayer asynchronously from the intent's URL and starts it as soon as it is
 * ready. The button then switches between pause and resume, and the description is rendered from
 * HTML through HomeContentAdapter.fromHtml. The player lives exactly as long as the activity.
 */
package norverio.com.biblethoughts.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import norverio.com.biblethoughts.Adapters.HomeContentAdapter;
import norverio.com.biblethoughts.R;

import java.io.IOException;

/**
 * Plays a music post's track ("music", its URL) under its title and description. Play/pause
 * pauses and resumes, and its icon shows what a tap will do.
 */
public class PlayMusic extends AppCompatActivity {
    /**
     * Created with the activity so that onCreate can attach its listeners before setting the data
     * source.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageButton buttonPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_music);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_description)).setText(HomeContentAdapter.fromHtml(getIntent().getStringExtra("description")));
        buttonPlayPause = findViewById(R.id.buttonPlayPause);
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                } else {
                    play();
                }
            }
        });
        // Playback begins by itself once preparation finishes, with no tap needed.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                play();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion only resets the icon; a later tap calls start, which on a completed
                // player plays again from the beginning.
                buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("music"));
            // prepareAsync returns at once, and onPrepared above then starts playback, which is
            // why the listeners are attached first.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A data source that cannot be read is only logged; the title and description stay on
            // screen and nothing plays.
            e.printStackTrace();
        }
    }

    /**
     * Shared by the tap and the prepared callback, so starting always switches to the pause icon,
     * meaning the next tap will pause.
     */
    private void play() {
        mediaPlayer.start();
        buttonPlayPause.setImageResource(R.drawable.ic_pause_black_24dp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; the player cannot be used after this.
        mediaPlayer.release();
    }
}
