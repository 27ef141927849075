/*
 * Builds a one-line debug string of an object's own declared fields by reflection, written as
 * name:value pairs separated by semicolons.
 */
package com.pw.sdk.android.util.commonutil;

import java.lang.reflect.Field;

public class ClassUtil {

    public static String readClassAttr(Object objClass){
        try {
            Field[] fields = objClass.getClass().getDeclaredFields();
            StringBuilder buffer = new StringBuilder("");

            for (Field field : fields) {
                field.setAccessible(true);
                // A null value or one whose text is empty prints as N/E, and a field named a is
                // masked. Any exception, including a null argument, turns the whole result into an
                // empty string.
                if (field.get(objClass) == null || "".equals(field.get(objClass).toString())) {
                    buffer.append( field.getName()+":N/E; ");
                }else if ("a".equals(field.getName())){
                    buffer.append( field.getName()+":special Format; ");
                }else {
                    buffer.append( field.getName()+":"+ field.get(objClass).toString() +"; ");
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
