/*
 * When this class initializes, it fills two holders and two transformers, one of each for the
 * primary and secondary cases. A single boolean chooses between two implementations for all four
 * fields: p_2 and F0_2 when it is true, and j4.c_2 and j4.e_2 when it is false.
 */
package app.serialization.annotations;

import Ke.b0_2;
import Ke.m;
import Ke.m0_2;

import Q.p_2;

import app.dispatch4.F0_2;

public abstract class SerializerRegistry {
    public static final m0_2 primaryHolder;
    public static final b0_2 primaryTransformer;
    public static final m0_2 secondaryHolder;
    public static final b0_2 secondaryTransformer;

    static {
        ErrorEvent errorEvent2 = ErrorEvent.PRIMARY;
        // The flag is read once, so all four fields follow the same choice.
        boolean flag = m.a;
        primaryHolder = flag ? new p_2(errorEvent2) : new j4.c_2(errorEvent2);
        ErrorEvent errorEvent3 = ErrorEvent.SECONDARY;
        secondaryHolder = flag ? new p_2(errorEvent3) : new j4.c_2(errorEvent3);
        TransformerFactory transformerFactory = TransformerFactory.PRIMARY;
        primaryTransformer = flag ? new F0_2(transformerFactory) : new j4.e_2(transformerFactory);
        TransformerFactory transformerFactory2 = TransformerFactory.SECONDARY;
        secondaryTransformer = flag ? new F0_2(transformerFactory2) : new j4.e_2(transformerFactory2);
    }
}
