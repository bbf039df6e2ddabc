/*
 * Wraps a Status as a media channel result with no custom data, which zzbg and zzbl return as
 * their failed result.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class zzbo implements RemoteMediaPlayer.MediaChannelResult {

    public final Status zzal;

    public zzbo(Status status) {
        this.zzal = status;
    }

    @Override
    public final JSONObject getCustomData() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.zzal;
    }
}
