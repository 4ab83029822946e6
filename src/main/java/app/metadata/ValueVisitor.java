/*
 * Callback interface for one value slot: it receives a plain value, enum value, field reference or
 * nested annotation, then visitEnd.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public interface ValueVisitor {
    void visitEnd();

    MemberVisitor visitAnnotation(ClassId owner);

    void visitEnumValue(ClassLiteralValue value);

    void visitField(ClassId owner, Name name);

    void visitValue(Object value);
}
