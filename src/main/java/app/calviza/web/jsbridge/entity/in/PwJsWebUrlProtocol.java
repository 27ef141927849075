/*
 * Holds a web URL, a title and a source string, with getters, setters and toString. It declares no
 * validity check, so nothing here confirms that webUrl is set.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public class PwJsWebUrlProtocol implements Serializable {

    /**
     * All three strings are null until set.
     */
    private String webUrl;
    private String title;
    private String from;

    public String getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "PwJsWebUrlProtocol{" +
                "webUrl='" + webUrl + '\'' +
                ", title='" + title + '\'' +
                ", from='" + from + '\'' +
                '}';
    }

}
