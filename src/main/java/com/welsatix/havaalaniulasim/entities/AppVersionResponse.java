/*
 * Version-check response: the shared result fields plus a Version payload.
 */
package com.welsatix.havaalaniulasim.entities;

public class AppVersionResponse extends APIResult {
    public Version Data;
}
