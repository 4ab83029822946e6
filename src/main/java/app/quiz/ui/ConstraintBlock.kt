/*
 * Supplies four fixed constraint callbacks, each picked through a companion instance. Each invoke
 * casts its argument to p1.a_2 and reads that scope's c as the parent. It then passes pairs of the
 * scope's fields and the parent's fields to z_2.g or k6.b_2.g, and returns Unit.
 */
package app.quiz.ui

import app.datastore.z_2

// constrainAs blocks used by the quiz screen layout, selected by kind
class ConstraintBlock(val kind: Int) : (Any?) -> Any {
    /**
     * A scope that is not a p1.a_2 throws ClassCastException in every branch. Kind 0 pairs e with
     * the parent's d and d with the parent's c. Kind 1 pairs f with the parent's e and e with the
     * parent's d. Kind 2 pairs g with the parent's f, then hands the scope and parent to p1.a_2.a.
     */
    override fun invoke(scope: Any?): Any {
        when (kind) {
            0 -> {
                val constrainScope = scope as p1.a_2
                val parent = constrainScope.c
                val parentTop = parent.d
                z_2.g(constrainScope.e, parentTop)
                val parentStart = parent.c
                k6.b_2.g(constrainScope.d, parentStart)
            }
            1 -> {
                val constrainScope = scope as p1.a_2
                val parent = constrainScope.c
                val parentEnd = parent.e
                k6.b_2.g(constrainScope.f, parentEnd)
                val parentTop = parent.d
                z_2.g(constrainScope.e, parentTop)
            }
            2 -> {
                val constrainScope = scope as p1.a_2
                val parent = constrainScope.c
                val parentBottom = parent.f
                z_2.g(constrainScope.g, parentBottom)
                p1.a_2.a(constrainScope, parent)
            }
            else -> {
                val constrainScope = scope as p1.a_2
                val parent = constrainScope.c
                val parentTop = parent.d
                z_2.g(constrainScope.e, parentTop)
                val parentBottom = parent.f
                z_2.g(constrainScope.g, parentBottom)
                val parentStart = parent.c
                k6.b_2.g(constrainScope.d, parentStart)
                val parentEnd = parent.e
                k6.b_2.g(constrainScope.f, parentEnd)
                // Only this branch goes further than pairing edges: it passes a p1.k_2 built from
                // "spread" and the second entry of p1.a_2.j to i.b.
                val dimension = p1.k_2("spread")
                val property = p1.a_2.j[1]
                constrainScope.i.b(dimension, property)
            }
        }
        return Unit
    }

    /**
     * QuizScreenContent uses CONSTRAIN_BARRIER for the footer and CONSTRAIN_SPREAD for the
     * overlay. Because these are shared instances, a block stored once stays the same object on
     * later passes.
     */
    companion object {
        val CONSTRAIN_ALL_EDGES = ConstraintBlock(0)
        val CONSTRAIN_BOTTOM = ConstraintBlock(1)
        val CONSTRAIN_BARRIER = ConstraintBlock(2)
        val CONSTRAIN_SPREAD = ConstraintBlock(3)
    }
}
