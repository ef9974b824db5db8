/*
 * Plain holder for one location: latitude and longitude plus address parts as public fields with
 * no logic; unset strings stay null and coordinates 0.0.
 */
package com.common.business.bean;

public class Address {
  public   double lat;
   public double lng;
   public String  poiName;
   public String  country;
   public String  city;
   public String  district;
   public String  street;
   public String  number;
   public String  address;
   public String  cityCode;
   public String  province;
   public String  districtAdcode;
   public String  locationDetail;
}
