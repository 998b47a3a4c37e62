/*
 * Stand-in for Vitamio's VideoView. It opens the stream URL (with the headers given) off the main
 * thread and reports onPrepared on a 2xx answer and onError otherwise, on the main thread, then
 * onCompletion when onError returns false. It decodes and draws nothing.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class VideoView extends View {

    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private boolean playing;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The controller is ignored here, whereas Vitamio's VideoView attaches it to show play
     * controls.
     */
    public void setMediaController(MediaController controller) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * The buffering and info listeners are dropped, so those callbacks never fire, unlike Vitamio,
     * which reports buffering progress and info events.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, Collections.<String, String>emptyMap());
    }

    public void setVideoURI(final Uri uri, final Map<String, String> headers) {
        playing = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = open(uri, headers);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            if (onPreparedListener != null) onPreparedListener.onPrepared(mediaPlayer);
                        } else if ((onErrorListener == null
                                || !onErrorListener.onError(mediaPlayer, MEDIA_ERROR_UNKNOWN, code))
                                && onCompletionListener != null) {
                            onCompletionListener.onCompletion(mediaPlayer);
                        }
                    }
                });
            }
        }).start();
    }

    /** The HTTP status of the stream URL, or -1 when it cannot be reached. */
    private static int open(Uri uri, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * start and resume only set the flag that isPlaying returns; in Vitamio they begin playback.
     */
    public void start() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
