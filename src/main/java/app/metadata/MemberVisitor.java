/*
 * Callback interface for walking named values and ending with visitEnd. visitAnnotation hands back
 * a ValueVisitor and visitNested a further MemberVisitor, so the two interfaces take turns walking
 * nested values.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface MemberVisitor {
    void declareField(Name name, ClassId owner, Name member);

    void visitEnd();

    ValueVisitor visitAnnotation(Name name);

    void visitEnumValue(Name name, ClassLiteralValue value);

    void visitValue(Name name, Object value);

    MemberVisitor visitNested(ClassId owner, Name name);
}
