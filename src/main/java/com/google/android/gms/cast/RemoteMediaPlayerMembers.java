package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzah;

import java.lang.reflect.Field;

/**
 * The private members of play-services-cast 18.1.0's RemoteMediaPlayer, and the player behind its
 * message sender RemoteMediaPlayer.zza, that zzbg, zzbl and zzbm use. The library reaches them
 * through synthetic accessors, which javac does not let source outside RemoteMediaPlayer call, so
 * they are read here by their 18.1.0 field names.
 */
final class RemoteMediaPlayerMembers {

    /**
     * Static accessors only; no instances.
     */
    private RemoteMediaPlayerMembers() {
    }

    /** The player's lock (field lock). */
    static Object lock(RemoteMediaPlayer player) {
        return get(RemoteMediaPlayer.class, "lock", player);
    }

    /** The player's media control channel (field zzhx). */
    static zzah zzhx(RemoteMediaPlayer player) {
        return (zzah) get(RemoteMediaPlayer.class, "zzhx", player);
    }

    /** The player's message sender, which holds the client requests are sent through (field zzhy). */
    static RemoteMediaPlayer.zza zzhy(RemoteMediaPlayer player) {
        return (RemoteMediaPlayer.zza) get(RemoteMediaPlayer.class, "zzhy", player);
    }

    /** The player a message sender belongs to (field zzie, its outer instance). */
    static RemoteMediaPlayer zzie(RemoteMediaPlayer.zza sender) {
        return (RemoteMediaPlayer) get(RemoteMediaPlayer.zza.class, "zzie", sender);
    }

    private static Object get(Class<?> owner, String name, Object target) {
        try {
            // getDeclaredField looks only in owner itself, not its superclasses, so each name must
            // be declared on exactly that class.
            Field field = owner.getDeclaredField(name);
            // Needed because these fields are private; without it, get throws
            // IllegalAccessException.
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // A field missing under these names fails here as an unchecked exception that wraps
            // the reflective cause, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
