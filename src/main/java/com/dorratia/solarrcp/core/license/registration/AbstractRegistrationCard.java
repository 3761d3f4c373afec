/*
 * Base for serializable registration cards that hold a common name and an email. Both fields are
 * set through the two-argument constructor or the setters, and are protected so subclasses can use
 * them.
 */
package com.dorratia.solarrcp.core.license.registration;

import java.io.Serializable;

/**
 * 注册卡片的公共信息: 名称和电子邮件
 */
public abstract class AbstractRegistrationCard implements Serializable {
	private static final long serialVersionUID = 10000L;

	protected String commonName;			//名称
	protected String email;					//电子邮件

	public AbstractRegistrationCard() {
	}

	public AbstractRegistrationCard(String commonName, String email) {
		this.commonName = commonName;
		this.email = email;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
