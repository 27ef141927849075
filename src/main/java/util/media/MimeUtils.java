/*
 * Guesses a MIME type from a file path's ending, giving an empty string for unknown endings, and
 * classifies types by substring; a null type is neither image nor video.
 */
package util.media;

public class MimeUtils {

    public static String getMimeType(String filePath) {
        String type = "";
        String filePathLowercase = filePath.toLowerCase();
        // The check ignores case and has no dot, so "A.JPEG" gives "image/jpeg", and any path
        // ending in "jpg", even without an extension separator, also matches.
        if (filePathLowercase.endsWith("jpg") || filePathLowercase.endsWith("jpeg")) {
            type = "image/jpeg";
        } else if (filePathLowercase.endsWith("png")) {
            type = "image/png";
        } else if (filePathLowercase.endsWith("gif")) {
            type = "image/gif";
        } else if (filePathLowercase.endsWith("mp4") || filePathLowercase.endsWith("mpeg4")) {
            type = "video/mp4";
        } else if (filePathLowercase.endsWith("3gp")) {
            type = "video/3gp";
        }
        return type;
    }

    public static boolean isImageType(String mimeType) {
        return mimeType != null && mimeType.contains("image");
    }

    public static boolean isVideoType(String mimeType) {
        return mimeType != null && mimeType.contains("video");
    }
}
