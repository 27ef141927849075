/*
 * Carries a single user ID, kept as a String that Gson writes under the key userId.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AbilityStatusParam implements Serializable {

    public AbilityStatusParam(){}

    @SerializedName("userId")
    private String userId;

    public String getUserId() { return userId;}

    /**
     * Takes an int and keeps its decimal text, so 42 is stored as "42".
     */
    public void setUserId(int id) {userId = String.valueOf(id);}

    @NonNull
    @Override
    public String toString(){
        return "AbilityStatusParam{" +
                "userId='" + userId +
                '\'' +
                '}';
    }

    /**
     * Applies the same int-to-text conversion as setUserId.
     */
    public AbilityStatusParam(int id) {userId = String.valueOf(id);}

}
