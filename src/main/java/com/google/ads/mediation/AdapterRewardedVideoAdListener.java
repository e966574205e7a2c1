/*
 * Receives rewarded-video callbacks and relays each to the mediation listener the adapter holds,
 * read again through zza on every call. Each handler keeps the same order: fetch the listener,
 * cast it to ih, run the main-thread check, log a debug line, then call one method on the
 * listener's field a with the adapter wrapped in an ObjectWrapper. Only the close handler changes
 * state, clearing the adapter's listener after the relay. Only the reward handler builds an extra
 * argument, from the reward item.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.bh;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.ng;

import java.util.Objects;

/**
 * Relays each ad event to the listener binder, wrapping the adapter. A RemoteException is logged
 * and never rethrown, so one failed relay does not stop the caller.
 */
public final class AdapterRewardedVideoAdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    /**
     * Source of the listener that every handler reads. It is also the object wrapped as the event
     * source. Set once in the constructor.
     */
    public final AbstractAdViewAdapter adapter;

    public AdapterRewardedVideoAdListener(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Close is the one event after which the adapter's stored listener is dropped, so later events
     * reach nothing until a new listener is set.
     */
    @Override
    public final void onRewardedVideoAdClosed() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        // The field is final, so this local is the same adapter the listener was just read from.
        AbstractAdViewAdapter adapter = this.adapter;
        // If zza returns null, this throws NullPointerException before anything is logged or
        // forwarded. The same holds in every handler below.
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdClosed.");
        try {
            ((ih) listener).a.u5(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            // The error is only logged, so execution goes on and the listener below is still
            // cleared.
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
        // This runs after the close has been forwarded, so the listener read above has already
        // received the event.
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    /**
     * The error code is passed on unchanged as the second argument, with no mapping or range check
     * here.
     */
    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Read fresh rather than cached, so a listener cleared by an earlier close makes this
        // handler throw at the null check.
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdFailedToLoad.");
        try {
            ((ih) listener).a.R3(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter), errorCode);
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relayed with the wrapped adapter as the only argument. The adapter's stored listener is left
     * in place.
     */
    @Override
    public final void onRewardedVideoAdLeftApplication() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdLeftApplication.");
        try {
            ((ih) listener).a.K2(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Load success is relayed like the other events. No state on the adapter or this object is
     * touched.
     */
    @Override
    public final void onRewardedVideoAdLoaded() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdLoaded.");
        try {
            ((ih) listener).a.r1(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * The open event is forwarded with the wrapped adapter alone. Any remote failure is logged and
     * the method returns normally.
     */
    @Override
    public final void onRewardedVideoAdOpened() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onAdOpened.");
        try {
            ((ih) listener).a.i3(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Unlike the other handlers, this one makes up to three remote calls: two getters on the
     * reward item and the final relay.
     */
    @Override
    public final void onRewarded(bh reward) {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onRewarded.");
        try {
            // Fetched inside the outer try, so only a failure of the final s1 call reaches the
            // outer catch. Getter failures are caught by their own inner handlers.
            hh listenerBinder = ((ih) listener).a;
            // The wrapper is built before the reward item is read, so it wraps the adapter even
            // when both getters fail.
            com.google.android.gms.dynamic.ObjectWrapper wrapper = new com.google.android.gms.dynamic.ObjectWrapper<>(adapter);
            // reward.a may be null. Type then stays null and amount stays 0. A failing getter is
            // logged, and the reward is still forwarded with that default. For example, if getType
            // fails and getAmount returns 5, the listener gets (null, 5).
            ng rewardItem = reward.a;
            String type = null;
            if (rewardItem != null) {
                try {
                    type = rewardItem.k();
                } catch (RemoteException e) {
                    com.google.android.gms.internal.ads.AdLog.error("Could not forward getType to RewardItem", e);
                }
            }
            // reward.a is read again here rather than reused, so the two null checks are
            // independent.
            ng amountItem = reward.a;
            // Zero is the fallback amount, sent whenever reward.a is null or r0 throws.
            int amount = 0;
            if (amountItem != null) {
                try {
                    amount = amountItem.r0();
                } catch (RemoteException e2) {
                    com.google.android.gms.internal.ads.AdLog.error("Could not forward getAmount to RewardItem", e2);
                }
            }
            // Sent whatever the lookups yielded. For example, a null reward.a gives lh(null, 0),
            // and the relay still happens.
            listenerBinder.s1(wrapper, new lh(type, amount));
        } catch (RemoteException e3) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e3);
        }
    }

    /**
     * Completion is forwarded with the wrapped adapter. The listener stays set, so a later close
     * can still reach it.
     */
    @Override
    public final void onRewardedVideoCompleted() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onVideoCompleted.");
        try {
            ((ih) listener).a.i4(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * The start event follows the same fetch, check, log and relay order as the other handlers.
     */
    @Override
    public final void onRewardedVideoStarted() {
        com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        AbstractAdViewAdapter adapter = this.adapter;
        Objects.requireNonNull((ih) listener);
        com.google.android.gms.internal.ads.AdLog.checkMainThread("#008 Must be called on the main UI thread.");
        com.google.android.gms.internal.ads.AdLog.debug("Adapter called onVideoStarted.");
        try {
            ((ih) listener).a.F4(new com.google.android.gms.dynamic.ObjectWrapper<>(adapter));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
        }
    }
}
