/*
 * Response wrapping a Data payload under the shared result fields.
 */
package com.welsatix.havaalaniulasim.entities;

public class ResponseData extends APIResult {
    public Data Data;
}
