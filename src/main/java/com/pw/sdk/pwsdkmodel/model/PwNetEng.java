/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwNetEng {
}
