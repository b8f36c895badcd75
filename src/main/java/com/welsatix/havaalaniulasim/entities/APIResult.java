/*
 * Base of the response types: success flag and error message fields.
 */
package com.welsatix.havaalaniulasim.entities;

public class APIResult {
    public boolean Success;
    public String ErrorMessage;
}
