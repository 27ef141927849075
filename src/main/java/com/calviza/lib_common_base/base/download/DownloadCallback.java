/*
 * Declares an empty callback interface for downloads, with no methods to implement.
 */
package com.calviza.lib_common_base.base.download;

public interface DownloadCallback {
}
