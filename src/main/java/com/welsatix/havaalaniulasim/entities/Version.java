/*
 * Version-check payload: announcement strings, a data version and force-update version strings.
 */
package com.welsatix.havaalaniulasim.entities;

import java.util.ArrayList;

public class Version {
    public ArrayList<String> Announcements;
    public String DataVersion;
    public ArrayList<String> ForceUpdateVersions;
}
