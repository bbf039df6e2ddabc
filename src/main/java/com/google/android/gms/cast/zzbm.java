/*
 * Acts as a result callback that reports only failures: for a non-success status it passes the
 * stored request id and that status's code to zzb on the object zzhx returns for the player zzie
 * yields from the holder.
 */
package com.google.android.gms.cast;

import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzhx;
import static com.google.android.gms.cast.RemoteMediaPlayerMembers.zzie;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class zzbm implements ResultCallback {

    public final RemoteMediaPlayer.zza zzgb;
    public final long zzga;

    public zzbm(RemoteMediaPlayer.zza holder, long requestId) {
        this.zzgb = holder;
        this.zzga = requestId;
    }

    @Override
    public final void onResult(@NonNull Result result) {
        // The result must be a Status, since any other Result type throws ClassCastException here.
        Status status = (Status) result;
        if (!status.isSuccess()) {
            zzhx(zzie(this.zzgb)).zzb(this.zzga, status.getStatusCode());
        }
    }
}
