package com.google.android.gms.cast;

import static com.google.android.gms.cast.RemoteMediaPlayerMembers.lock;
import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzhx;
import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzhy;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.cast.internal.zzn;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class zzbg extends RemoteMediaPlayer.zzb {

    public final RemoteMediaPlayer zzfa;
    public final GoogleApiClient zzfb;
    public final JSONObject zzfi;

    public zzbg(RemoteMediaPlayer player, GoogleApiClient client,
                GoogleApiClient requestClient, JSONObject customData) {
        player.super(client);
        this.zzfa = player;
        this.zzfb = requestClient;
        this.zzfi = customData;
    }

    @Override
    public final void zzb(zzn client) {
        // Holding the player lock keeps another request from rebinding the shared client between
        // the bind and the reset below.
        synchronized (lock(this.zzfa)) {
            // The client is only bound to the player while the request is sent.
            zzhy(this.zzfa).zza(this.zzfb);
            try {
                zzhx(this.zzfa).zzb(this.zzjc, this.zzfi);
            } catch(IllegalStateException | zzal e) {
                // An IllegalStateException or zzal from sending ends the call with a failed result
                // carrying status code 2100 instead of propagating.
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
