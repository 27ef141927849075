/*
 * Declares an empty final class with no fields or methods.
 */
package com.pw.sdk.pwsdkmodel.util;

public final class ProductCodeA5406 {
}
