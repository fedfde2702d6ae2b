/*
 * Shows a list of audio file paths as RecyclerView rows, each with the file's name and its length
 * read from the file's own metadata and formatted by formateMilliSeccond. The adapter keeps the
 * list it is given, not a copy, so getItemCount and each bind read whatever the caller's list
 * holds. Taps on a row or its delete icon go by index to the AudioClickListener from the
 * constructor.
 */
package com.telrivo.kjvstudybible.sermonnotes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivo.kjvstudybible.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AdapterAudioREcord extends RecyclerView.Adapter<AdapterAudioREcord.MyViewHolder> {
    /**
     * Each entry is a filesystem path, and the index passed to the listener is an index into this
     * list.
     */
    ArrayList<String> listAudioPath;
    Context mContext;
    AudioClickListener audioClickListener;

    public AdapterAudioREcord(Context context, ArrayList<String> audioArrayList, AudioClickListener audioClickListener) {
        this.listAudioPath = audioArrayList;
        this.mContext = context;
        this.audioClickListener = audioClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgDeleteAudio, imgPlayAudio;
        public RelativeLayout layoutAudio;
        public TextView txtDuration, txtAudioName;

        public MyViewHolder(View view) {
            super(view);
            imgDeleteAudio = view.findViewById(R.id.imgDeleteAudio);
            imgPlayAudio = view.findViewById(R.id.imgPlayAudio);
            layoutAudio = view.findViewById(R.id.layoutAudio);
            txtDuration = view.findViewById(R.id.txtDuration);
            txtAudioName = view.findViewById(R.id.txtAudioName);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_audio_record, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // If the file is missing, or it has no duration metadata, the duration and the name text
        // stay empty for this row.
        holder.txtDuration.setText("");
        // Both texts are cleared first because recycled rows still carry the previous row's text.
        holder.txtAudioName.setText("");
        if (new File(listAudioPath.get(position)).exists()) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // The path becomes a file Uri so the retriever reads the local file through the
            // context.
            mediaMetadataRetriever.setDataSource(mContext, Uri.fromFile(new File(listAudioPath.get(position))));
            @SuppressLint("InlinedApi")
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // release is declared to throw IOException, so it is caught here; the duration was
            // already extracted.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (durationStr != null) {
                System.out.println("=== durationStr : " + durationStr);
                // The duration metadata is a millisecond count held as a decimal string.
                long millSeconds = Long.parseLong(durationStr);
                holder.txtDuration.setText(formateMilliSeccond(millSeconds));
                holder.txtAudioName.setText(new File(listAudioPath.get(position)).getName());
            }

        }

        // A tap anywhere on the row's layout asks the listener to play the audio at this row's
        // index.
        holder.layoutAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioClickListener.clickOnPlayAudio(position);
            }
        });
        // The delete icon reports the same index, leaving removal and refreshing to the listener.
        holder.imgDeleteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioClickListener.clickOnDeleteAudio(position);
            }
        });
    }


    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public static String formateMilliSeccond(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        System.out.println("=== formateMilliSeccond : " + milliseconds);
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Only seconds are zero-padded; minutes appear as their plain number.
        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so the caller must notify the adapter after
        // changing it.
        return listAudioPath.size();
    }
}
