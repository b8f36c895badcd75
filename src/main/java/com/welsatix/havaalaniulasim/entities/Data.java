/*
 * Airport list payload with its data version string, plus result fields.
 */
package com.welsatix.havaalaniulasim.entities;

import java.util.ArrayList;

public class Data extends APIResult {
    public ArrayList<AirportItem> AirportList;
    public String DataVersion;
}
