/*
 * Plays YouTube videos inside a WebView by loading a generated HTML page that builds an IFrame API
 * player, with youtube.com as the base URL. Java drives the player by loading javascript: URLs
 * that call the page's cueVideo, playVideo and pauseVideo functions, which queue their request
 * until the player reports ready. Player events go the other way through the Bridge object
 * registered as YTBridge; each one is posted to the main thread before it reaches the
 * YouTubeListener set by initialize. initialize must run first, since it turns on JavaScript,
 * registers the bridge and loads the page.
 */
package com.telrivo.kjvstudybible.ytplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Inline YouTube player: a WebView running the YouTube IFrame player API. Commands go to the page
 * as javascript: calls; the page reports back through the "YTBridge" interface, and the reports
 * reach the YouTubeListener on the main thread.
 */
public class YoutubePlayerView extends WebView {

    /**
     * NONE covers any code the page sends that state() has no case for.
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String arg);

        void onPlaybackRateChange(String arg);

        void onError(String arg);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    /**
     * Bridge methods run on a WebView background thread, so listener calls are posted through this
     * main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YouTubeListener listener;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the player to the screen width at 16:9. */
    public void setAutoPlayerHeight(Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels.
            // Nothing changes when the view has no layout params yet.
            params.height = width * 9 / 16;
            setLayoutParams(params);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, YTParams params, YouTubeListener listener) {
        this.listener = listener;
        getSettings().setJavaScriptEnabled(true);
        // Lets the page start playback from script, as playVideo does after onReady, without a
        // user tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        // Registered before the page loads, so the page's script can call YTBridge from its first
        // event.
        addJavascriptInterface(new Bridge(), "YTBridge");
        // The page comes from page() as a string; the youtube.com base URL makes it run with that
        // site as its origin.
        loadDataWithBaseURL("https://www.youtube.com", page(videoId, params), "text/html", "utf-8", null);
    }

    public void onCueVideo(String videoId) {
        // Before the player is ready, the page keeps the id and cues it in onReady.
        loadUrl("javascript:cueVideo('" + videoId + "')");
    }

    public void pause() {
        // Before the player is ready, this only clears a queued play request.
        loadUrl("javascript:pauseVideo()");
    }

    public void play() {
        loadUrl("javascript:playVideo()");
    }

    /** Calls made before the player is ready are kept and done in onReady. */
    private static String page(String videoId, YTParams params) {
        // The onReady handler sets the quality, reports ready and duration, replays a queued cue
        // or play, then starts a one-second timer that reports the current time. Every other event
        // passes e.data on as a string.
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width, initial-scale=1'>"
                + "<style>html,body{margin:0;height:100%;background:#000}</style></head><body>"
                + "<div id='player'></div>"
                + "<script src='https://www.youtube.com/iframe_api'></script><script>"
                + "var player, ready = false, wantPlay = false, cue = null;"
                + "function onYouTubeIframeAPIReady(){ player = new YT.Player('player', {width:'100%', height:'100%',"
                + " videoId:'" + videoId + "', playerVars:{playsinline:1, rel:0},"
                + " events:{onReady:function(e){ ready = true; player.setPlaybackQuality('" + params.getPlaybackQuality().name() + "');"
                + "  YTBridge.onReady(); YTBridge.onDuration(player.getDuration());"
                + "  if (cue) cueVideo(cue); if (wantPlay) player.playVideo();"
                + "  setInterval(function(){ YTBridge.onCurrentSecond(player.getCurrentTime()); }, 1000); },"
                + " onStateChange:function(e){ YTBridge.onStateChange(String(e.data)); },"
                + " onPlaybackQualityChange:function(e){ YTBridge.onPlaybackQualityChange(String(e.data)); },"
                + " onPlaybackRateChange:function(e){ YTBridge.onPlaybackRateChange(String(e.data)); },"
                + " onError:function(e){ YTBridge.onError(String(e.data)); },"
                + " onApiChange:function(e){ YTBridge.onApiChange(String(e.data)); } } }); }"
                + "function cueVideo(id){ if (ready) player.cueVideoById(id); else cue = id; }"
                + "function playVideo(){ if (ready) player.playVideo(); else wantPlay = true; }"
                + "function pauseVideo(){ if (ready) player.pauseVideo(); else wantPlay = false; }"
                + "window.onerror = function(m){ YTBridge.logs(String(m)); };"
                + "</script></body></html>";
    }

    /**
     * State codes arrive as strings from String(e.data); 4 and any other unlisted code map to
     * NONE.
     */
    private static STATE state(String code) {
        switch (code) {
            case "-1": return STATE.UNSTARTED;
            case "0": return STATE.ENDED;
            case "1": return STATE.PLAYING;
            case "2": return STATE.PAUSED;
            case "3": return STATE.BUFFERING;
            case "5": return STATE.CUED;
            default: return STATE.NONE;
        }
    }

    /** Called by the page on a WebView thread; each report is passed on on the main thread. */
    private class Bridge {
        /**
         * Reports are dropped, not queued, while no listener is set, and each runnable reads
         * listener again when it runs.
         */
        private void post(Runnable r) {
            if (listener != null)
                mainHandler.post(r);
        }

        @JavascriptInterface
        public void onReady() {
            post(() -> listener.onReady());
        }

        @JavascriptInterface
        public void onStateChange(String code) {
            // The conversion to STATE happens inside the runnable, on the main thread.
            post(() -> listener.onStateChange(state(code)));
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String arg) {
            post(() -> listener.onPlaybackQualityChange(arg));
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String arg) {
            post(() -> listener.onPlaybackRateChange(arg));
        }

        @JavascriptInterface
        public void onError(String arg) {
            post(() -> listener.onError(arg));
        }

        @JavascriptInterface
        public void onApiChange(String arg) {
            post(() -> listener.onApiChange(arg));
        }

        @JavascriptInterface
        public void onCurrentSecond(double second) {
            post(() -> listener.onCurrentSecond(second));
        }

        @JavascriptInterface
        public void onDuration(double duration) {
            post(() -> listener.onDuration(duration));
        }

        @JavascriptInterface
        public void logs(String log) {
            post(() -> listener.logs(log));
        }
    }
}
