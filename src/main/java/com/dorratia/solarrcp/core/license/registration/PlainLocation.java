/*
 * Serializable bean that holds an address as five strings: region, city, district, address2 and
 * zip code. Each has a plain getter and setter, with no checks.
 */
package com.dorratia.solarrcp.core.license.registration;

import java.io.Serializable;

/**
 * 地址信息: 省, 市, 区, 详细地址及邮编
 */
public class PlainLocation implements Serializable {
	/**
	 * A fixed value keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 10000L;

	private String regionName;
	private String cityName;
	private String districtName;
	private String address2;
	private String zipCode;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
