/*
 * Holds three optional strings: a redirect ability, a query string and a source. It has plain
 * getters, setters and a readable toString. It is Serializable but does not implement ItrJsParam,
 * so it offers no isValid check.
 */
package app.calviza.web.jsbridge.entity.in;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwJsParamAbilityMall implements Serializable {

    private String redirectAbility;
    private String queryString;
    private String from;

    /**
     * Leaves all three strings null until the setters run.
     */
    public PwJsParamAbilityMall() {

    }

    public String getFrom() {
        return from;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getRedirectAbility() {
        return redirectAbility;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setRedirectAbility(String redirectAbility) {
        this.redirectAbility = redirectAbility;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the literal text null.
        return "PwJsParamAbilityMall{" +
                "redirectAbility='" + redirectAbility + '\'' +
                ", queryString='" + queryString + '\'' +
                ", from='" + from + '\'' +
                '}';
    }
}
