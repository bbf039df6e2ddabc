package com.google.android.gms.cast;

import static com.google.android.gms.cast.RemoteMediaPlayerMembers.lock;
import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzhx;
import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzhy;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.cast.internal.zzn;

public final class zzbl extends RemoteMediaPlayer.zzb {

    public final RemoteMediaPlayer zzfa;
    public final GoogleApiClient zzfb;

    public zzbl(RemoteMediaPlayer player, GoogleApiClient client,
                GoogleApiClient requestClient) {
        player.super(client);
        this.zzfa = player;
        this.zzfb = requestClient;
    }

    @Override
    public final void zzb(zzn client) {
        // Holding the player lock keeps another request from rebinding the shared client between
        // the bind and the reset below.
        synchronized (lock(this.zzfa)) {
            // The client is only bound to the player while the request is sent.
            zzhy(this.zzfa).zza(this.zzfb);
            try {
                zzhx(this.zzfa).zzb(this.zzjc);
            } catch(IllegalStateException e) {
                // An IllegalStateException from sending ends the call with a failed result
                // carrying status code 2100.
                setResult(createFailedResult(new Status(2100)));
            } finally {
                // Runs on success and failure alike, so the client is never left bound after this
                // call.
                zzhy(this.zzfa).zza(null);
            }
        }
    }

    @Override
    public final void doExecute(zzn client) throws RemoteException {
        zzb(client);
    }

    // RemoteMediaPlayer.zzb's own createFailedResult is synthetic in 18.1.0, so javac asks for one
    // here: the failed result carries only the status.
    @Override
    public final RemoteMediaPlayer.MediaChannelResult createFailedResult(Status status) {
        return new zzbo(status);
    }
}
