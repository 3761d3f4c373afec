package com.dorratia.solarrcp.core.license.registration;

import com.dorratia.core.string.StringParser;
import com.dorratia.core.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发货人的注册卡片 包含详细的发货信息
 */
public class ShipperRegistrationCard extends AbstractRegistrationCard {
	private static final long serialVersionUID = 10000L;

	private String companyName;				//发货人公司
	private String mobile;					//个人手机号码
	private String phone;					//电话号码
	private PlainLocation address = new PlainLocation();	//具体地址信息
	
    public ShipperRegistrationCard(String commonName, String email) {
    	super(commonName, email);
    }
    
    public ShipperRegistrationCard() {

    }
    
    public static ShipperRegistrationCard fromPropertyString(String str) {
    	// Null or empty input throws, while input that StringParser cannot parse gives null.
    	if (StringUtil.isEmptyOrNull(str)) {
    		throw new IllegalArgumentException("传入参数不能为空!");
    	}
    	// The keys are those written by getPropertyMap; a missing key leaves the field null.
    	Map<String, String> tmap = StringParser.parsePropsList(str, ",");
    	if (tmap == null) {
    		return null;
    	}
    	ShipperRegistrationCard card = new ShipperRegistrationCard();
    	card.setCommonName(tmap.get("commonName"));
    	card.setEmail(tmap.get("email"));
    	
    	card.setCompanyName(tmap.get("companyName"));
    	card.setMobile(tmap.get("mobile"));
    	card.setPhone(tmap.get("phone"));

    	// Always sets an address of its own, holding the parts the string has.
    	PlainLocation addr = new PlainLocation();
    	addr.setRegionName(tmap.get("region"));
    	addr.setCityName(tmap.get("city"));
    	addr.setDistrictName(tmap.get("district"));
    	addr.setAddress2(tmap.get("address2"));
    	addr.setZipCode(tmap.get("zipCode"));
    	card.setAddress(addr);
    	
    	return card;
    }

	public Map<String, String> getPropertyMap() {
		Map<String, String> propMap = new HashMap<String, String>();
		propMap.put("commonName", commonName);
		propMap.put("email", email);
		
		propMap.put("companyName", companyName);
    	propMap.put("mobile", mobile);
    	propMap.put("phone", phone);
    	
    	// A card made with either constructor has an empty address until setAddress, so its parts
    	// are null here.
    	propMap.put("region", this.address.getRegionName());
    	propMap.put("city", this.address.getCityName());
    	propMap.put("district", this.address.getDistrictName());
    	propMap.put("address2", this.address.getAddress2());
    	propMap.put("zipCode", this.address.getZipCode());
    	
    	return propMap;
	}    

	/**
	 * 获取发货人公司名
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * 设置发货人公司名
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * 获取移动电话号
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * 设置移动电话号
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 获取发货人电话号码
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 设置发货人电话号码
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 获取发货人详细地址信息
	 * @return the address
	 */
	public PlainLocation getAddress() {
		return address;
	}

	/**
	 * 设置发货人详细地址信息
	 * @param address the address to set
	 */
	public void setAddress(PlainLocation address) {
		this.address = address;
	}

	/**
	 * Mobile, phone, commonName and email are not checked; the company and all five address parts
	 * must be non-empty.
	 */
	public boolean isValid() {
		return !StringUtil.isEmptyOrNull(getCompanyName())
				&& !StringUtil.isEmptyOrNull(this.address.getRegionName())
				&& !StringUtil.isEmptyOrNull(this.address.getCityName())
				&& !StringUtil.isEmptyOrNull(this.address.getDistrictName())
				&& !StringUtil.isEmptyOrNull(this.address.getAddress2())
				&& !StringUtil.isEmptyOrNull(this.address.getZipCode());
	}
	
	
	public String toString() {
		// Empty parts still leave their ", " separators, so an address with no data prints as ", ,
		// , , ".
		return new StringBuilder(StringUtil.nullToEmpty(this.companyName))
				.append("\n")
				.append(StringUtil.nullToEmpty(this.address.getRegionName()))
				.append(", ")
				.append(StringUtil.nullToEmpty(this.address.getCityName()))
				.append(", ")
				.append(StringUtil.nullToEmpty(this.address.getDistrictName()))
				.append(", ")
				.append(StringUtil.nullToEmpty(this.address.getAddress2()))
				.append(", ")
				.append(StringUtil.nullToEmpty(this.address.getZipCode())).toString();
	}
	
}
