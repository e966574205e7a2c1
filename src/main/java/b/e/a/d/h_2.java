package b.e.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import b.e.b.b.f.a.ih;
import b.e.b.b.f.a.pm2;
import b.e.b.b.f.a.wk2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import java.util.Objects;

/**
 * Forwards an ad-metadata change to the listener as a Bundle.
 */
public final class h_2 extends com.google.android.gms.ads.reward.AdMetadataListener {
    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Nothing happens unless both zzb and zza return non-null for this adapter.
        if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
            pm2 adImpl = AbstractAdViewAdapter.zzb(this.a).a;
            Objects.requireNonNull(adImpl);
            Bundle bundle;
            try {
                wk2 adManager = adImpl.e;
                // an empty bundle stands in when there is no manager or the call fails
                bundle = adManager != null ? adManager.W() : new Bundle();
            } catch (RemoteException e) {
                b.e.b.b.a.w.a_2.k2("#007 Could not call remote method.", e);
                bundle = new Bundle();
            }
            // The listener always gets a bundle, even an empty one after a failure. A failure in
            // this second remote call is only logged.
            ih listener = (ih) AbstractAdViewAdapter.zza(this.a);
            Objects.requireNonNull(listener);
            b.e.b.b.a.w.a_2.d("#008 Must be called on the main UI thread.");
            b.e.b.b.a.w.a_2.n2("Adapter called onAdMetadataChanged.");
            try {
                listener.a.d0(bundle);
            } catch (RemoteException e2) {
                b.e.b.b.a.w.a_2.k2("#007 Could not call remote method.", e2);
            }
        }
    }
}
