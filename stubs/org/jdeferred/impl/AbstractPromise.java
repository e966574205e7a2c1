// Stand-in for jdeferred's AbstractPromise: the state and the done/fail/always/progress callback lists.
package org.jdeferred.impl;
public abstract class AbstractPromise {
    /**
     * These fields are public here, whereas jdeferred declares them protected.
     */
    public volatile org.jdeferred.Promise.State state = org.jdeferred.Promise.State.PENDING;
    public final java.util.List<Object> doneCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Object> failCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Object> alwaysCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Object> progressCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
}
