/*
 * Runtime-kept annotation that names a KSerializer class through with(), which defaults to
 * KSerializer itself.
 */
package app.serialization.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.serialization.KSerializer;

@Retention(RetentionPolicy.RUNTIME)
public @interface UsesSerializer {
    Class<? extends KSerializer> with() default KSerializer.class;
}
