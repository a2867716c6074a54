// Stand-in for a Realm query over the empty stand-in database: it finds no rows.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>();
    }

    public E findFirst() {
        return null;
    }
}
