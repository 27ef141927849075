// Stand-in for the OSET ad SDK's keep marker (from the vendor's packer, not served): marks the SDK
// classes an obfuscator must leave as they are. It has no effect at run time.
package com.qihoo.SdkProtected.OSETSDK;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Keep {
}
