/*
 * Holds a method signature made of a return type, value parameters, type parameters and errors.
 * equals and hashCode use exactly these four fields. toString prints them along with a fixed null
 * receiverType and a fixed false hasStableParameterNames, neither of which is stored.
 */
package app.metadata.routes;

import app.common.HashMixer;

import app.text.ViewInflater;

import app.util.HashCombiner;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignatureData {
    public final List errors;
    public final he.w_2 returnType;
    public final ArrayList typeParameters;
    public final List valueParameters;

    public MethodSignatureData(he.w_2 returnType, List valueParameters, ArrayList typeParameters, List errors) {
        this.returnType = returnType;
        this.valueParameters = valueParameters;
        this.typeParameters = typeParameters;
        this.errors = errors;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns true at once. Otherwise the other object must be a
        // MethodSignatureData whose four fields are each equal to this one's.
        if (this != obj) {
            if (obj instanceof MethodSignatureData) {
                MethodSignatureData methodSignatureData = (MethodSignatureData) obj;
                if (this.returnType.equals(methodSignatureData.returnType) && this.valueParameters.equals(methodSignatureData.valueParameters) && this.typeParameters.equals(methodSignatureData.typeParameters) && this.errors.equals(methodSignatureData.errors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The return type's hash is multiplied by 961 (31 squared) and combined with the value
        // parameters. The type parameters' hash is added and the sum multiplied by 31. The result
        // is mixed with a false flag, and the errors' hash is added last.
        return this.errors.hashCode() + HashMixer.mixFlag((this.typeParameters.hashCode() + HashCombiner.combine(this.returnType.hashCode() * 961, 31, this.valueParameters)) * 31, 31, false);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MethodSignatureData(returnType=");
        sb.append(this.returnType);
        sb.append(", receiverType=null, valueParameters=");
        sb.append(this.valueParameters);
        sb.append(", typeParameters=");
        sb.append(this.typeParameters);
        sb.append(", hasStableParameterNames=false, errors=");
        // appendTail receives the errors and the closing parenthesis to end the text.
        return ViewInflater.appendTail(sb, this.errors, ')');
    }
}
