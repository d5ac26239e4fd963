/*
 * Lets the user audition audio tracks and pick one. The select button stops playback and finishes
 * the host Activity, returning result code 1 with the track's audio URL under "musicpath". Every
 * play tap goes through one handler. That handler releases the current player, builds a new
 * MediaPlayer for the tapped row, prepares it asynchronously and then rebinds all rows. Rebinding
 * means only the row at lastclick can show the pause icon. The shared onCompletion listener clears
 * isPLAYING when a track ends.
 */
package com.jaltevia.newadapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.MainActivity;
import com.jaltevia.R;
import com.jaltevia.model.newmodel.MusicDataModel;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Audio track list with play/pause and select buttons. One shared MediaPlayer plays at most one
 * track at a time. lastclick and isPLAYING record which row was last toggled and whether it is
 * playing (or preparing to play).
 */
public class MusicDataAdapter extends RecyclerView.Adapter<MusicDataAdapter.ItemViewHolder> implements OnUserEarnedRewardListener {

    public ArrayList<String> musicbutton = new ArrayList<>();
    Activity context;
    private List<MusicDataModel.Datum> list;
    Boolean isPLAYING = false;
    /**
     * Created up front so stopPlaying has a player to release before anything has played. Each
     * play releases it and replaces it with a new instance.
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * A track that plays to its end, or fails to prepare, puts its row back to the play icon.
     */
    MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            isPLAYING = false;
            notifyDataSetChanged();
        }
    };
    /**
     * Starts a track once prepareAsync has made it ready.
     */
    MediaPlayer.OnPreparedListener onPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            player.start();
        }
    };
    /**
     * -1 means no row has been toggled yet. Positions start at 0, so every row starts with the
     * play icon.
     */
    int lastclick = -1;
    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * musiclist is kept by reference, and buttondata replaces the list created at field
     * initialisation.
     */
    public MusicDataAdapter(Activity context, List<MusicDataModel.Datum> musiclist, ArrayList<String> buttondata) {

        this.context = context;
        this.list = musiclist;
        this.musicbutton = buttondata;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_data, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {

        holder.txttitle.setText(list.get(pos).getName());

        holder.imgdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releasing the player before finishing means no track keeps sounding after the
                // Activity closes.
                stopPlaying();
                Log.e("musicerro", "newdata");
                Intent intent = new Intent();
                intent.putExtra("musicpath", list.get(pos).getAudioUrl() + "");
                // Result code 1 is not RESULT_OK, which is -1, so the caller has to check for 1 to
                // receive the path.
                context.setResult(1, intent);
                context.finish();


            }
        });

        // The icon is worked out from lastclick and isPLAYING on every bind. With lastclick = 3
        // and a track playing, row 3 shows pause and every other row shows play.
        if (lastclick == pos) {
            if (isPLAYING) {
                holder.imgplay.setImageResource(R.drawable.icon_pause);
            } else {
                holder.imgplay.setImageResource(R.drawable.icon_play);
            }
        } else {
            holder.imgplay.setImageResource(R.drawable.icon_play);
        }

        holder.imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the same row again toggles it. Pausing releases the player, so playing
                // again builds a new one and restarts the track from the beginning.
                if (lastclick == pos) {

                    if (isPLAYING) {

                        stopPlaying();
                        isPLAYING = false;
                        holder.imgplay.setImageResource(R.drawable.icon_play);
                    } else {
                        try {

                            holder.imgplay.setImageResource(R.drawable.icon_pause);

                            stopPlaying();
                            // A released MediaPlayer cannot be reused, so each play path builds a
                            // new instance after stopPlaying.
                            mp = new MediaPlayer();
                            mp.setDataSource(list.get(pos).getAudioUrl());
                            // prepareAsync() returns at once, so a stream buffers without holding
                            // the UI thread; the track starts when the source is ready.
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                    Log.e("error1", "" + player.getDuration() + " sec" + TimeUnit.MILLISECONDS.toSeconds(player.getDuration()));
                                }
                            });
                            mp.setOnCompletionListener(onCompletion);
                            mp.prepareAsync();
                            // isPLAYING becomes true before onPrepared fires, so the row shows
                            // pause while the stream is still buffering.
                            isPLAYING = true;

                        } catch (IOException e) {
                            // The catch covers only setDataSource, because prepareAsync reports
                            // its outcome later through the listeners.
                            Log.e("LOG_TAG", "prepare() failed");
                            // If the track's source can't be set, the user is sent to MainActivity.
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        }
                    }


                } else {
                    // click on a different item
                    if (isPLAYING) {

                        // The previous row's track is released before this row's player is built,
                        // which keeps to one sound at a time.
                        stopPlaying();
                        holder.imgplay.setImageResource(R.drawable.icon_pause);

                        mp = new MediaPlayer();
                        try {
                            mp.setDataSource(list.get(pos).getAudioUrl());
                            mp.setOnPreparedListener(onPrepared);
                            mp.setOnCompletionListener(onCompletion);
                            mp.prepareAsync();
                            isPLAYING = true;

                        } catch (IOException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        }
                    } else {

                        // stopPlaying still runs here, so a player left over from a finished track
                        // is released before a new one is built.
                        holder.imgplay.setImageResource(R.drawable.icon_pause);
                        stopPlaying();
                        mp = new MediaPlayer();
                        try {
                            mp.setDataSource(list.get(pos).getAudioUrl());
                            mp.setOnPreparedListener(onPrepared);
                            mp.setOnCompletionListener(onCompletion);
                            mp.prepareAsync();
                            isPLAYING = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        }
                    }

                }

                // The rebind happens on the next layout pass, after this handler returns. By then
                // lastclick holds the new position, so the earlier row's icon reverts to play.
                notifyDataSetChanged();

                lastclick = pos;
            }
        });

        // The row body does nothing when tapped; only the play and select buttons act.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * mp keeps its reference after release. That is why each play path assigns a new MediaPlayer
     * before using it.
     */
    public void stopPlaying() {
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Required by OnUserEarnedRewardListener; earning a reward changes nothing in this adapter.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgplay, imgdownload;
        TextView txttitle, txtduration;
        CardView llmain;


        public ItemViewHolder(View v) {

            super(v);

            imgplay = v.findViewById(R.id.imgplay);
            imgdownload = v.findViewById(R.id.imgdownload);
            txttitle = v.findViewById(R.id.txttitle);
            txtduration = v.findViewById(R.id.txtduration);


        }


    }
}
