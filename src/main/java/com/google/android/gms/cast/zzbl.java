package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzcn;

public final class zzbl extends RemoteMediaPlayer.zzb {

    public final RemoteMediaPlayer zzfa;
    public final GoogleApiClient zzfb;

    public zzbl(RemoteMediaPlayer player, GoogleApiClient client,
                GoogleApiClient requestClient) {
        super(client);
        this.zzfa = player;
        this.zzfb = requestClient;
    }

    @Override
    public final void zza(zzcn client) {
        // Holding the player lock keeps another request from rebinding the shared client between
        // the bind and the reset below.
        synchronized (this.zzfa.lock) {
            // The client is only bound to the player while the request is sent.
            this.zzfa.zzev.zza(this.zzfb);
            try {
                this.zzfa.zzeu.zzb(this.b);
            } catch(IllegalStateException e) {
                // An IllegalStateException from sending ends the call with a failed result
                // carrying status code 2100.
                setResult(createFailedResult(new Status(2100)));
            } finally {
                // Runs on success and failure alike, so the client is never left bound after this
                // call.
                this.zzfa.zzev.zza(null);
            }
        }
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        zza((zzcn) client);
    }
}
