/*
 * Serializable id, protocol text and display name for one channel protocol entry, held in plain
 * fields with get/set pairs and no checks.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 开放平台频道协议表
 */
public class TProtocolDTO implements Serializable
{
	/**
	 * Explicit serial version, so Java serialization uses this constant instead of a computed UID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	private Long id;
	/**
	 * 协议
	 */
	private String protocol;
	/**
	 * 名称
	 */
	private String protocolName;

	/**
	 * 获取id
	 */
	public Long getId()
	{
		return this.id;
	}

	/**
	 * 获取协议
	 */
	public String getProtocol()
	{
		return this.protocol;
	}

	/**
	 * 获取名称
	 */
	public String getProtocolName()
	{
		return this.protocolName;
	}

	/**
	 * 设置id
	 */
	public void setId( Long id )
	{
		this.id = id;
	}

	/**
	 * 设置协议
	 */
	public void setProtocol( String protocol )
	{
		this.protocol = protocol;
	}

	/**
	 * 设置名称
	 */
	public void setProtocolName( String protocolName )
	{
		this.protocolName = protocolName;
	}

}
