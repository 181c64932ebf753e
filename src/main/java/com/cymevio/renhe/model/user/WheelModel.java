/*
 * Serializable three-level region tree read from JSON shaped like the sample below: root holds
 * provinces, each province its cities, and each city its districts. Province, City and District
 * each override toString to return name, so any list or widget that shows items via toString
 * displays the region name.
 */
package com.cymevio.renhe.model.user;

import java.io.Serializable;
import java.util.List;

public class WheelModel implements Serializable{
    /**
     * root : {"province":[{"prcode":"sh","city":[{"ctcode":"shanghai","district":[{"zipcode":"huaxiangzhen","name":"华乡镇"}],"name":"上海"}],"name":"上海"},{"prcode":"beijing","city":[{"ctcode":"beijing","district":[{"zipcode":"chaoyang","name":"朝阳区"},{"zipcode":"changping","name":"昌平区"},{"zipcode":"daxing","name":"大兴区"},{"zipcode":"fengtai","name":"丰台区"},{"zipcode":"fangshang","name":"房山区"},{"zipcode":"haidian","name":"海淀区"},{"zipcode":"mentougou","name":"门头沟区"},{"zipcode":"shijingshan","name":"石景山区"},{"zipcode":"tongzhou","name":"通州区"},{"zipcode":"xicheng","name":"西城区"}],"name":"北京"}],"name":"北京"}]}
     */

    public Root root;

    public static class Root implements Serializable{
        public List<Province> province;
    }
    /**
     * prcode holds a text code, such as sh or beijing in the sample.
     */
    public static class Province implements Serializable{
        /**
         * prcode : sh
         * city : [{"ctcode":"shanghai","district":[{"zipcode":"huaxiangzhen","name":"华乡镇"}],"name":"上海"}]
         * name : 上海
         */
        public String prcode;
        public String name;
        public List<City> city;

        /**
         * Returning name means a Province printed or listed shows as 上海 or 北京 for the sample data.
         * A null name makes toString return null.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public static class City implements Serializable{
        /**
         * ctcode : shanghai
         * district : [{"zipcode":"huaxiangzhen","name":"华乡镇"}]
         * name : 上海
         */
        public String ctcode;
        public String name;
        public List<District> district;

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * zipcode holds a text key, such as chaoyang in the sample, not a numeric postal code.
     */
    public static class District implements Serializable{
        /**
         * zipcode : huaxiangzhen
         * name : 华乡镇
         */
        public String zipcode;
        public String name;

        @Override
        public String toString() {
            return name;
        }
    }
}
