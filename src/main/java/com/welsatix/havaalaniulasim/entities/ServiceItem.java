/*
 * Plain holder of a source and destination string pair.
 */
package com.welsatix.havaalaniulasim.entities;

public class ServiceItem {
    public String destination;
    public String source;
}
