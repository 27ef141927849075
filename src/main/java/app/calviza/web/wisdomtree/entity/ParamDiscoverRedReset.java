package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 发现页红点重置时间查询参数: the user whose badge reset time is asked for.
 */
public class ParamDiscoverRedReset implements Serializable {

    private String userId;

    public ParamDiscoverRedReset(int userId) {
        this.userId = String.valueOf(userId);
    }

    public String getUserId() {
        return userId;
    }
}
