package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

/**
 * 开放平台的产品中心功能实体类
 */
public class TAbilityEntity
{
	/**
	 * 产品中心的此数据实体所属分组id（字符串类型）
	 */
	private String groupIds;
	/**
	 * 产品中心功能实体的id
	 */
	private Long id;
	/**
	 * 中文名称
	 */
	private String abilityName;
	/**
	 * 功能码
	 */
	private String abilityCode;
	/**
	 * 功能码（整型格式）
	 */
	private String abilityCodeInt;
	/**
	 * 功能描述
	 */
	private String description;
	/**
	 * 视频预览地址
	 */
	private String videoUrl;
	/**
	 * 功能预览图片地址
	 */
	private String imageUrl;
	/**
	 * IPC工装机型
	 */
	private String ipcModel;
	/**
	 * IPC工装固件
	 */
	private String ipcFirmversion;
	/**
	 * 支持机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 */
	private String supportRule;
	/**
	 * 支持预装机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 */
	private String preInstallRule;
	/**
	 * 创建用户id
	 */
	private Long creator;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 更新用户id
	 */
	private Long updator;
	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 有效标识(0无效，1有效)
	 */
	private Integer enable;
	/**
	 * 商品广告锁（0:不展示，1:展示）
	 */
	private Integer goodsAdsInt;

	/**
	 * 获取产品中心此数据实体所属分组id（字符串类型）
	 * @return 分组id
	 */
	public String getGroupIds()
	{
		// Returned as stored. This class neither splits nor validates the group id text.
		return this.groupIds;
	}

	/**
	 * 获取产品中心功能实体的id
	 * @return 产品id
	 */
	public Long getId()
	{
		// May be null. Use getIdString when a string form that stays null is needed.
		return this.id;
	}

	/**
	 * 获取中文名称
	 * @return 中文名称
	 */
	public String getAbilityName()
	{
		return this.abilityName;
	}

	/**
	 * 获取功能码
	 * @return 功能码
	 */
	public String getAbilityCode()
	{
		return this.abilityCode;
	}

	/**
	 * 获取功能码（整型格式）
	 * @return 功能码（整型格式），为空或无法解析时返回0
	 */
	public int getAbilityCodeInt()
	{
		// Parses the stored text on every call and returns 0 when it is null or not a plain
		// decimal int. For example "12" gives 12, while " 12", "12a" and "3000000000" (too large
		// for an int) all give 0. A real code of 0 therefore looks the same as a missing or bad
		// one.
		String abilityCodeInt = this.abilityCodeInt;
		if( abilityCodeInt != null )
		{
			try
			{
				return Integer.parseInt( abilityCodeInt );
			}
			catch( NumberFormatException e )
			{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 获取功能描述
	 * @return 功能描述
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * 获取视频预览地址
	 * @return 视频预览地址
	 */
	public String getVideoUrl()
	{
		return this.videoUrl;
	}

	/**
	 * 获取功能预览图片地址
	 * @return 功能预览图片地址
	 */
	public String getImageUrl()
	{
		return this.imageUrl;
	}

	/**
	 * 获取IPC工装机型
	 * @return IPC工装机型
	 */
	public String getIpcModel()
	{
		return this.ipcModel;
	}

	/**
	 * 获取IPC工装固件
	 * @return IPC工装固件
	 */
	public String getIpcFirmversion()
	{
		return this.ipcFirmversion;
	}

	/**
	 * 获取支持机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 * @return 支持机型
	 */
	public String getSupportRule()
	{
		// Returns the rule text unchanged. Empty, "all" and other values are not interpreted here,
		// so callers must apply the filtering rule themselves.
		return this.supportRule;
	}

	/**
	 * 获取支持预装机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 * @return 支持预装机型
	 */
	public String getPreInstallRule()
	{
		// Same as getSupportRule: raw rule text, with no handling of empty or "all" in this class.
		return this.preInstallRule;
	}

	/**
	 * 获取创建用户id
	 * @return 创建用户id
	 */
	public Long getCreator()
	{
		return this.creator;
	}

	/**
	 * 获取创建时间
	 * @return 创建时间
	 */
	public String getCreateTime()
	{
		return this.createTime;
	}

	/**
	 * 获取更新用户id
	 * @return 更新用户id
	 */
	public Long getUpdator()
	{
		return this.updator;
	}

	/**
	 * 获取更新时间
	 * @return 更新时间
	 */
	public String getUpdateTime()
	{
		return this.updateTime;
	}

	/**
	 * 获取有效标识(0无效，1有效)
	 * @return 有效标识(0无效，1有效)
	 */
	public Integer getEnable()
	{
		// Boxed Integer, so it is null when never set. Unboxing it straight into an int throws
		// NullPointerException.
		return this.enable;
	}

	/**
	 * 获取商品广告锁（0:不展示，1:展示）
	 */
	public Integer getGoodsAdsInt()
	{
		// Boxed Integer that can be null, like getEnable. Check it before comparing with 0 or 1.
		return this.goodsAdsInt;
	}

	/**
	 * 设置产品中心此数据实体所属分组id（字符串类型）
	 * @param groupIds 分组id
	 */
	public void setGroupIds( String groupIds )
	{
		this.groupIds = groupIds;
	}

	/**
	 * 设置产品中心功能实体的id
	 * @param id 产品id
	 */
	public void setId( Long id )
	{
		this.id = id;
	}

	/**
	 * 设置中文名称
	 * @param abilityName 中文名称
	 */
	public void setAbilityName( String abilityName )
	{
		this.abilityName = abilityName;
	}

	/**
	 * 设置功能码
	 * @param abilityCode 功能码
	 */
	public void setAbilityCode( String abilityCode )
	{
		this.abilityCode = abilityCode;
	}

	/**
	 * 设置功能码（整型格式）
	 * @param abilityCodeInt 功能码（整型格式）
	 */
	public void setAbilityCodeInt( String abilityCodeInt )
	{
		// Stored as given with no check. A malformed value is kept and only turns into 0 when
		// getAbilityCodeInt reads it.
		this.abilityCodeInt = abilityCodeInt;
	}

	/**
	 * 设置功能描述
	 * @param description 功能描述
	 */
	public void setDescription( String description )
	{
		this.description = description;
	}

	/**
	 * 设置视频预览地址
	 * @param videoUrl 视频预览地址
	 */
	public void setVideoUrl( String videoUrl )
	{
		this.videoUrl = videoUrl;
	}

	/**
	 * 设置功能预览图片地址
	 * @param imageUrl 功能预览图片地址
	 */
	public void setImageUrl( String imageUrl )
	{
		this.imageUrl = imageUrl;
	}

	/**
	 * 设置IPC工装机型
	 * @param ipcModel IPC工装机型
	 */
	public void setIpcModel( String ipcModel )
	{
		this.ipcModel = ipcModel;
	}

	/**
	 * 设置IPC工装固件
	 * @param ipcFirmversion IPC工装固件
	 */
	public void setIpcFirmversion( String ipcFirmversion )
	{
		this.ipcFirmversion = ipcFirmversion;
	}

	/**
	 *设置 支持机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 * @param supportRule 支持机型 */
	public void setSupportRule( String supportRule )
	{
		this.supportRule = supportRule;
	}

	/**
	 *设置支持预装机型（规则说明:空表示不限制;all:全部机型支持;不为空且值非all:表示会进行过滤）
	 *@param preInstallRule 支持预装机型
	 */
	public void setPreInstallRule( String preInstallRule )
	{
		this.preInstallRule = preInstallRule;
	}

	/**
	 * 设置创建用户id
	 * @param creator 创建用户id
	 */
	public void setCreator( Long creator )
	{
		this.creator = creator;
	}

	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime( String createTime )
	{
		this.createTime = createTime;
	}

	/**
	 * 设置更新用户id
	 * @param updator 更新用户id
	 */
	public void setUpdator( Long updator )
	{
		this.updator = updator;
	}

	/**
	 * 设置更新时间
	 * @param updateTime 更新时间
	 */
	public void setUpdateTime( String updateTime )
	{
		this.updateTime = updateTime;
	}

	/**
	 * 设置有效标识(0无效，1有效)
	 * @param enable 有效标识(0无效，1有效)
	 */
	public void setEnable( Integer enable )
	{
		this.enable = enable;
	}

	/**
	 * 设置商品广告锁（0:不展示，1:展示）
	 */
	public void setGoodsAdsInt( Integer goodsAdsInt )
	{
		this.goodsAdsInt = goodsAdsInt;
	}

	/**
	 * 获取产品中心功能实体的id的字符串格式
	 * @return id的字符串，id为空时返回null
	 */
	public String getIdString()
	{
		// The null check keeps a missing id as null. String.valueOf on a null Long would return
		// the four-letter text "null" instead.
		return this.id != null  ?  String.valueOf( this.id ) : null;
	}

	@NonNull
	@Override
	public String toString()
	{
		// Null fields print as "null". The embedded line breaks make the result span several
		// lines.
		return "TAbilityEntity{" +
				"groupIds=" + this.groupIds + "'\n" +
				", id='" + this.id + "'\n" +
				", abilityName='" + this.abilityName + '\'' +
				", abilityCode='" + this.abilityCode + '\'' +
				", abilityCodeInt='" + this.abilityCodeInt +
				"'\n, description='" + this.description + '\'' +
				", videoUrl='" + this.videoUrl + '\'' +
				", imageUrl='" + this.imageUrl +
				"'\n, ipcModel='" + this.ipcModel +
				"'\n, ipcFirmversion='" + this.ipcFirmversion +
				"'\n, supportRule='" + this.supportRule +
				"'\n, preInstallRule='" + this.preInstallRule +
				"'\n, creator=" + this.creator +
				", createTime='" + this.createTime + '\'' +
				", updator=" + this.updator +
				", updateTime='" + this.updateTime +
				"'\n, enable=" + this.enable +
				", goodsAdsInt=" + this.goodsAdsInt +
				'}';
	}
}
