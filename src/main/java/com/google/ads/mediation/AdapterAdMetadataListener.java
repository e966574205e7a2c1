/*
 * Forwards ad metadata to a listener when the ad reports a metadata change. It reads a metadata
 * bundle through the object returned by AbstractAdViewAdapter.zzb and hands it to the listener
 * returned by AbstractAdViewAdapter.zza. If either is null, nothing happens. If a remote call
 * fails, the failure is logged and not thrown, and an empty bundle is used when no metadata can be
 * read.
 */
package com.google.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.pm2;
import com.google.android.gms.internal.ads.wk2;

import java.util.Objects;

public final class AdapterAdMetadataListener extends com.google.android.gms.ads.reward.AdMetadataListener {
    /**
     * The adapter whose zzb and zza values are read on each change.
     */
    public final AbstractAdViewAdapter adapter;

    public AdapterAdMetadataListener(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Both values are checked before use, and zzb is read again on the next line rather than
        // cached.
        if (AbstractAdViewAdapter.zzb(this.adapter) != null && AbstractAdViewAdapter.zza(this.adapter) != null) {
            pm2 adImpl = AbstractAdViewAdapter.zzb(this.adapter).a;
            // Throws NullPointerException if field a is null, even though both outer values passed
            // the check.
            Objects.requireNonNull(adImpl);
            Bundle bundle;
            try {
                // A null field e gives an empty bundle without any remote call.
                wk2 adManager = adImpl.e;
                // an empty bundle stands in when there is no manager or the call fails
                bundle = adManager != null ? adManager.W() : new Bundle();
            } catch (RemoteException e) {
                com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
                bundle = new Bundle();
            }
            // The cast throws ClassCastException if zza holds any other listener type.
            ih listener = (ih) AbstractAdViewAdapter.zza(this.adapter);
            Objects.requireNonNull(listener);
            com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
            com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdMetadataChanged.");
            try {
                // A RemoteException here is only logged, so the change is silently dropped for
                // that listener.
                listener.a.d0(bundle);
            } catch (RemoteException e2) {
                com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e2);
            }
        }
    }
}
