package app.audio;

public class EmptyProgressListener implements b.e.c.z.f_2 {
    public EmptyProgressListener(ChapterLoader loader) {

    }

    @Override
    public void a(Object param) {
        // Progress is ignored. Only the cast runs, and it throws for any other argument type.
        b.e.c.z.b_2.a_2 taskSnapshot = (b.e.c.z.b_2.a_2) param;
    }
}
