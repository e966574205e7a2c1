// Stand-in for AndroidX core's Pools: the Pool interface and SimplePool, a fixed-size stack of released instances.
package androidx.core.util;
public final class Pools {
    public interface Pool<T> { T acquire(); boolean release(T instance); }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;
        public SimplePool(int max) { pool = new Object[max]; }
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }
        public boolean release(T t) {
            if (size == pool.length) {
                return false;
            }
            pool[size++] = t;
            return true;
        }
    }
}
