// Stand-in for the Realm database, whose native core the JVM here cannot load: an empty database,
// since nothing in this program writes rows.
package io.realm;

public class Realm implements java.io.Closeable {
    private boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
