/*
 * Response carrying a list of Shuttle records plus the result fields.
 */
package com.welsatix.havaalaniulasim.entities;

import java.util.ArrayList;

public class ShuttleListResponse extends APIResult {
    public ArrayList<Shuttle> Data;
}
