/*
 * Empty final class that declares no members.
 */
package util.media;

public final class MediaFileConstants {

}
