package com.google.android.gms.cast;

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
        Status status = (Status) result;
        if (!status.isSuccess()) {
            this.zzgb.this$0.zzeu.zza(this.zzga, status.getStatusCode());
        }
    }
}
