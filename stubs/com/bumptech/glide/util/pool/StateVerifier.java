// Stands in for Glide's StateVerifier, a type only: DefaultStateVerifier.isReleased marks a pooled object as released.
package com.bumptech.glide.util.pool;
public abstract class StateVerifier {
    public static class DefaultStateVerifier extends StateVerifier { public volatile boolean isReleased; }
}
