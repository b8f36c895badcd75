/*
 * Groups enums for fonts, navigation apps and app update status; this FontEnum is separate from
 * the custom package's one.
 */
package com.welsatix.havaalaniulasim.helpers;

public class EnumHelper {
    public enum FontEnum {
        UBUNTU_M,
        UBUNTU_BOLD,
        UBUNTU_REGULAR,
        UBUNTU_L,
    }

    public enum NavigationAppEnum{
        YandexNavigator,
        YandexMaps,
        GoogleMaps
    }

    public enum AppStatusEnum{
        ForceUpdate,
        DataUpdate,
        None,
    }
}
