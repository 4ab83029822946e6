/*
 * Compares two td.e_2 values with Xe.d_2.l applied to the b() of each one's Yd.e_2.g.
 */
package app.metadata.routes;

import java.util.Comparator;

public final class MemberOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Xe.d_2.l(Yd.e_2.g((td.e_2) obj).b(), Yd.e_2.g((td.e_2) obj2).b());
    }
}
