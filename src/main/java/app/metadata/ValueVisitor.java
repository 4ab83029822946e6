package app.metadata;

/**
 * visitAnnotation returns a MemberVisitor for a nested annotation, and visitEnd finishes the
 * value.
 */
public interface ValueVisitor {
    void visitEnd();

    MemberVisitor visitAnnotation(Rd.b_2 owner);

    void visitEnumValue(Wd.f_2 value);

    void visitField(Rd.b_2 owner, Rd.f_2 name);

    void visitValue(Object value);
}
