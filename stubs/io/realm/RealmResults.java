// Stand-in for Realm's query results: an empty list.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("no rows");
    }

    @Override
    public int size() {
        return 0;
    }
}
