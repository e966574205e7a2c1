package b.c.a.s.k;

import android.util.Log;

public final class FactoryPools {
    /**
     * Shared resetter that leaves released objects unchanged; it keeps no state, so one instance
     * serves every element type.
     */
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends d_2> a.f.i.b_2<T> a(int size, b_2<T> factory) {
        a.f.i.d_2<T> pool = new a.f.i.d_2<>(size);
        // This unchecked cast holds because the shared resetter never reads its argument.
        e_2<T> resetter = (e_2<T>) (e_2<?>) a;
        return new c_2<>(pool, factory, resetter);
    }

    public interface d_2 {
        b.c.a.s.k.d_2 n();
    }

    public interface e_2<T> {
        void a(T object);
    }

    public interface b_2<T> {
        T a();
    }

    public static final class c_2<T> implements a.f.i.b_2<T> {
        public final a.f.i.b_2<T> c;
        public final b_2<T> a;
        public final e_2<T> b_4;

        public c_2(a.f.i.b_2<T> pool, b_2<T> factory, e_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b_4 = resetter;
        }

        @Override
        public T b() {
            // An empty pool yields null, so a new object comes from the factory.
            T result = c.b();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag reached through n() is cleared on acquire and set on release.
            if (result instanceof d_2) {
                ((b.c.a.s.k.d_2.b_2) ((d_2) result).n()).a = false;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof d_2) {
                ((b.c.a.s.k.d_2.b_2) ((d_2) instance).n()).a = true;
            }
            // Reset runs before the object returns to the pool.
            b_4.a(instance);
            return c.a(instance);
        }
    }
}
