/*
 * Font choices whose ordinals map the integer ubuntuFont attribute to a font.
 */
package com.welsatix.havaalaniulasim.custom;

public enum FontEnum {
    UBUNTU_M,
    UBUNTU_BOLD,
    UBUNTU_REGULAR,
    UBUNTU_L,
}
