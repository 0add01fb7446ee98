/*
 * Builds the music page's view tree once, in the constructor, and hands out each view through a
 * getter so other code can place, style and wire it. Every song, timer and button view sits inside
 * musicBaseView. That container is added to this layout before songListBackView, and a
 * RelativeLayout draws its children in the order they were added, so the song-list view draws over
 * the player views once it is made visible.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The music page's views: song, singer, seek bar, timers and buttons. Nothing here plays music.
 */
public class MusicView extends RelativeLayout {

    private final RelativeLayout musicBaseView;
    private final RelativeLayout songListBackView;
    private final TextView songName;
    private final TextView singerName;
    private final SeekBar seekBar;
    private final TextView startTime;
    private final TextView endTime;
    private final RelativeLayout shuffleButton;
    private final RelativeLayout repeatButton;
    private final RelativeLayout songsListButton;
    private final RelativeLayout playButton;
    private final RelativeLayout previousButton;
    private final RelativeLayout nextButton;
    private final RelativeLayout albumButton;

    public MusicView(Context context) {
        super(context);
        musicBaseView = new RelativeLayout(context);
        songListBackView = new RelativeLayout(context);
        // Starts hidden, so only the player views show until some caller makes it visible.
        songListBackView.setVisibility(View.GONE);
        songName = new TextView(context);
        singerName = new TextView(context);
        seekBar = new SeekBar(context);
        startTime = new TextView(context);
        endTime = new TextView(context);
        shuffleButton = new RelativeLayout(context);
        repeatButton = new RelativeLayout(context);
        songsListButton = new RelativeLayout(context);
        playButton = new RelativeLayout(context);
        previousButton = new RelativeLayout(context);
        nextButton = new RelativeLayout(context);
        albumButton = new RelativeLayout(context);
        // The views are added with no layout rules, so each sits at the top-left of musicBaseView
        // until a caller gives it parameters or a position.
        View[] parts = {songName, singerName, seekBar, startTime, endTime, shuffleButton, repeatButton,
                songsListButton, playButton, previousButton, nextButton, albumButton};
        for (View part : parts) {
            musicBaseView.addView(part);
        }
        addView(musicBaseView);
        addView(songListBackView);
    }

    /**
     * Each getter returns the same view built in the constructor, never a new one, so changes made
     * through it appear on screen.
     */
    public RelativeLayout getMusicBaseView() {
        return musicBaseView;
    }

    public RelativeLayout getMusicSongListBackView() {
        return songListBackView;
    }

    public TextView getSongNameView() {
        return songName;
    }

    public TextView getSingerNameView() {
        return singerName;
    }

    public SeekBar getSeekBarView() {
        return seekBar;
    }

    public TextView getSongStartTimeView() {
        return startTime;
    }

    public TextView getSongEndTimeView() {
        return endTime;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButton;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButton;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButton;
    }

    public RelativeLayout getPlayButtonView() {
        return playButton;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButton;
    }

    public RelativeLayout getNextButtonView() {
        return nextButton;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButton;
    }
}
