/*
 * Marks serializable parameter objects that can report whether their contents are usable.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public interface ItrJsParam extends Serializable {

    boolean isValid();
}
