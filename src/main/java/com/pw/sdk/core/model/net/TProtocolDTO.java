/*
 * Serializable bean for one protocol record: a boxed Long id plus the version text and its
 * description, each with a getter and setter.
 */
package com.pw.sdk.core.model.net;

import java.io.Serializable;

/**
 * Protocol表记录，用于告知App和S2层协议匹配版本号
 */
public class TProtocolDTO implements Serializable {
  /**
   * Fixed serialization version; changing it breaks reading instances serialized earlier.
   */
  private static final long serialVersionUID = 1L;
  /**
   * 申请ID
   */
  private Long id;
  /**
   * 协议版本号
   */
  private String protocol;
  /**
   * 协议描述
   */
  private String protocolName;

  public TProtocolDTO() {
  }

  public Long getId() {
    return id;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getProtocolName() {
    return protocolName;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public void setProtocolName(String protocolName) {
    this.protocolName = protocolName;
  }
}
