/*
 * Carries the user ID for a remaining-free-count request; the no-argument constructor leaves it 0.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 根据用户ID查询剩余免费次数的请求参数
 */
public class AbilityFreeCountParams implements Serializable {

    /**
     * 用户id
     */
    private long userId;

    public AbilityFreeCountParams(){}

    public long getUserId() { return userId;}

    /**
     * Takes an int and widens it into the long field.
     */
    public void setUserId(int id) {userId = id;}

    public AbilityFreeCountParams(long id) {userId = id;}
}
