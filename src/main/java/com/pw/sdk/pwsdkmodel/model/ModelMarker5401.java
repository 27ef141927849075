/*
 * Empty final class with no members, so it carries nothing but its own type.
 */
package com.pw.sdk.pwsdkmodel.model;

public final class ModelMarker5401 {
}
