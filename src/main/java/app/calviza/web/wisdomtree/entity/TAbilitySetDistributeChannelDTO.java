/*
 * Serializable record that ties one ability, by id, name and code, to an app code and a market
 * type, and notes the creator and updater user ids. Every field is a boxed Long or a String, set
 * and read through plain accessors with no checks. toString renders all eight fields on one line,
 * printing "null" for any field that was never set.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 功能设置_分发渠道表
 */
public class TAbilitySetDistributeChannelDTO implements Serializable
{
    /**
     * Explicit serial version, so Java serialization checks this constant instead of a UID
     * computed from the class structure; field changes alone do not alter it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private Long id;
    /**
     * 功能设置表id
     */
    private Long abilityId;
    /**
     * 中文名称
     */
    private String abilityName;
    /**
     * APP的code
     */
    private String appCode;
    /**
     * 频道
     */
    private String marketType;
    /**
     * 功能码
     */
    private String abilityCode;
    /**
     * 创建用户id
     */
    private Long creator;
    /**
     * 更新用户id
     */
    private Long updator;

    /**
     * 获取id
     */
    public Long getId()
    {
        return this.id;
    }

    /**
     * 获取功能设置表id
     */
    public Long getAbilityId()
    {
        // Boxed Long that stays null until set, so a caller unboxing it to a primitive long must
        // check for null first.
        return this.abilityId;
    }

    /**
     * 获取中文名称
     */
    public String getAbilityName()
    {
        return this.abilityName;
    }

    /**
     * 获取APP的code
     */
    public String getAppCode()
    {
        return this.appCode;
    }

    /**
     * 获取频道
     */
    public String getMarketType()
    {
        // Kept as free text; no list of allowed market values is enforced by this class.
        return this.marketType;
    }

    /**
     * 获取功能码
     */
    public String getAbilityCode()
    {
        // The code is stored as a String with no numeric parsing, so leading zeros or non-digit
        // characters are kept as they are.
        return this.abilityCode;
    }

    /**
     * 获取创建用户id
     */
    public Long getCreator()
    {
        return this.creator;
    }

    /**
     * 获取更新用户id
     */
    public Long getUpdator()
    {
        return this.updator;
    }

    /**
     * 设置id
     */
    public void setId( Long id )
    {
        this.id = id;
    }

    /**
     * 设置功能设置表id
     */
    public void setAbilityId( Long abilityId )
    {
        this.abilityId = abilityId;
    }

    /**
     * 设置中文名称
     */
    public void setAbilityName( String abilityName )
    {
        this.abilityName = abilityName;
    }

    /**
     * 设置APP的code
     */
    public void setAppCode( String appCode )
    {
        this.appCode = appCode;
    }

    /**
     * 设置频道
     */
    public void setMarketType( String marketType )
    {
        this.marketType = marketType;
    }

    /**
     * 设置功能码
     */
    public void setAbilityCode( String abilityCode )
    {
        this.abilityCode = abilityCode;
    }

    /**
     * 设置创建用户id
     */
    public void setCreator( Long creator )
    {
        this.creator = creator;
    }

    /**
     * 设置更新用户id
     */
    public void setUpdator( Long updator )
    {
        this.updator = updator;
    }

    /**
     * String concatenation always produces a non-null result, which matches the annotation even
     * when every field is null.
     */
    @NonNull
    @Override
    public String toString()
    {
        // Numeric ids are printed bare, while text fields are wrapped in single quotes, so a null
        // text field appears as 'null'.
        return "TAbilitySetDistributeChannelDTO{" +
                "id=" + this.id +
                ", abilityId=" + this.abilityId +
                ", abilityName='" + this.abilityName + '\'' +
                ", appCode='" + this.appCode + '\'' +
                ", marketType='" + this.marketType + '\'' +
                ", abilityCode='" + this.abilityCode + '\'' +
                ", creator=" + this.creator +
                ", updator=" + this.updator +
                '}';
    }
}
