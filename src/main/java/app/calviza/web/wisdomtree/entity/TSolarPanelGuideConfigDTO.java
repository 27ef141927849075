/*
 * Holds one solar panel guide entry: the guide URL for an app code, platform name and region, plus
 * an enable flag, id and create time. The numeric fields are primitive ints, so an object that was
 * never filled reads appCode 0, enable 0 (invalid) and id 0, not null. String fields read null
 * until set. toString prints all seven fields.
 */
package app.calviza.web.wisdomtree.entity;

/**
 * 太阳能引导配置表
 */
public class TSolarPanelGuideConfigDTO
{
	/**
	 * app的code
	 */
	private int appCode;
	/**
	 * 区域名称（应对应后台配置的平台名称及版本）
	 */
	private String appname;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 有效标识（0:无效，1:有效）
	 */
	private int enable;
	/**
	 * 引导url
	 */
	private String guideUrl;
	/**
	 * 主键id
	 */
	private int id;
	/**
	 * 区域（应对应后台配置的区域如：cn,tw,sg）
	 */
	private String region;

	/**
	 * 获取app的code
	 */
	public int getAppCode()
	{
		return this.appCode;
	}

	/**
	 * 获取区域名称（应对应后台配置的平台名称及版本）
	 */
	public String getAppname()
	{
		return this.appname;
	}

	/**
	 * 获取创建时间
	 */
	public String getCreateTime()
	{
		return this.createTime;
	}

	/**
	 * 获取有效标识（0:无效，1:有效）
	 */
	public int getEnable()
	{
		// Primitive int, so an unset flag reads 0, which the field's documented meaning counts as
		// invalid.
		return this.enable;
	}

	/**
	 * 获取引导url
	 */
	public String getGuideUrl()
	{
		// Returned as stored; this class does not check URL format.
		return this.guideUrl;
	}

	/**
	 * 获取主键id
	 */
	public int getId()
	{
		// Primitive int, so 0 here cannot be told apart from an id that was never set.
		return this.id;
	}

	/**
	 * 获取区域（应对应后台配置的区域如：cn,tw,sg）
	 */
	public String getRegion()
	{
		// Region is free text; nothing here limits it to the example codes.
		return this.region;
	}

	/**
	 * 设置app的code
	 */
	public void setAppCode( int appCode )
	{
		this.appCode = appCode;
	}

	/**
	 * 设置区域名称（应对应后台配置的平台名称及版本）
	 */
	public void setAppname( String appname )
	{
		this.appname = appname;
	}

	/**
	 * 设置创建时间
	 */
	public void setCreateTime( String createTime )
	{
		this.createTime = createTime;
	}

	/**
	 * 设置有效标识（0:无效，1:有效）
	 */
	public void setEnable( int enable )
	{
		this.enable = enable;
	}

	/**
	 * 设置引导url
	 */
	public void setGuideUrl( String guideUrl )
	{
		this.guideUrl = guideUrl;
	}

	/**
	 * 设置主键id
	 */
	public void setId( int id )
	{
		this.id = id;
	}

	/**
	 * 设置区域（应对应后台配置的区域如：cn,tw,sg）
	 */
	public void setRegion( String region )
	{
		this.region = region;
	}

	@Override
	public String toString()
	{
		// Strings are quoted and ints printed bare, so a missing region shows as 'null' while a
		// missing id shows as 0.
		return "TSolarPanelGuideConfigDTO{" +
				"appCode=" + this.appCode +
				", appname='" + this.appname + '\'' +
				", createTime='" + this.createTime + '\'' +
				", enable=" + this.enable +
				", guideUrl='" + this.guideUrl + '\'' +
				", id=" + this.id +
				", region='" + this.region + '\'' +
				'}';
	}
}
