/*
 * Defines the contract for a location provider and the value types it hands out. A provider is
 * started with a maximum wait, can be stopped, and can build a WubaLocation from a platform
 * Location. WubaLocation holds coordinates and address text as strings, optional city, region and
 * business fields, an owner tag and the raw Baidu fix. WubaLocationData pairs one such location
 * with a progress state and an optional exception.
 */
package com.dortefen.android.lib.location;

import android.location.Location;

import com.baidu.location.BDLocation;

public interface ILocation {
    /**
     * Begins a lookup that should end within maxWaitTime; in LocationBaiduNew the value is a delay
     * in milliseconds, after which a null result is delivered.
     */
    void startLocation(int maxWaitTime);

    void stopLocation();

    WubaLocation createWubaLocation(Location debugLocation);

    public static class WubaLocationData {

        /**
         * State codes 0 to 4 for the state field; the constructor does not check that a given
         * state is one of them.
         */
        public final static int STATE_LOCATIONING = 0;

        public final static int STATE_LOC_SUCCESS_REQUEST_BUSINESS = 1;

        public final static int STATE_LOC_FAIL = 2;

        public final static int STATE_BUSINESS_FAIL = 3;

        public final static int STATE_SUCCESS = 4;

        public final int state;

        public final WubaLocation location;

        public final Exception exception;

        /**
         * No argument is checked, so any of them may be null, for example a failure with a null
         * location and a non-null exception.
         */
        public WubaLocationData(int state, WubaLocation location, Exception exception) {
            super();
            this.state = state;
            this.location = location;
            this.exception = exception;
        }

        @Override
        public String toString() {
            // Prints the location's own text inside the brackets: "[state=N; the location=...]".
            return "[state="+state+"; the location="+location+"]";
        }

    }

    public static class WubaLocation {

        /**
         * Coordinates are kept as decimal text; LocationBaiduNew builds them by appending a double
         * to an empty string, so 39.915 becomes "39.915".
         */
        public final String lat;

        public final String lon;

        public final String address;

        public final String cityId;

        public final String cityDirname;

        public final String cityName;

        public final String regionId;

        public final String regionDirname;

        public final String regionName;

        public final String businessId;

        public final String businessDirname;

        public final String businessName;

        /**
         * Raw fix from the Baidu SDK, set after construction; it stays null unless setBdLocation
         * is called.
         */
        private BDLocation bdLocation;

        /**
         * Tag of the provider that produced the location, such as "baidu"; public and mutable, and
         * also set through setOwner.
         */
        public String owner;

        public BDLocation getBdLocation() {
            return bdLocation;
        }

        public void setBdLocation(BDLocation bdLocation) {
            this.bdLocation = bdLocation;
        }

        public WubaLocation(String lat, String lon) {
            this(lat, lon, null);
        }

        public WubaLocation(String lat, String lon, String address) {
            // Leaves every city, region and business field null.
            this(lat, lon, address, null, null, null, null, null, null, null, null, null);
        }

        public WubaLocation(String lat, String lon, String address, String cityId, String cityDirname,
                String cityName, String regionId, String regionDirname, String regionName,
                String businessId, String businessDirname, String businessName) {
            super();
            this.lat = lat;
            this.lon = lon;
            this.address = address;
            this.cityId = cityId;
            this.cityDirname = cityDirname;
            this.cityName = cityName;
            this.regionId = regionId;
            this.regionDirname = regionDirname;
            this.regionName = regionName;
            this.businessId = businessId;
            this.businessDirname = businessDirname;
            this.businessName = businessName;
        }

        public void setOwner(String owner){
            this.owner = owner;
        }

        @Override
        public boolean equals(Object o) {
            // Two locations are equal when cityName, regionName and businessName all match, with
            // nulls matching nulls. Coordinates, address, ids and owner are ignored, so two fixes
            // in the same city with null region and business compare equal.
            boolean equals = false;
            if (o instanceof WubaLocation) {
                WubaLocation compare = (WubaLocation) o;
                equals = compareTwoString(this.cityName, compare.cityName)
                        && compareTwoString(this.regionName, compare.regionName)
                        && compareTwoString(this.businessName, compare.businessName);
            }
            return equals;
        }

        private boolean compareTwoString(String first, String second) {
            // Null-aware comparison: (null, null) is true, (null, "x") and ("x", null) are false,
            // and otherwise String.equals decides.
            return (first == null && second == null) ? true : (first != null ? first.equals(second) : false);
        }

        @Override
        public String toString() {
            // Lists every field including owner but not the Baidu fix; null fields print as
            // "null".
            return new StringBuilder("[").append("lat=").append(lat).append(";").append("lon=")
                    .append(lon).append(";").append("address=").append(address).append(";")
                    .append("cityId=").append(cityId).append(";").append("cityDirname=")
                    .append(cityDirname).append(";").append("cityName=").append(cityName)
                    .append(";").append("regionId=").append(regionId).append(";")
                    .append("regionDirname=").append(regionDirname).append(";")
                    .append("regionName=").append(regionName).append(";").append("businessId=")
                    .append(businessId).append(";").append("businessDirname=")
                    .append(businessDirname).append(";").append("businessName=")
                    .append(businessName).append(";").append("owner=")
                    .append(owner).append("]")

                    .toString();
        }
    }

}
