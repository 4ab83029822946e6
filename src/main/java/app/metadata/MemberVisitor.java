package app.metadata;

/**
 * visitAnnotation and visitNested return visitors for nested content, and visitEnd finishes this
 * member.
 */
public interface MemberVisitor {
    void declareField(Rd.f_2 name, Rd.b_2 owner, Rd.f_2 member);

    void visitEnd();

    ValueVisitor visitAnnotation(Rd.f_2 name);

    void visitEnumValue(Rd.f_2 name, Wd.f_2 value);

    void visitValue(Rd.f_2 name, Object value);

    MemberVisitor visitNested(Rd.b_2 owner, Rd.f_2 name);
}
