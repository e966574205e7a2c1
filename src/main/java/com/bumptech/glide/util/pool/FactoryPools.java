/*
 * Wraps a fixed-size object pool so that acquire always returns an instance, reusing a pooled one
 * or building one with the Factory, and release resets it and hands it back. simple pairs an
 * AndroidX SimplePool with a resetter that does nothing. Objects that implement Poolable must
 * return a StateVerifier.DefaultStateVerifier from getVerifier, because both acquire and release
 * cast to that type.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
        // size caps how many released objects are kept; SimplePool rejects a size of 0 or less
        // with IllegalArgumentException.
        Pools.SimplePool<T> pool = new Pools.SimplePool<>(size);
        // The double cast lets the one shared no-op resetter serve every T, which works because
        // reset never touches its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) EMPTY_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, which leads to a fresh object from the factory.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag reached through getVerifier() is cleared on acquire and set on release.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Reset runs before the object goes back into the pool; with EMPTY_RESETTER nothing is
            // cleared.
            resetter.reset(instance);
            // Returns false when the pool is already full, and then the instance is not kept;
            // SimplePool throws IllegalStateException if the same instance is released while still
            // pooled.
            return pool.release(instance);
        }
    }
}
