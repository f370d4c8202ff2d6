package app.share;

import b.o.g_2;
import b.o.l_2;
import b.o.m_2;
import g.t.d.j_2;

/**
 * Overrides g only to run j_2.c on both arguments before calling the superclass.
 */
public final class OwnerLiveData<T> extends l_2<T> {

    @Override
    public void g(g_2 owner, m_2<? super T> observer) {
        j_2.c(owner, "owner");
        j_2.c(observer, "observer");
        super.g(owner, observer);
    }
}
